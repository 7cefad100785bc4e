/*
 * Customer-service menu screen that shows or hides rows by stored region and device language and
 * sends each tap to another screen or to a support request. onCreate binds the views in
 * setContentLayout before createLoadingTimer and init use them. The Q&A and contact rows share one
 * permission flow: a row sets helpType and asks for GET_ACCOUNTS. The answer, granted or denied,
 * then goes with helpType to ContactPermissionRequester.openSupport.
 */
package com.jallelor.cupist.ui.cs;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.jallelor.cupist.R;
import com.jallelor.cupist.businessinfo.BusinessInfoActivity;
import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.help.faq.FaqActivity;
import com.jallelor.cupist.react.ReactActivity;
import app.base2.BaseActivity;
import com.jallelor.cupist.ui.feedback.FeedbackActivity;
import com.jallelor.cupist.view.AlphaDividerView;

import app.help2.ContactPermissionRequester;
import app.links.WebLink;
import app.logging.AppLogger;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.Locale;

public class CustomerServiceActivity extends BaseActivity
{
	private ImageView backButton;
	private AlphaDividerView dividerView;
	private NestedScrollView scrollView;
	private ViewGroup qaLayout;
	private ViewGroup contactLayout;
	private ViewGroup termsLayout;
	private ViewGroup locationLayout;
	private ViewGroup privacyLayout;
	private ViewGroup programLayout;
	private ViewGroup businessInfoLayout;
	private ViewGroup feedbackLayout;
	/**
	 * Chooses which support flow the next permission result opens. The Q&A and contact taps write
	 * it just before requesting the permission, and launchHelpRequest reads it later, so it must
	 * be set first.
	 */
	private ContactPermissionRequester.PermissionType helpType
		= ContactPermissionRequester.PermissionType.HelpCenter;

