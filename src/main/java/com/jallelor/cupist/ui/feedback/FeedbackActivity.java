/*
 * Feedback category picker with a back button and three rows. Each row starts one feedback screen
 * and then finishes this one, so pressing Back on that screen skips the picker. onCreate binds
 * views in setContentLayout before createLoadingTimer attaches the listeners that use them.
 */
package com.jallelor.cupist.ui.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jallelor.cupist.R;
import app.base2.BaseActivity;

public class FeedbackActivity extends BaseActivity
{
	protected ImageView backButton;
	protected ViewGroup goodLayout;
	protected ViewGroup functionLayout;
	protected ViewGroup fixLayout;

	/**
	 * With isNewTask true, NEW_TASK and CLEAR_TASK start a fresh task; with false, the caller's
	 * stack is left intact.
	 */
	public static Intent newIntent(Context context, boolean isNewTask)
	{
		Intent intent = new Intent(context, FeedbackActivity.class);

		if (isNewTask)
		{
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		}

		return intent;
	}

	private void openGoodFeedback()
	{
		// Opens the FeedbackGoodActivity from the com.jallelor.cupist.feedback package, built by
		// its createIntent with false.
		startActivity(com.jallelor.cupist.feedback.FeedbackGoodActivity.createIntent(context, false));
		finish();
	}

	private void openFunctionFeedback()
	{
		startActivity(FeedbackFunctionActivity.newIntent(context, false));
		finish();
	}

	private void openFixFeedback()
	{
		// Passes isReview as false, so a fix report sent from this path never adds the review
		// reward.
		startActivity(FeedbackFixActivity.newIntent(context, false, false));
		finish();
	}

	@Override
	protected void onSetup()
	{
	}

	@Override
	protected void init()
	{
	}

	@Override
	protected void setContentLayout(int resId)
	{
		super.setContentLayout(resId);

		backButton = (ImageView)findViewById(R.id.buttonBack);
		goodLayout = (ViewGroup)findViewById(R.id.layout_good);
		functionLayout = (ViewGroup)findViewById(R.id.layout_function);
		fixLayout = (ViewGroup)findViewById(R.id.layout_fix);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		onSetup();
		// Must run before createLoadingTimer, whose listeners dereference the bound views.
		setContentLayout(R.layout.activity_feedback);
		createLoadingTimer();
		init();
	}

	@Override
	protected void createLoadingTimer()
	{
		backButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				finish();
			}
		});
		goodLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				openGoodFeedback();
			}
		});
		functionLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				openFunctionFeedback();
			}
		});
		fixLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				openFixFeedback();
			}
		});
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}
}
