/*
 * Contact form: the user enters an email and a message, which are sent with an identification and
 * a contact type taken from the launch intent. onSetup reads these extras from the intent, or
 * after recreation from the state that onSaveInstanceState stores under the same keys. The send
 * button is enabled only while both trimmed fields are non-empty. Tapping it hides the keyboard
 * and goes through ContactPermissionHelper, which calls submitContact once READ_PHONE_STATE is
 * held. submitContact checks the email before the presenter sends anything.
 */
package com.jallelor.cupist.ui.contact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallelor.cupist.R;
import app.base2.BaseActivity;
import com.jallelor.cupist.ui.widget.GlamBackPressEditText;

import app.base.MessageText;
import app.common.util.KeyboardUtils;
import app.common.util.TimeFormatter;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.PermissionRequest;

import app.contact.ContactPresenter;
import app.contact.ContactPresenterImpl;
import app.contact.ContactView;

public class ContactActivity extends BaseActivity implements ContactView {
    /**
     * Replaces the presenter created in init; every later call goes to the one given here.
     */
    @Override
    public void onSelected(ContactPresenter presenter) {
        this.presenter = presenter;
    }

    private ContactPresenter presenter;

    private String identification, contactType, autoComplete;
    private ImageView backButton;
    private TextView sendButton;
    private GlamBackPressEditText emailEdit, contentEdit;

    /**
     * The extra keys must match those read in onSetup and written in onSaveInstanceState;
     * isCloseAll also clears the existing task.
     */
    public static Intent createIntent(Context context, boolean isCloseAll, String identification, String contactType, String autoComplete) {
        Intent intent =  new Intent(context, ContactActivity.class);

        if (isCloseAll){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        intent.putExtra("str_identification", identification);
        intent.putExtra("str_contact_type", contactType);
        intent.putExtra("str_auto_complete", autoComplete);

        return intent;
    }

    /**
     * Attaches the click listeners; it needs the views bound by setContentLayout, so it must run
     * after it.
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

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(activity, emailEdit);
                KeyboardUtils.hideKeyboard(activity, contentEdit);

                // The helper calls back methods that only ContactActivity has, such as
                // submitContact, hence the cast.
                ContactPermissionHelper.requestPhonePermission((ContactActivity)activity);
            }
        });
    }

    /**
     * Proceeds at once, so when the helper says a rationale is due the permission is simply
     * requested again with no explanation first.
     */
    void requestPhonePermission(PermissionRequest fallbackCallback) {
        fallbackCallback.proceed();
    }

    /**
     * Used by the helper when the system wants no rationale after a denial, so only the settings
     * route is left.
     */
    void showPhonePermissionRationale() {
        showSettingsDialog(
                resources.getString(R.string.popup_phone_permission_title),
                resources.getString(R.string.popup_phone_permission_subtitle));
    }

    void showPhonePermissionDialog() {
        showMessageDialog(
                resources.getString(R.string.popup_phone_permission_title),
                resources.getString(R.string.popup_phone_permission_subtitle));
    }

    /**
     * Both fields are trimmed, so whitespace-only input counts as empty; for example, an email of
     * "  " keeps the button disabled.
     */
    public void updateSendButton() {
        String strEmail = String.valueOf(emailEdit.getText()).trim();
        String strContent = String.valueOf(contentEdit.getText()).trim();

        if(strEmail == null || strContent == null
                || strEmail.length() <= 0 || strContent.length() <= 0) {
            sendButton.setEnabled(false);
        } else {
            sendButton.setEnabled(true);
        }
    }

    /**
     * Unlike the blocking screen, the presenter starts here and not in onStart. Prefilling the
     * content triggers the text watcher, but the email is still empty, so the button stays
     * disabled.
     */
    @Override
    protected void init() {
        super.init();

        presenter = new ContactPresenterImpl(this);
        presenter.start();

        sendButton.setEnabled(false);

        if(autoComplete != null){
            contentEdit.setText(autoComplete);
        }
    }

    @Override
    protected void setContentLayout(int layout) {
        super.setContentLayout(layout);

        backButton = (ImageView) findViewById(R.id.buttonBack);
        sendButton = (TextView) findViewById(R.id.textSend);
        emailEdit = (GlamBackPressEditText) findViewById(R.id.edit_email);
        // Together with SOFT_INPUT_STATE_VISIBLE set in onCreate, this opens the keyboard on the
        // email field.
        emailEdit.requestFocus();

        contentEdit = (GlamBackPressEditText) findViewById(R.id.edit_content);

        emailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSendButton();
            }
            @Override
            public void afterTextChanged(Editable editable) {}
        });

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSendButton();
            }
            @Override
            public void afterTextChanged(Editable editable) {}
        });

        // When typing reaches the length limit, a MessageText with that limit is posted on the
        // default EventBus.
        emailEdit.setFilters(new InputFilter[]{TimeFormatter.createLengthFilter(resources.getInteger(R.integer.const_text_limit_email), new TimeFormatter.LengthLimitListener() {
            @Override
            public void onLengthLimited(int maxLength) {
                EventBus.getDefault().post(new MessageText(resources.getString(R.string.limit_text_count, maxLength)));
            }
        })});

        contentEdit.setFilters(new InputFilter[]{TimeFormatter.createLengthFilter(resources.getInteger(R.integer.const_text_limit_contact), new TimeFormatter.LengthLimitListener() {
            @Override
            public void onLengthLimited(int maxLength) {
                EventBus.getDefault().post(new MessageText(resources.getString(R.string.limit_text_count, maxLength)));
            }
        })});
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
    }

    @Override
    public void setLoading(boolean isLoading) {
        super.setLoading(isLoading);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_RESIZE shrinks the layout above the keyboard, and STATE_VISIBLE shows the
        // keyboard on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // onSetup must come first so the extras, including autoComplete, are set before init uses
        // them.
        onSetup();
        setContentLayout(R.layout.activity_contact);
        createLoadingTimer();
        init();
    }

    @Override
    protected void onSetup() {
        super.onSetup();

        // savedState is null on first launch, so the intent is read; after recreation the saved
        // copy is used instead.
        if (savedState == null) {
            Intent intent = getIntent();
            identification = intent.getStringExtra("str_identification");
            contactType = intent.getStringExtra("str_contact_type");
            autoComplete = intent.getStringExtra("str_auto_complete");
        } else {
            identification = savedState.getString("str_identification");
            contactType = savedState.getString("str_contact_type");
            autoComplete = savedState.getString("str_auto_complete");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Same keys as createIntent, so onSetup can restore them after recreation.
        outState.putString("str_identification", identification);
        outState.putString("str_contact_type", contactType);
        outState.putString("str_auto_complete", autoComplete);

        super.onSaveInstanceState(outState);
    }

    @Override
    public Activity getActivity() { return activity;}

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           final String[] permissions,
                                           final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The helper ignores every request code except 0.
        ContactPermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    void submitContact() {
        // Device info is loaded before the email check, so it runs even when the email is
        // rejected.
        presenter.loadDeviceInfo();

        String strEmail = String.valueOf(emailEdit.getText()).trim();
        String strContent = String.valueOf(contentEdit.getText()).trim();

        if (Patterns.EMAIL_ADDRESS.matcher(strEmail).matches()) {
            presenter.sendContact(strEmail, strContent, identification, contactType);
        } else {
            EventBus.getDefault().post(new MessageText(R.string.helper_text_invalid_email));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
