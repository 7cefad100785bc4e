/*
 * The review button opens the store page, and the invite button asks an InvitePresenter for a
 * link, which showShortLink then shares as plain text. The presenter is created at the end of
 * onCreate. Each later lifecycle callback forwards to it after calling super, ending with
 * releaseResources in onDestroy.
 */
package com.jallelor.cupist.ui.feedback;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import app.invite.InvitePresenter;
import app.invite.InvitePresenterImpl;
import app.invite.InviteView;

import com.jallelor.cupist.R;
import com.jallelor.cupist.data.local.PrefManager;
import app.base2.BaseActivity;

import app.common.util.GemDrawableFactory;

/**
 * Positive-feedback screen offering a store review or an invite link. The generated link arrives
 * through InviteView.
 */
public class FeedbackGoodActivity extends BaseActivity implements InviteView
{
	private ImageView backButton;
	private Button reviewButton;
	private Button inviteButton;
	/**
	 * Built in onCreate, so it is non-null in onStart and the later callbacks that use it.
	 */
	private InvitePresenter lifecycleHelper;

	@Override
	protected void onSetup()
	{
		super.onSetup();
	}

	@Override
	protected void init()
	{
		super.init();
	}

	@Override
	protected void setContentLayout(int resId)
	{
		super.setContentLayout(resId);

		backButton = (ImageView)findViewById(R.id.buttonBack);
		reviewButton = (Button)findViewById(R.id.button_review);
		inviteButton = (Button)findViewById(R.id.button_invite);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		onSetup();
		setContentLayout(R.layout.activity_feedback_good);
		createLoadingTimer();
		init();

		// Created after init, once the views and listeners exist; the invite listener reads this
		// field only when clicked.
		lifecycleHelper = new InvitePresenterImpl(this);
		lifecycleHelper.initialize();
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
		reviewButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				GemDrawableFactory.openPlayStorePage(activity);
			}
		});
		inviteButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				lifecycleHelper.requestInviteLink();
			}
		});
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		lifecycleHelper.releaseResources();
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		lifecycleHelper.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		lifecycleHelper.onResume();
	}

	@Override
	protected void onStart()
	{
		super.onStart();

		lifecycleHelper.onStart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();

		lifecycleHelper.onStop();
	}

	@Override
	public void showShortLink(Uri shortLink)
	{
		// An empty or null nickname falls back to the app name string; a stored nickname is used
		// as it is.
		final String userName = PrefManager.getInstance().getString(PrefManager.KEY.STR_USER_NICKNAME);

		final String name;
		if (TextUtils.isEmpty(userName))
			name = resources.getString(R.string.app_name);
		else
			name = userName;

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");

		// The shared text is the formatted invite description with the name, a blank line, and
		// then the short link.
		intent.putExtra(android.content.Intent.EXTRA_TEXT,
		resources.getString(R.string.invite_friends_message_description, name)
		+ "\n\n" + shortLink);
		// A chooser is always shown, so the user picks the sharing app each time.
		startActivity(Intent.createChooser(intent, resources.getString(R.string.store_free_gem_invite_friends)));
	}

	/**
	 * setLoading and dismissLoading only delegate to BaseActivity.
	 */
	@Override
	public void setLoading(boolean loading)
	{
		super.setLoading(loading);
	}

	@Override
	public void dismissLoading()
	{
		super.dismissLoading();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}
}
