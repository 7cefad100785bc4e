/*
 * Screen for a free-text fix report. The send button requires non-empty trimmed text, posts it
 * with the FIX feedback code, and on success shows a thanks dialog; the screen closes when the
 * dialog's animation ends. onSetup reads the pathReview flag from the intent or saved state, and
 * onSaveInstanceState writes it back. The flag decides whether a successful send also adds a
 * reward through rewardManager.
 */
package com.jallelor.cupist.ui.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import app.base.MessageDialog;
import app.base2.BaseActivity;

import com.jallelor.cupist.R;
import com.jallelor.cupist.data.model.glam.response.ErrorCodeResponse;
import com.jallelor.cupist.data.remote.ApiManager;
import com.jallelor.cupist.data.remote.RemoteCallback;
import com.jallelor.cupist.data.remote.api.glam.GlamApiService;
import com.jallelor.cupist.ui.widget.GlamBackPressEditText;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

import review.ReviewRepository;

public class FeedbackFixActivity extends BaseActivity
{
	/**
	 * Assigned from outside by FeedbackFixHelper.setRewardManager, never here, so it must be set
	 * before a successful send while pathReview is true.
	 */
	protected ReviewRepository rewardManager;
	private ImageView backButton;
	private Button sendButton;
	private GlamBackPressEditText editText;
	private boolean pathReview;

	private void sendFeedback()
	{
		// The same trimmed text the send button checked, so it is non-empty here.
		String content = String.valueOf(editText.getText()).trim();

		Call<JsonObject> apiCall = ApiManager.getInstance().buildRetrofit(ApiManager.HOST.GLAM).create(GlamApiService.class).feedback(GlamApiService.REQUEST_FEEDBACK.FIX.code, content);
		hideLoading2();
		apiCall.enqueue(new RemoteCallback<>(new RemoteCallback.RemoteCallbackListener<JsonObject>()
		{
			@Override
			public void onSuccess(Call<JsonObject> apiCall, JsonObject data)
			{
				// Only sends reached with isReview true add the reward of 25, before the thanks
				// dialog is posted.
				if (pathReview) rewardManager.addReward(25);

				EventBus.getDefault().post(new MessageDialog(MessageDialog.MessageType.TOGGLE_CONFIRM, R.string.more_feedback_tag_alert_thanks, new MessageDialog.AnimationListener()
				{
					@Override
					public void onAnimationEnd()
					{
						dismissLoading();
						finish();
					}
				}));
			}

			// The failure, error and exception paths only clear the loading state. The screen and
			// its text stay, so the user can send again.
			@Override
			public void onFailure(Call<JsonObject> apiCall, Throwable exception)
			{
				dismissLoading();
			}

			@Override
			public void onError(ErrorCodeResponse errorCodeResponse)
			{
				dismissLoading();
			}

			@Override
			public void onException(Exception exception)
			{
				dismissLoading();
			}
		}));
	}

	public static Intent newIntent(Context context, boolean isNewTask, boolean isReview)
	{
		Intent intent = new Intent(context, FeedbackFixActivity.class);

		if (isNewTask)
		{
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		}
		// Always written, so onSetup reads an explicit value; a missing extra would default to
		// false as well.
		intent.putExtra("path_review", isReview);

		return intent;
	}

	@Override
	protected void onSetup()
	{
		// When BaseActivity provides savedState, the flag saved in onSaveInstanceState takes
		// precedence over the intent extra.
		Bundle bundle = this.savedState;
		if (bundle == null)
		{
			pathReview = getIntent().getBooleanExtra("path_review", false);
		}
		else
		{
			pathReview = bundle.getBoolean("path_review", false);
		}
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
		sendButton = (Button)findViewById(R.id.button_send);
		editText = (GlamBackPressEditText)findViewById(R.id.edit_context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// ADJUST_RESIZE shrinks the layout above the keyboard, and STATE_VISIBLE opens the
		// keyboard on entry.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

		onSetup();
		setContentLayout(R.layout.activity_feedback_fix);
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
		sendButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				// Whitespace-only input such as "   " trims to length 0 and shows a warning
				// instead of sending.
				if (String.valueOf(editText.getText()).trim().length() > 0)
				{
					sendFeedback();
				}
				else
				{
					EventBus.getDefault().post(new MessageDialog(MessageDialog.MessageType.TOGGLE_WARNING, R.string.more_feedback_textview_placeholder));
				}
			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// Keeps pathReview across activity recreation; onSetup reads it back from savedState.
		outState.putBoolean("path_review", pathReview);

		super.onSaveInstanceState(outState);
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// Puts focus back on the text field whenever the window regains focus, for example
			// after a dialog closes.
			editText.requestFocus();
		}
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
