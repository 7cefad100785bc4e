/*
 * Screen for the friend-blocking settings, covering Facebook friends and phone contacts. onCreate
 * runs onSetup, setContentLayout (binds the views), createLoadingTimer (attaches click listeners,
 * which need those views) and init (creates the presenter); onStart then calls presenter.start().
 * The presenter pushes a BlockingResponse into showBlocking and showBlockingStatus. showBlocking
 * also stores the Facebook connection and error flags that the Facebook button later reads. The
 * click handlers use the presenter's last response and do nothing until there is one. Activity
 * results are passed on to the presenter.
 */
package com.jallelor.cupist.ui.blocking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jallelor.cupist.GlamApp;
import com.jallelor.cupist.R;
import com.jallelor.cupist.blocking.phone.BlockingPhoneActivity;
import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.data.model.glam.response.BlockingResponse;
import app.base2.BaseActivity;
import com.jallelor.cupist.ui.setting.account.AccountActivity;
import com.jallelor.cupist.verification.phone.PhoneVerificationActivity;
import com.facebook.login.LoginManager;

import java.util.Arrays;

import app.common.util.DateDiffUtils;
import app.common.util.FacebookPermissions;
import app.common.util.TimeFormatter;

import app.dialog.BaseDialog;
import app.dialog.IndexedClickListener;
import app.dialog.QuestionGuideDialog;

import app.permission.ContactPermissionHelper;

import app.statistics.StatisticsFacade;

import bottomsheet.MessageDialog;

import blocking.BlockingPresenter;
import blocking.BlockingPresenterImpl;
import blocking.BlockingView;

public class BlockingActivity extends BaseActivity implements BlockingView {
    private BlockingPresenter presenter;

    private ImageView backButton;
    private RelativeLayout facebookContentLayout;
    private TextView facebookSubtitle;
    private TextView facebookRefresh;
    private Button facebookButton;
    private ViewGroup phoneLayout;
    private RelativeLayout phoneContentLayout;
    private TextView phoneSubtitle;
    private Button phoneButton;

    /**
     * Written only by showBlocking; the Facebook button starts a login only when not connected or
     * after an error.
     */
    private boolean facebookEnabled = false;
    private boolean facebookError = false;

