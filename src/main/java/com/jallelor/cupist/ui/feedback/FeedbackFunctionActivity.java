/*
 * Screen for a free-text feature request. The send button trims the input, rejects empty text with
 * a warning dialog, and otherwise posts it with the FUNCTION feedback code. On success a thanks
 * dialog is shown, and the screen closes when its animation ends; every failure callback only
 * clears loading. onCreate sets the keyboard mode, then binds views before attaching listeners.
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

import com.jallelor.cupist.R;
import com.jallelor.cupist.data.model.glam.response.ErrorCodeResponse;
import com.jallelor.cupist.data.remote.ApiManager;
import com.jallelor.cupist.data.remote.RemoteCallback;
import com.jallelor.cupist.data.remote.api.glam.GlamApiService;
import app.base2.BaseActivity;
import com.jallelor.cupist.ui.widget.GlamBackPressEditText;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class FeedbackFunctionActivity extends BaseActivity
{
	private ImageView backButton;
	private Button sendButton;
	private GlamBackPressEditText editText;

	private void sendFeedback()
	{
		// Trimmed the same way as the check in the send listener, so leading and trailing blanks
		// are not sent.
		String content = String.valueOf(editText.getText()).trim();

		Call<JsonObject> apiCall = ApiManager.getInstance().buildRetrofit(ApiManager.HOST.GLAM).create(GlamApiService.class).feedback(GlamApiService.REQUEST_FEEDBACK.FUNCTION.code, content);
		// Called before enqueue. Every callback path below reaches dismissLoading; the success
		// path does so only when the dialog animation ends.
		hideLoading2();
		apiCall.enqueue(new RemoteCallback<>(new RemoteCallback.RemoteCallbackListener<JsonObject>()
		{
			@Override
			public void onSuccess(Call<JsonObject> apiCall, JsonObject data)
			{
				// dismissLoading and finish wait for the dialog animation, so the thanks message
				// is visible before the screen closes.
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

			@Override
			public void onFailure(Call<JsonObject> apiCall, Throwable exception)
			{
				// The screen stays open, keeping the typed text for another attempt.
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

	/**
	 * With isNewTask true, this screen becomes the root of a fresh task; FeedbackActivity passes
	 * false.
	 */
	public static Intent newIntent(Context context, boolean isNewTask)
	{
		Intent intent = new Intent(context, FeedbackFunctionActivity.class);

		if (isNewTask)
		{
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		}

		return intent;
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
		sendButton = (Button)findViewById(R.id.button_send);
		editText = (GlamBackPressEditText)findViewById(R.id.edit_context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Set before the layout: the window resizes around the keyboard, which opens on entry.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

		onSetup();
		setContentLayout(R.layout.activity_feedback_function);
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
			@Override
			public void onClick(View v)
			{
				// Example: "  ok " trims to "ok" and is sent; "   " trims to empty and only shows
				// the warning.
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

	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// Puts focus back on the text field whenever the window regains focus.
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
