/*
 * Two-step email sign-in screen. In IDENTIFICATION mode only the email field shows, and the main
 * button checks the address format before handing it to the presenter. In PASSWORD_EMAIL mode the
 * password field appears, and the button goes through LoginIdentificationPermissionHelper, which
 * calls submitEmailLogin once phone-state permission is held. The presenter reports back through
 * the view methods, which set helper texts, switch steps, or open follow-up screens and dialogs.
 * onCreate must run onSetup, setContentLayout, createLoadingTimer and init in that order, because
 * each step reads fields the previous one set.
 */
package com.jallelor.cupist.ui.login.identification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallelor.cupist.R;
import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.data.model.glam.request.ContactRequest;
import com.jallelor.cupist.data.model.glam.response.GatewayResponse;
import com.jallelor.cupist.data.model.glam.response.authorization.AuthorizationResponse;
import com.jallelor.cupist.data.types.AuthorizationType;
import com.jallelor.cupist.message.data.MessageContext;
import app.base2.BaseActivity;
import com.jallelor.cupist.ui.contact.ContactActivity;
import com.jallelor.cupist.ui.user.UserBlockActivity;
import com.jallelor.cupist.ui.user.UserOutActivity;
import com.jallelor.cupist.ui.widget.GuideTextFieldTransparentView;
import com.jallelor.cupist.ui.widget.TwoRowButton;
import com.jallelor.cupist.verification.photo.LorreVikActivity;
import com.jallelor.cupist.verification.photo.data.LorreVikMode;

import java.util.ArrayList;
import java.util.List;

import adapter.AccountAdapter;

import app.common.util.IntentRouter;
import app.common.util.KeyboardUtils;
import app.common.util.TimeFormatter;

import app.dialog.BaseDialog;
import app.dialog.IndexedClickListener;
import app.dialog.QuestionGuideDialog;
import app.dialog.SelectionDialog;

import app.permission.ContactPermissionHelper;

import app.statistics.StatisticsFacade;

import permissions.dispatcher.PermissionRequest;

import app.signup.cell.ListItem;
import app.signup.cell.ListItemBuilder;
import app.signup.cell.OptionListFactory;

import contract.Presenter;

public class LoginIdentificationActivity extends BaseActivity implements LoginIdentificationView {

    /**
     * Current step of the screen. It drives the button title, the link text and which field is
     * visible, and chooses what the login and link buttons do.
     */
    public enum LoginMode {
        IDENTIFICATION,
        PASSWORD_EMAIL
    }

    /**
     * Passed through the permission helper to submitEmailLogin; EMAIL is its only value.
     */
    public enum AuthMethod {
        EMAIL,
    }

    /**
     * Assigned in init and replaced whenever onSelected is called. The button, link and result
     * handlers all use it.
     */
    private Presenter presenter;
    /**
     * Email to prefill, taken from the launch intent or the saved state; when it is non-empty,
     * init submits it right away.
     */
    private String identification;
    private View closeButton;
    private LinearLayout topLayout;
    private GuideTextFieldTransparentView identificationField;
    private GuideTextFieldTransparentView passwordField;
    private TextView linkText;
    private LinearLayout bottomLayout;
    private TwoRowButton loginButton;
    /**
     * Read by the button and link handlers; changed by showLoginStep and by the keyboard's next
     * action.
     */
    private LoginMode mode = LoginMode.IDENTIFICATION;


    /**
     * Shown only while the account suggestion list has items.
     */
    private ConstraintLayout emailHintLayout;

    private RecyclerView recyclerView;
    private AccountAdapter adapter;
    private LinearLayoutManager layoutManager;

    // Pushes the bottom layout down while it overlaps the top layout
    private void updateBottomLayoutTranslation() {
        // getTop ignores translation, so repeated calls do not accumulate. Example: the top layout
        // ends at 900 px and the bottom one starts at 850 px, giving a gap of 50, so the bottom
        // moves 50 px down. Once they no longer overlap, the shift resets to 0.
        int gap = topLayout.getBottom() - bottomLayout.getTop();
        if (gap > 0) {
            bottomLayout.setTranslationY(gap);
        } else {
            bottomLayout.setTranslationY(0);
        }
    }

