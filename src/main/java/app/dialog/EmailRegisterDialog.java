/*
 * Dialog that takes an email and a password and hands both to an EmailRegisterListener. While the
 * user types, each field disables the complete button. Once input pauses, each field re-checks
 * itself and sets its helper text to an error or clears it. updateButtonState then enables the
 * button only when both fields pass isHelperHiddenWithText. Pressing the button repeats the
 * password and email checks, asks the validation repository whether the email is free, and submits
 * and dismisses only when it is.
 */
package app.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import com.jallelor.cupist.R;
import com.jallelor.cupist.data.model.glam.response.validate.ValidationEmailResponse;
import com.jallelor.cupist.data.source.LoadDataCallBack;
import com.jallelor.cupist.data.source.LoadDataEndCallBack;
import com.jallelor.cupist.data.source.validation.ValidationRepository;
import com.jallelor.cupist.data.types.ErrorType;
import com.jallelor.cupist.ui.widget.GuideTextFieldView;

import app.common.util.TimeFormatter;

public class EmailRegisterDialog extends BaseDialog {

    protected GuideTextFieldView emailField;
    protected GuideTextFieldView passwordField;
    protected Button completeButton;

    private EmailRegisterListener listener;

    public EmailRegisterDialog(Activity activity, EmailRegisterListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    protected void setupListeners( ){
        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The password checks run in order. Empty clears the helper. A length over the
                // maximum shows the limit text. A password TimeFormatter.isStrongPassword rejects
                // shows the rule message. Only a password that passes all three reaches the email
                // check.
                int length = passwordField.getText().length();
                int minPassCount = resources.getInteger(R.integer.const_text_limit_password_min);
                int maxPassCount = resources.getInteger(R.integer.const_text_limit_password_max);
                boolean isStrongpassword = TimeFormatter.isStrongPassword( passwordField.getText( ));

                if( length > 0 ){
                    if( length > maxPassCount ){
                        passwordField.setHelperText(resources.getString(R.string.limit_text_count, maxPassCount));
                    } else if(!isStrongpassword ){
                        passwordField.setHelperText(R.string.create_account_password_wrong_message);
                    } else {
                        passwordField.setHelperText(null);

                        String email = emailField.getText();

                        // A malformed email shows the invalid helper, and updateButtonState then
                        // sets the button from both fields' state.
                        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                            emailField.setHelperText(R.string.helper_text_invalid_email);
                            updateButtonState();
                        } else {
                            // Disabled while the lookup runs, so the button cannot start a second
                            // request before this one answers.
                            completeButton.setEnabled(false);
                            checkEmailAvailable(emailField.getText(), new LoadDataEndCallBack<Boolean>() {
                                @Override
                                public void onDataLoaded(Boolean data) {
                                    // If the address is free, both fields are submitted as they
                                    // read when the reply arrives, and the dialog closes. If it is
                                    // taken or the lookup failed, the duplicate message is shown
                                    // instead.
                                    if( data ){
                                        if( listener != null ){
                                            listener.onSubmit(emailField.getText(), passwordField.getText() );
                                        }

                                        dismiss();
                                    } else {
                                        emailField.setHelperText( resources.getString(R.string.more_settings_account_tag_alert_duplicated_email) );
                                        updateButtonState();
                                    }
                                }
                            });
                        }
                    }
                } else {
                    // An empty password shows no error, and updateButtonState decides the button.
                    passwordField.setHelperText(null);
                    updateButtonState();
                }
            }
        });

        emailField.setOnGlamEditTextListener(new GuideTextFieldView.TextChangeListener() {
            @Override
            public void onBackPressed() {
            }

            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
            }

            @Override
            public void onTextChanged() {
                // Any edit disables the button until the idle checks run again.
                completeButton.setEnabled(false);
            }

            @Override
            public void onTextIdle() {
                // runOnUiThread makes the view updates run on the UI thread, whichever thread
                // reports the pause.
                activity.runOnUiThread( new Runnable(){
                    @Override
                    public void run() {
                        String email = emailField.getText();

                        if( !TextUtils.isEmpty(email ) ){
                            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                                emailField.setHelperText( R.string.helper_text_invalid_email );
                                updateButtonState();
                            } else {
                                checkEmailAvailable(email, new LoadDataEndCallBack<Boolean>() {
                                    @Override
                                    public void onDataLoaded(Boolean data) {
                                        // A null helper marks a free address, and the duplicate
                                        // message marks a taken one or a failed lookup.
                                        // updateButtonState then combines this with the password
                                        // field.
                                        emailField.setHelperText( data ? null : resources.getString(R.string.more_settings_account_tag_alert_duplicated_email) );
                                        updateButtonState();
                                    }
                                });
                            }
                        } else {
                            emailField.setHelperText( null );
                            updateButtonState();
                        }
                     }
                });
            }
        });

        passwordField.setOnGlamEditTextListener(new GuideTextFieldView.TextChangeListener() {
            @Override
            public void onBackPressed() {
            }

            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
            }

            @Override
            public void onTextChanged() {
                completeButton.setEnabled(false);
            }

            @Override
            public void onTextIdle(){
                activity.runOnUiThread( new Runnable(){
                   @Override
                    public void run() {
                        // Runs the same three password checks as the click handler but only sets
                        // the helper. The button is recomputed after every outcome.
                        int length = passwordField.getText().length();
                        int minPassCount = resources.getInteger(R.integer.const_text_limit_password_min);
                        int maxPassCount = resources.getInteger(R.integer.const_text_limit_password_max);
                        boolean isStrongpassword = TimeFormatter.isStrongPassword( passwordField.getText( ));

                        if( length > 0 ){
                            if( length > maxPassCount ){
                                passwordField.setHelperText(resources.getString(R.string.limit_text_count, maxPassCount));
                            } else if(!isStrongpassword ){
                                passwordField.setHelperText(R.string.create_account_password_wrong_message);
                            } else {
                                passwordField.setHelperText(null);
                            }
                        } else {
                            passwordField.setHelperText(null);
                        }

                        updateButtonState();
                    }
                });
            }
        });
    }

    @Override
    protected void initLayout(int contentViewId){
        // The base step must run first, because it sets the content view that these lookups
        // search.
        super.initLayout(contentViewId);

        emailField = (GuideTextFieldView) findViewById(R.id.textfield_email);
        passwordField = (GuideTextFieldView) findViewById(R.id.textfield_password);
        completeButton = findViewById(R.id.btn_complete);

        // NEXT on the email keyboard and DONE on the password keyboard take the user from email to
        // password and then finish.
        emailField.getEditText().setImeOptions( EditorInfo.IME_ACTION_NEXT );
        emailField.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        passwordField.getEditText().setImeOptions( EditorInfo.IME_ACTION_DONE );
        // The password variation masks the typed characters.
        passwordField.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // The email field is given the password field's helper view to use.
        emailField.setHeplerTextView(passwordField.getHelperTextView());

        emailField.requestFocus();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The order is layout, then listeners, then initial state: setupListeners needs the views
        // found by initLayout.
        initLayout(R.layout.dialog_email_add);

        setupListeners();
        onInitState();
    }

    /**
     * Both fields must pass for the button to be enabled; if either fails, the button stays off.
     */
    private void updateButtonState( ){
        boolean isEmailOk = emailField.isHelperHiddenWithText();
        boolean isPasswordOk = passwordField.isHelperHiddenWithText();

        completeButton.setEnabled( isEmailOk && isPasswordOk );
    }

    /**
     * Maps the validation reply to availability: true when it lists no authorizations, false when
     * it lists any or the request fails.
     */
    private void checkEmailAvailable(String email, LoadDataEndCallBack<Boolean> callBack) {
        ValidationRepository.getInstance().validateEmail(email, new LoadDataCallBack<ValidationEmailResponse>() {
            @Override
            public void onDataLoaded(ValidationEmailResponse response) {
                if( callBack != null ){
                    if( response.authorizations.size() > 0 ){
                        callBack.onDataLoaded( Boolean.FALSE );
                    } else {
                        callBack.onDataLoaded( Boolean.TRUE );
                    }
                }
            }

            @Override
            public void onDataNotAvailable(ErrorType errorType) {
                if( callBack != null ){
                    callBack.onDataLoaded( Boolean.FALSE );
                }
            }
        });
    }

    @Override
    protected void onInitState() {
        // The button starts disabled until both fields pass their checks.
        completeButton.setEnabled(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Receives the email and password once the address is confirmed free.
     */
    public interface EmailRegisterListener {
        void onSubmit(String email, String password);
    }
}
