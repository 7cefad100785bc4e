/*
 * Dialog that asks for one email address and hands it to an EmailInputListener. onCreate sets the
 * layout, wires the listeners and disables the complete button. Each edit disables the button
 * again, and when typing pauses the text is checked first for format and then against the
 * validation repository. The button is enabled again only when the address is well formed and the
 * reply lists no authorizations for it. Pressing the button submits the text and dismisses the
 * dialog.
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
import android.widget.Button;
import android.widget.TextView;

import com.jallelor.cupist.R;
import com.jallelor.cupist.data.model.glam.response.validate.ValidationEmailResponse;
import com.jallelor.cupist.data.source.LoadDataCallBack;
import com.jallelor.cupist.data.source.LoadDataEndCallBack;
import com.jallelor.cupist.data.source.validation.ValidationRepository;
import com.jallelor.cupist.data.types.ErrorType;
import com.jallelor.cupist.ui.widget.GuideTextFieldView;

public class EmailPasswordDialog extends BaseDialog {

    protected GuideTextFieldView emailField;
    protected Button completeButton;

    private EmailInputListener listener;

    public EmailPasswordDialog(Activity activity, EmailInputListener listener) {
        super(activity);

        this.listener = listener;
    }

    @Override
    protected void setupListeners( ){
        emailField.setOnGlamEditTextListener(new GuideTextFieldView.TextChangeListener() {
            @Override
            public void onBackPressed() {
            }

            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {

            }

            @Override
            public void onTextChanged() {
                // Every edit disables the button until the idle check below decides again, so an
                // earlier result cannot approve changed text.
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

                        // Empty text clears the helper and keeps the button off. A malformed
                        // address shows the invalid-email helper, and only a well-formed address
                        // goes to the server.
                        if( !TextUtils.isEmpty(email) ){
                            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                                emailField.setHelperText( R.string.helper_text_invalid_email );
                                completeButton.setEnabled( false );
                            } else {
                                checkEmailAvailable(email, new LoadDataEndCallBack<Boolean>() {
                                    @Override
                                    public void onDataLoaded(Boolean data) {
                                        if( !email.equals( emailField.getText() ) ){
                                            return;
                                        }
                                        if( data ){
                                            emailField.setHelperText( null );
                                            completeButton.setEnabled( true );
                                        } else {
                                            emailField.setHelperText( R.string.more_settings_account_tag_alert_duplicated_email );
                                            completeButton.setEnabled( false );
                                        }
                                    }
                                });
                            }
                        } else {
                            emailField.setHelperText( null );
                            completeButton.setEnabled( false );
                        }
                    }
                });
            }
        });

        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( listener != null ){
                    // Submits the field's text as it reads at click time, then dismisses whether
                    // or not a listener is set.
                    listener.onSubmit( emailField.getText() );
                }

                dismiss();
            }
        });
    }

    @Override
    protected void initLayout(int contentViewId){
        // The base step must run first, because it sets the content view that the lookups below
        // search.
        super.initLayout(contentViewId);

        emailField = (GuideTextFieldView) findViewById(R.id.textfield);
        completeButton = findViewById(R.id.btn_complete);

        // The email input type asks the keyboard for its email layout.
        emailField.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        emailField.requestFocus();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces the base soft input mode and adds STATE_VISIBLE so the keyboard opens at once
        // for the focused field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The order is layout, then listeners, then initial state: setupListeners needs the views
        // found by initLayout, and onInitState needs the button.
        initLayout(R.layout.dialog_email_edit);

        setupListeners();
        onInitState();
    }

    /**
     * Maps the validation reply to availability: true when it lists no authorizations, false when
     * it lists any or the request fails. An error therefore leaves the button disabled.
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
        // The button starts disabled until a checked address enables it.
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
     * Receives the address when the complete button is pressed.
     */
    public interface EmailInputListener {
        void onSubmit(String email);
    }
}