    public static Intent createIntent(Context context, boolean isNewTask, String identification) {
        Intent intent = new Intent(context, LoginIdentificationActivity.class);
        if (isNewTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        // The two-argument overload stores a null extra here, which init treats as nothing to
        // prefill.
        intent.putExtra("str_identification", identification);
        return intent;
    }

    private void updateEmailHintVisibility() {
        // Checked after each adapter.updateInput call in showLoginStep, so the hint follows the
        // suggestions for the current text.
        if (adapter.getItemCount() > 0) {
            emailHintLayout.setVisibility(View.VISIBLE);
        } else {
            emailHintLayout.setVisibility(View.GONE);
        }
    }

    public static Intent createIntent(Context context, boolean isNewTask) {
        return createIntent(context, isNewTask, null);
    }

    private void onCloseClicked(final View view) {
        finish();
    }

    @Override
    public void showMessages(ArrayList<MessageContext> contexts) {
        startActivity(UserBlockActivity.newIntent(context, false, false, contexts));
    }

    public void openContactUs(String identification, String type, String description) {
        startActivity(
            ContactActivity.createIntent(context, false, identification, type, description));
    }

    @Override
    public void showVerificationDialog() {
        startActivity(LorreVikActivity.createIntent(context, LorreVikMode.Admin));
    }

    public void openFindAccount() {
        // Request code 1005; the result comes back through onActivityResult to the presenter.
        startActivityForResult(FindAccountActivity.createIntent(context, false), 1005);
    }

    @Override
    public void onSelected(final Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showUserOutDialog() {
        // Reads the out time stored under LONG_PREPARED_CREDENTIAL_OUT_AT and hands it to
        // UserOutActivity.
        final long outTimeAt = PrefManager.getInstance().getLong(PrefManager.KEY.LONG_PREPARED_CREDENTIAL_OUT_AT);
        startActivity(UserOutActivity.newIntent(context, false, false, outTimeAt));
    }

    @Override
    public void showEmailNotFound(String message) {
        // Shown under the email field; showPasswordError("") is what clears the password field's
        // text.
        identificationField.setHelperText(message);
    }

    @Override
    public void showPasswordError(String message) {
        passwordField.setHelperText(message);
    }

    @Override
    public void showLoginStep(final LoginMode mode) {
        // The field is updated before the switch, so later clicks follow the new step.
        this.mode = mode;
        // These lengths decide whether the button is enabled. In IDENTIFICATION one character in
        // the email field is enough, while PASSWORD_EMAIL also needs a non-empty password.
        final int edittextLength = identificationField.getText().length();
        final int passwordLength = passwordField.getText().length();

        switch (this.mode) {


            case IDENTIFICATION:
                passwordField.setVisibility(View.GONE);
                loginButton.setTitle(resources.getString(R.string.button_next));
                final String identification = identificationField.getText();
                linkText.setText(R.string.start_login_bottom_text_no_email_guide);
                loginButton.setEnabled(edittextLength > 0);
                // Feeds the typed text to the suggestion list, then shows or hides the hint row
                // from the list's new size.
                adapter.updateInput(identification);
                updateEmailHintVisibility();
                break;

            case PASSWORD_EMAIL:
                passwordField.setVisibility(View.VISIBLE);
                loginButton.setTitle(resources.getString(R.string.button_login));
                linkText.setText(R.string.start_login_bottom_text_valid_email_guide);
                loginButton.setEnabled(edittextLength > 0 && passwordLength > 0);
                // Focus moves to the password field so the user can type right after the email
                // step.
                passwordField.getEditText().requestFocus();
                break;
        }
    }


    @Override
    public void showLoginSuccess(final GatewayResponse gatewayResponse) {
        // When no intents come back, the screen stays open. Otherwise the whole stack is started
        // and this screen closes.
        final Intent[] intents = IntentRouter.INSTANCE.buildGatewayIntents(context, gatewayResponse, true);
        if (intents.length > 0) {
            startActivities(intents);
            finish();
        }
    }

    @Override
    public void showDuplicateDevices(List<AuthorizationResponse> duplicatedDevices) {
        // A null list shows nothing.
        if (duplicatedDevices == null) {
            return;
        }

        final List<ListItem> listItems = OptionListFactory.buildAccountCells(ListItemBuilder.ListItemSize.SMALL, duplicatedDevices, false);

        // One account whose identification is a valid email picks the main-button label and blue
        // background. Otherwise the Facebook label and background are used.
        boolean hasEmail = false;
        for (AuthorizationResponse authorization : duplicatedDevices) {
            if (authorization != null && !TextUtils.isEmpty(authorization.identification) && Patterns.EMAIL_ADDRESS.matcher(authorization.identification).matches()) {
                hasEmail = true;
                break;
            }
        }
        final SelectionDialog selectionDialog = new SelectionDialog(activity, R.string.popup_duplicated_device_title, R.string.popup_duplicated_device_subtitle,
            hasEmail ? R.string.start_popup_duplicated_device_main_button : R.string.start_login_facebook_login_button,
            hasEmail ? R.drawable.guide_btn_corner_glamblue : R.drawable.guide_btn_corner_facebook,
            0, R.string.popup_duplicated_device_sub_button, listItems, new SelectionDialog.SelectionListener() {
            @Override
            public void onLinkClick(BaseDialog dialog) {
                openContactUs(null, null, null);
            }

            @Override
            public void onConfirm(BaseDialog dialog, List<ListItem> result) {
                finish();
            }
        });
        selectionDialog.show();
    }

    @Override
    public void showTempPasswordDialog(final String title, final String text, final String email, final ContactRequest.TYPE type, final String send_from) {
        new QuestionGuideDialog(activity, title, text, R.string.button_contact_us, R.string.button_ok, new IndexedClickListener() {
            @Override
            public void onItemClick(BaseDialog dialog, int index) {
                // The click index is compared against the contact-us string id to tell which
                // button was pressed.
                if (index == R.string.button_contact_us) {
                    // A null type passes no code to the contact screen.
                    openContactUs(email, type != null ? type.code : null, send_from);
                }
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // presenter is set in init during onCreate, before any result can arrive here.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showPopup(String title, String message) {
        new QuestionGuideDialog(activity, title, message, R.string.button_contact_us, R.string.button_ok, new IndexedClickListener() {
            @Override
            public void onItemClick(BaseDialog dialog, int index) {
                if (index == R.string.button_contact_us) {
                    // Unlike showTempPasswordDialog, this contact button goes through
                    // ContactPermissionHelper and passes no prefilled details.
                    ContactPermissionHelper.requestContacts(context);
                }
            }
        }).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window resizes for the keyboard, which fires the layout listeners that shift the
        // bottom layout. The keyboard is also requested open on start.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        onSetup();

        // Must precede createLoadingTimer and init, which dereference the views bound there.
        setContentLayout(R.layout.activity_login_identification);
        createLoadingTimer();
        init();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper acts only on request code 5; other codes pass through untouched.
        LoginIdentificationPermissionHelper.handleRequestResult(this, requestCode, grantResults);
    }


    @Override
    protected void onResume() {
        super.onResume();
        StatisticsFacade.logEvent("view_signin");

    }

    @Override
    protected void createLoadingTimer() {
        super.createLoadingTimer();

        closeButton.setOnClickListener(this::onCloseClicked);

        identificationField.setOnGlamEditTextListener(new GuideTextFieldTransparentView.TextFieldListener() {
            @Override
            public void onTextChanged2() {
                // Editing the email clears the password helper text and drops back to the first
                // step, hiding the password field.
                showPasswordError("");
                showLoginStep(LoginMode.IDENTIFICATION);
            }

            @Override
            public void onEditorAction(TextView view, int actionId, KeyEvent event) {

            }

            @Override
            public void onTimeout() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onBackPressed() {
            }

        });
        identificationField.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                final String identification = identificationField.getText();
                switch (id) {
                    case EditorInfo.IME_ACTION_NEXT:
                        // Empty input does nothing but still consumes the action, so focus stays
                        // in the field.
                        if (identification.length() > 0) {
                            // Forcing IDENTIFICATION makes the click validate the email even if
                            // the password step was showing.
                            mode = LoginMode.IDENTIFICATION;
                            loginButton.callOnClick();
                        }
                        return true;
                }
                return false;
            }
        });


        passwordField.setOnGlamEditTextListener(new GuideTextFieldTransparentView.TextFieldListener() {
            @Override
            public void onTextChanged2() {
                // Re-applies the current step, so the button enables once both fields are filled.
                showLoginStep(mode);
            }

            @Override
            public void onEditorAction(TextView view, int actionId, KeyEvent event) {

            }

            @Override
            public void onTimeout() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onBackPressed() {
            }

        });
        passwordField.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                switch (id) {
                    case EditorInfo.IME_ACTION_DONE:
                        // While the button is disabled the action is not consumed, leaving it to
                        // the default keyboard handling.
                        if (loginButton.isEnabled()) {
                            loginButton.callOnClick();
                            return true;
                        }
                        return false;
                }
                return false;
            }
        });
        // setFilters replaces any filters already on the field with the single one given.
        passwordField.getEditText().setFilters(new InputFilter[]{TimeFormatter.createDisabledFilter()});