	/**
	 * Created as a field initializer, so the launcher is registered before the activity starts, as
	 * AndroidX requires. Every result, granted or not, goes to onPermissionResult.
	 */
	private final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
    new ActivityResultContracts.RequestPermission(),
    isGranted -> onPermissionResult(isGranted));

	/**
	 * Every path ends in openSupport. If GET_ACCOUNTS is already granted, it calls
	 * launchHelpRequest(true) at once; otherwise the system prompt runs and its answer arrives
	 * later through permissionLauncher.
	 */
	private void requestAccountsPermission()
	{
		if (ContextCompat.checkSelfPermission(
            context, Manifest.permission.GET_ACCOUNTS)
            == PackageManager.PERMISSION_GRANTED)
        {
            launchHelpRequest(true);
        }
        else
        {
            permissionLauncher.launch(Manifest.permission.GET_ACCOUNTS);
        }
	}

	/**
	 * With isNewTask true, NEW_TASK plus CLEAR_TASK discards the current task so this screen
	 * becomes its root; with false, it goes onto the caller's stack.
	 */
	public static Intent newIntent(Context context, boolean isNewTask)
	{
		Intent intent = new Intent(context, CustomerServiceActivity.class);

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
		// The region is dereferenced with equals, so getString must return a non-null string here.
		// Example: region "KR" (Locale.KOREA's country) shows business info and keeps Q&A; region
		// "JP" hides both.
		String region = PrefManager.getInstance().getString(PrefManager.KEY.STR_USER_REGION);
		if (region.equals(Locale.KOREA.getCountry()))
			businessInfoLayout.setVisibility(View.VISIBLE);
		else businessInfoLayout.setVisibility(View.GONE);

		if (region.equals("JP")) qaLayout.setVisibility(View.GONE);
		else qaLayout.setVisibility(View.VISIBLE);

		// Keyed on device language, not region: a device set to "ko" shows the location terms row
		// even when the region is "US".
		if (Locale.getDefault().getLanguage().equals(Locale.KOREA.getLanguage()))
			locationLayout.setVisibility(View.VISIBLE);
		else locationLayout.setVisibility(View.GONE);
	}

	@Override
	protected void setContentLayout(int resId)
	{
		// Views are looked up only after super inflates the layout; later steps in onCreate
		// dereference these fields.
		super.setContentLayout(resId);

		backButton = (ImageView)findViewById(R.id.buttonBack);
		dividerView = (AlphaDividerView)findViewById(R.id.viewDivider);
		scrollView = (NestedScrollView)findViewById(R.id.scrollview);
		qaLayout = (ViewGroup)findViewById(R.id.layout_qa);
		contactLayout = (ViewGroup)findViewById(R.id.layout_contact);
		feedbackLayout = (ViewGroup)findViewById(R.id.layoutFeedback);
		termsLayout = (ViewGroup)findViewById(R.id.layout_term_of_use);
		locationLayout = (ViewGroup)findViewById(R.id.layout_term_of_location);
		privacyLayout = (ViewGroup)findViewById(R.id.layout_privacy);
		programLayout = (ViewGroup)findViewById(R.id.layout_program);
		businessInfoLayout = (ViewGroup)findViewById(R.id.layoutBusinessInfo);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		onSetup();
		setContentLayout(R.layout.activity_customer_service);
		createLoadingTimer();
		init();
	}

	@Override
	protected void createLoadingTimer()
	{
		// Only attaches the click and scroll listeners.
		backButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				finish();
			}
		});

		try
		{
			// The divider is invisible at the top and fully opaque once scrolled at all: scrollY 0
			// gives alpha 0, and scrollY 12 gives alpha 1.
			scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener()
			{
				@Override
				public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldX, int oldY)
				{
					dividerView.setDividerAlpha(scrollY > 0 ? 1.0f : 0.0f);
				}
			});
		} catch (RuntimeException e)
		{
			// A failure here is printed and logged, not rethrown, so the row listeners below are
			// still attached.
			e.printStackTrace();
			AppLogger.logException(e);
		}

		qaLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Korean-language users go through the help-center support flow behind the
				// accounts permission; everyone else gets the FAQ screen.
				if (Locale.getDefault().getLanguage().equals("ko"))
				{
					helpType = ContactPermissionRequester.PermissionType.HelpCenter;
					requestAccountsPermission();
				}
				else
				{
					final Intent intent = FaqActivity.createIntent(context);
					startActivity(intent);
				}
			}
		});

		contactLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Contact always goes through the permission flow, with helpType switched to the
				// contact variant.
				helpType = ContactPermissionRequester.PermissionType.Contact;
				requestAccountsPermission();
			}
		});

		feedbackLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				startActivity(FeedbackActivity.newIntent(context, false));
			}
		});

		termsLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The three legal rows build the same payload: a title and uri from their WebLink
				// entry inside "args", with route "webView", sent to ReactActivity.
				Bundle bundle = new Bundle();
				bundle.putString("title", WebLink.TermsOfUse.getTitle(resources));
				bundle.putString("uri", WebLink.TermsOfUse.getUrl());
				final Intent intent = new Intent(context, ReactActivity.class);
				intent.putExtra("route", "webView");
				intent.putExtra("args", bundle);
				startActivity(intent);
			}
		});

		locationLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Bundle bundle = new Bundle();
				bundle.putString("title", WebLink.LocationOfUse.getTitle(resources));
				bundle.putString("uri", WebLink.LocationOfUse.getUrl());
				final Intent intent = new Intent(context, ReactActivity.class);
				intent.putExtra("route", "webView");
				intent.putExtra("args", bundle);
				startActivity(intent);
			}
		});

		privacyLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Bundle bundle = new Bundle();
				bundle.putString("title", WebLink.Privacy.getTitle(resources));
				bundle.putString("uri", WebLink.Privacy.getUrl());
				final Intent intent = new Intent(context, ReactActivity.class);
				intent.putExtra("route", "webView");
				intent.putExtra("args", bundle);
				startActivity(intent);
			}
		});

		programLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				startActivity(ProgramActivity.createIntent(context));
			}
		});

		businessInfoLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				startActivity(BusinessInfoActivity.newIntent(context));
			}
		});
	}

	/**
	 * A denial is passed on too, so support still opens, with the flag set to false.
	 */
	private void onPermissionResult(Boolean isGranted)
	{
		launchHelpRequest(isGranted);
	}

	/**
	 * openSupport is reached both with and without GET_ACCOUNTS granted; isGranted tells it which
	 * case applies.
	 */
	@SuppressLint("MissingPermission")
    private void launchHelpRequest(Boolean isGranted)
	{
		ContactPermissionRequester.openSupport(this, isGranted, helpType);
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