    /**
     * With clearTask the new task holds only this screen, because every activity already in the
     * task is removed.
     */
    public static Intent createIntent(Context context, boolean clearTask) {
        Intent intent =  new Intent(context, BlockingActivity.class);

        if (clearTask){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        return intent;
    }

    /**
     * Used here to attach the click listeners; it must run after setContentLayout, because before
     * that every view field is still null.
     */
    @Override
    protected void createLoadingTimer() {
        super.createLoadingTimer();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BlockingResponse blocking = presenter.getBlockingResponse();
                if(blocking == null) return;

                // When Facebook is settable, a tap logs in only if not connected or in error, so a
                // working connection makes the tap do nothing; when not settable, the account
                // screen opens.
                if ( blocking.facebook.is_settable ){
                    if (!facebookEnabled || facebookError) {
                        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList(FacebookPermissions.READ_PERMISSIONS));
                    }
                } else {
                    openFacebookAccount();
                }
            }
        });

        phoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BlockingResponse blocking = presenter.getBlockingResponse();
                if(blocking == null) return;

                // Settable goes straight to the phone-blocking screen; otherwise phone
                // verification starts, and its result reaches the presenter through
                // onActivityResult with code 1001.
                if ( blocking.phone.is_settable ){
                    onPhoneVerified();
                } else {
                    openPhoneVerification();
                }
            }
        });

        facebookRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.refreshFacebookBlocking();
            }
        });

    }

    @Override
    public void showBlocking(BlockingResponse blocking, boolean isFacebookConnected, boolean isError) {
        if(blocking == null) return;

        facebookEnabled = isFacebookConnected;
        facebookError = isError;

        if (!blocking.facebook.is_settable){
            facebookContentLayout.setVisibility(View.VISIBLE);

            facebookSubtitle.setVisibility(View.GONE);
            facebookRefresh.setVisibility(View.GONE);

            facebookButton.setVisibility(View.VISIBLE);
            facebookButton.setText(R.string.more_blocking_friends_facebook_link_button);
        } else {
            if (facebookEnabled){
                facebookSubtitle.setVisibility(View.VISIBLE);
                facebookButton.setVisibility(View.GONE);

                if (blocking.facebook.value.equals("N")){
                    facebookRefresh.setVisibility(View.GONE);
                    facebookSubtitle.setText(R.string.more_blocking_friends_facebook_subtitle_in_progress);

                } else {
                    facebookRefresh.setVisibility(View.VISIBLE);

                    // A value that is not a number leaves the count at 0, so "abc" is shown as 0
                    // friends.
                    int count = 0;
                    try {
                        count = new Integer(blocking.facebook.value);
                    } catch (NumberFormatException e) {}

                    facebookSubtitle.setText(
                            resources.getString(R.string.more_blocking_friends_facebook_subtitle_status,
                                    count,
                                    TimeFormatter.formatIsoDate(blocking.facebook.updated_at)));

                    // Refresh is enabled only once at least 24 hours separate updated_at from the
                    // stored server time; for example, 23 hours shows the disabled text.
                    if (DateDiffUtils.getHoursBetween(blocking.facebook.updated_at,
                            PrefManager.getInstance().getLong(PrefManager.KEY.LONG_SERVER_TIME_UTC)) >= 24){
                        facebookRefresh.setEnabled(true);
                        facebookRefresh.setText(R.string.more_blocking_friends_facebook_update_button);
                    } else {
                        facebookRefresh.setEnabled(false);
                        facebookRefresh.setText(R.string.more_blocking_friends_facebook_update_button_disabled);
                    }
                }
            } else {
                // Not connected: the error flag decides between the retry button and the button
                // that asks for the friends permission.
                if (isError){
                    facebookContentLayout.setVisibility(View.VISIBLE);

                    facebookButton.setVisibility(View.VISIBLE);
                    facebookButton.setText(R.string.more_blocking_friends_facebook_retry_button);

                    facebookSubtitle.setVisibility(View.VISIBLE);
                    facebookSubtitle.setText(R.string.more_blocking_friends_facebook_subtitle_error);

                    facebookRefresh.setVisibility(View.GONE);
                } else {
                    facebookSubtitle.setVisibility(View.VISIBLE);
                    facebookButton.setVisibility(View.VISIBLE);

                    facebookRefresh.setVisibility(View.GONE);

                    facebookButton.setText(R.string.more_blocking_friends_facebook_no_permission_button);
                    facebookSubtitle.setText(R.string.more_blocking_friends_facebook_subtitle_facebook_friends_permission);
                }
            }
        }
    }

    @Override
    public void showBlockingStatus(BlockingResponse blocking) {
        if(blocking == null) return;

        phoneContentLayout.setVisibility(View.VISIBLE);

        if ( !blocking.phone.is_settable ){
            phoneButton.setText(R.string.button_enter);
            phoneSubtitle.setText(R.string.more_blocking_friends_contacts_subtitle_unlink);
        } else {
            if (blocking.phone.value.equals("0")){
                phoneButton.setText(R.string.more_blocking_friends_contacts_no_contacts_button);
                phoneSubtitle.setText(R.string.more_blocking_friends_contacts_subtitle_no_contacts);
            } else {
                phoneButton.setText(R.string.button_modify);

                int count = 0;
                try {
                    count = new Integer(blocking.phone.value);
                } catch (NumberFormatException e) {}

                phoneSubtitle.setText(
                        resources.getString(R.string.more_blocking_friends_contacts_subtitle_status,
                                count));
            }
        }
    }

    @Override
    public void onPhoneVerified() {
        // Reached both from the presenter, as the view callback, and from the phone button when
        // the phone is settable.
        startActivity(BlockingPhoneActivity.newIntent(context, false));
    }

    public void openFacebookAccount() {
        startActivity(AccountActivity.newIntent(context, false, true));
    }

    public void openPhoneVerification() {
        // 1001 is the code the presenter sees in onActivityResult when verification returns.
        startActivityForResult(new Intent(activity, PhoneVerificationActivity.class), 1001);
    }

    @Override
    protected void setContentLayout(int layout) {
        super.setContentLayout(layout);

        backButton = (ImageView) findViewById(R.id.buttonBack);

        facebookContentLayout = (RelativeLayout) findViewById(R.id.layout_facebook_blocking_content);
        facebookSubtitle = (TextView) findViewById(R.id.text_facebook_blocking_sub);
        facebookButton = (Button) findViewById(R.id.button_facebook_authroization);
        facebookRefresh = (TextView) findViewById(R.id.text_facebook_blocking_refresh);

        phoneLayout = (ViewGroup) findViewById(R.id.layout_phone_blocking);
        phoneContentLayout = (RelativeLayout) findViewById(R.id.layout_phone_blocking_content);
        phoneSubtitle = (TextView) findViewById(R.id.text_phone_blocking_sub);
        phoneButton = (Button) findViewById(R.id.button_phone_authroization);

        // The phone section is visible only in a test configuration; if reading the configuration
        // throws, the error is printed and the layout's own visibility stays.
        try {
            boolean isTest = GlamApp.instance.get().getAppConfig().isTest();

            if( isTest ){
                phoneLayout.setVisibility(View.VISIBLE);
            } else {
                phoneLayout.setVisibility(View.GONE);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void init() {
        super.init();

        // Created here, but onSelected can replace it later; onStart relies on this having run
        // first.
        presenter = new BlockingPresenterImpl(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();

        presenter.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onSetup();
        setContentLayout(R.layout.activity_blocking);
        createLoadingTimer();
        init();

        // Sent on every onCreate, so recreating the activity sends the event again.
        StatisticsFacade.newEventBuilder().send("enter_friend_hide");
    }

    @Override
    public void onSelected(BlockingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showErrorDialog(String contactUsSubject, String contactUsPhone) {
        // The item passed back is the string resource id of the button, so only the contact-us
        // choice leads to any further action.
        new QuestionGuideDialog(activity, contactUsSubject, contactUsPhone, R.string.button_contact_us, R.string.button_ok, new IndexedClickListener() {
            @Override
            public void onItemClick(BaseDialog dialog, int item) {
                if(item == R.string.button_contact_us){
                    ContactPermissionHelper.requestContacts(context);
                }
            }
        }).show();
    }

    @Override
    public void showWarningDialog(String title, String message) {

        // A single OK button with no negative text; both listener methods are empty, so the dialog
        // only informs.
        MessageDialog messageDialog = new MessageDialog();
        messageDialog.setTexts(title, message, getString(R.string.button_ok), null);
        messageDialog.setButtonListener(new MessageDialog.ButtonListener() {
            @Override
            public void onPositive() {

            }

            @Override
            public void onNegative() {}
        });
        messageDialog.show(getSupportFragmentManager(), "SimpleSubmitBottomSheetDialogFragment");
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    /**
     * This and the overrides below only delegate to BaseActivity and add no behaviour.
     */
    @Override
    public void setLoading(boolean loading) {
        super.setLoading(loading);
    }

    @Override
    protected void onSetup() {
        super.onSetup();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