        // Both layouts report changes, since a move in either one can create or remove the
        // overlap.
        topLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                updateBottomLayoutTranslation();
            }
        });
        bottomLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                updateBottomLayoutTranslation();
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String identification = identificationField.getText();
                switch (mode) {
                    case IDENTIFICATION:
                        StatisticsFacade.newEventBuilder().logEvent("click_signin_email_next_button");
                        boolean isEmailValid = Patterns.EMAIL_ADDRESS.matcher(identification).matches();
                        if (isEmailValid) {
                            // Clears any earlier error before the presenter answers.
                            identificationField.setHelperText(null);
                            presenter.validateEmail(identification);
                        } else {
                            identificationField.setHelperText(R.string.helper_text_invalid_email);
                            identificationField.setIconVisibility(View.VISIBLE);
                        }
                        break;

                    case PASSWORD_EMAIL:
                        StatisticsFacade.newEventBuilder().analytics().logEvent("click_signin_password_next_button");
                        // The login is sent only after the helper confirms phone-state permission,
                        // possibly after a system prompt.
                        LoginIdentificationPermissionHelper.checkPermissionThenLogin((LoginIdentificationActivity) activity, AuthMethod.EMAIL);
                        break;
                }
            }
        });
        linkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (mode) {
                    case IDENTIFICATION:
                        // In the first step the link opens account lookup. In the password step it
                        // asks the presenter to handle a forgotten password for the typed email.
                        openFindAccount();
                        break;
                    case PASSWORD_EMAIL:
                        presenter.forgetPassword(identificationField.getText());
                        break;
                }
            }
        });
    }

    void submitEmailLogin(AuthMethod authMethod) {
        // Device info is loaded before the login call.
        presenter.loadDeviceInfo();
        switch (authMethod) {
            case EMAIL:
                // The keyboard is hidden before the request starts.
                KeyboardUtils.hideKeyboard(activity, identificationField.getEditText());
                // Both fields are read as typed at this moment, so this must run while the screen
                // still holds them.
                presenter.login(identificationField.getText(), passwordField.getText(), AuthorizationType.EMAIL);
                break;
        }
    }

    void showPhonePermissionPopup() {
        // Used when phone-state access was refused but can still be asked again.
        showMessageDialog(resources.getString(R.string.popup_phone_permission_title), resources.getString(R.string.popup_phone_permission_subtitle));
    }

    void showPhonePermissionDeniedPopup() {
        // Used when phone-state access can no longer be requested, so the settings dialog is
        // offered.
        showSettingsDialog(resources.getString(R.string.popup_phone_permission_title), resources.getString(R.string.popup_phone_permission_subtitle));
    }

    @Override
    protected void onSetup() {
        super.onSetup();
        // savedState is null on a fresh start, so the intent extra is used; on recreation the
        // saved bundle is read instead.
        if (savedState == null) {
            identification = getIntent().getStringExtra("str_identification");
        } else {
            identification = savedState.getString("str_identification");
        }
    }

    @Override
    protected void init() {
        super.init();
        // Runs before the presenter exists; showLoginStep does not touch the presenter, so this
        // order works.
        showLoginStep(LoginMode.IDENTIFICATION);
        linkText.setText(R.string.start_login_bottom_text_no_email_guide);
        // The presenter must exist before the auto-submit below, because the click handler calls
        // presenter.validateEmail.
        presenter = new LoginIdentificationPresenter(this);
        presenter.start();

        if (identification != null && identification.length() > 0) {
            identificationField.setText(identification);
            // mode is IDENTIFICATION here, so the click checks and submits the prefilled email.
            loginButton.callOnClick();
        }

        identificationField.requestFocus();
    }

    @Override
    protected void setContentLayout(int layoutResID) {
        super.setContentLayout(layoutResID);
        closeButton = findViewById(R.id.buttonClose);
        topLayout = (LinearLayout) findViewById(R.id.layout_top);
        identificationField = (GuideTextFieldTransparentView) findViewById(R.id.edit_identification);
        // The email keyboard shows a next action, which the listener in createLoadingTimer
        // handles; the password keyboard shows done.
        identificationField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        identificationField.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_TEXT_VARIATION_NORMAL);
        passwordField = (GuideTextFieldTransparentView) findViewById(R.id.edit_password);
        passwordField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        passwordField.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_VARIATION_NORMAL);
        linkText = (TextView) findViewById(R.id.text_link);
        bottomLayout = (LinearLayout) findViewById(R.id.layout_bottom);
        loginButton = (TwoRowButton) findViewById(R.id.btn_login);
        emailHintLayout = findViewById(R.id.layout_email_hint);
        recyclerView = findViewById(R.id.recycler_view);
        // The adapter is created here, before init's first showLoginStep calls updateInput on it.
        adapter = new AccountAdapter();
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new AccountAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String account) {
                // Picking a suggestion fills the field, moves the cursor to the end and hides the
                // hint row.
                identificationField.setText(account);
                identificationField.getEditText().setSelection(account.length());
                emailHintLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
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
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    void retryPermissionRequest(PermissionRequest callback) {
        // With the callback from LoginIdentificationPermissionHelper, proceed requests the
        // permission with code 5.
        callback.proceed();
    }

    @Override
    public void setLoading(boolean isLoading) {
        super.setLoading(isLoading);
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
    }
}
