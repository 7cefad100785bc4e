/*
 * Collects the current password and a new password typed twice, and hands the pair to a
 * PasswordChangeListener once they pass local checks. Edits to any field disable or recompute the
 * complete button. The two new-password fields also run a length and strength check when typing
 * pauses, and each check writes a helper message that updateButtonState reads back through
 * isHelperHiddenWithText(). onCreate must call initViews before setUpListeners and updateViews,
 * since both use the views it looks up.
 */
package app.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.GuideTextFieldView;

import app.common.util.TimeFormatter;

public class ChangePasswordDialog extends BaseDialog{

    protected GuideTextFieldView
            oldPasswordField, newPasswordField, confirmPasswordField;
    protected Button completeButton;

    /**
     * May be null; a valid submit then only dismisses the dialog.
     */
    private PasswordChangeListener passwordChangeListener;

    public interface PasswordChangeListener {
        public void onPasswordChanged(String oldPassword, String newPassword);
    }

    public ChangePasswordDialog(Activity activity, PasswordChangeListener listener) {
        super(activity);
        this.passwordChangeListener = listener;
    }

    /**
     * The button is enabled only when all three fields report isHelperHiddenWithText() as true, so
     * one failing field keeps it disabled.
     */
    private void updateButtonState(){
        boolean enabled = oldPasswordField.isHelperHiddenWithText() && newPasswordField.isHelperHiddenWithText() && confirmPasswordField.isHelperHiddenWithText();
        completeButton.setEnabled(enabled);
    }

    @Override
    protected void setUpListeners() {
        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String oldPassword = oldPasswordField.getText();
                String newPassword = newPasswordField.getText();
                String confirmPassword = confirmPasswordField.getText();
                // The mismatch check comes first. With old "abc123", new "abc123" and confirm
                // "abc124", only the mismatch message is shown and the equality check is never
                // reached. Each helper text is set before updateButtonState so that the button
                // follows the new message.
                if(!newPassword.equals(confirmPassword)){
                    confirmPasswordField.setHelperText(
                            R.string.more_settings_account_tag_alert_new_password_mismatched);
                    updateButtonState();
                } else if(oldPassword.equals(newPassword)){
                    newPasswordField.setHelperText(
                            R.string.more_settings_account_tag_alert_password_equal);
                    updateButtonState();
                } else {
                    // The dialog closes after a valid submit whether or not a listener was given,
                    // and nothing here waits for the change to succeed.
                    if(passwordChangeListener!=null)
                        passwordChangeListener.onPasswordChanged(oldPassword, newPassword);
                    dismiss();
                }
            }
        });

        // The current password gets no format check; its edits only recompute the button state.
        oldPasswordField.setOnGlamEditTextListener(new GuideTextFieldView.TextChangeListener() {
            @Override
            public void onTextChanged() {
                updateButtonState();
            }
            @Override
            public void onTextIdle() {

            }
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {

            }
            @Override
            public void onBackPressed() {

            }
        });

        // Both new-password fields share the same idle validation, each writing through its own
        // field's setHelperText.
        newPasswordField.setOnGlamEditTextListener(new PasswordWatcher(newPasswordField, completeButton));
        confirmPasswordField.setOnGlamEditTextListener(new PasswordWatcher(confirmPasswordField, completeButton));
    }

    @Override
    protected void initViews(int resId) {
        super.initViews(resId);

        oldPasswordField = (GuideTextFieldView)findViewById(R.id.textfield_password_old);
        newPasswordField = (GuideTextFieldView)findViewById(R.id.textfield_password_new);
        confirmPasswordField = (GuideTextFieldView)findViewById(R.id.textfield_password_new_confirm);
        completeButton = (Button)findViewById(R.id.btn_complete);

        // Next, next, done: the keyboard action moves through the fields in order and finishes on
        // the confirm field.
        oldPasswordField.getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        newPasswordField.getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        confirmPasswordField.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);

        // The text class with the password variation masks the typed characters.
        int passwordInputType = InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT;
        oldPasswordField.getEditText().setInputType(passwordInputType);
        newPasswordField.getEditText().setInputType(passwordInputType);
        confirmPasswordField.getEditText().setInputType(passwordInputType);

        // The current and new fields are given the confirm field's helper TextView through
        // setHeplerTextView, and the current field then takes focus.
        oldPasswordField.setHeplerTextView(confirmPasswordField.getHelperTextView());
        newPasswordField.setHeplerTextView(confirmPasswordField.getHelperTextView());
        oldPasswordField.requestFocus();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the soft keyboard on open and resizes the window so the fields and button stay
        // above it.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        initViews(R.layout.dialog_password_edit);
        setUpListeners();
        updateViews();
    }

    @Override
    protected void updateViews() {
        // The button starts disabled, and only updateButtonState, run from text events and clicks,
        // turns it on.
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
     * Watches one new-password field: typing disables the complete button at once, and the full
     * check waits for onTextIdle.
     */
    private class PasswordWatcher implements GuideTextFieldView.TextChangeListener {

        private GuideTextFieldView field;
        private Button button;

        public PasswordWatcher(GuideTextFieldView field, Button button) {
            this.field = field;
            this.button = button;
        }

        @Override
        public void onTextChanged() {
            // Disabling right away stops a submit of text that has not yet been validated.
            button.setEnabled(false);
        }
        @Override
        public void onTextIdle() {
            // The work is posted with runOnUiThread because it touches views.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int count  = field.getText().length();
                    int min = resources.getInteger(R.integer.const_text_limit_password_min);
                    int max = resources.getInteger(R.integer.const_text_limit_password_max);
                    boolean valid = TimeFormatter.isStrongPassword(field.getText());

                    // Checks run in order: empty text clears the message, text over the maximum
                    // shows the limit message, and then a failed isStrongPassword shows the
                    // wrong-password message. If max were 20, a 25-character text would get the
                    // limit message whatever isStrongPassword returns.
                    if(count > 0){
                        if(count > max){
                            field.setHelperText(resources.getString(R.string.limit_text_count, max));
                        } else if(!valid){
                            field.setHelperText(R.string.create_account_password_wrong_message);
                        } else {
                            field.setHelperText(null);
                        }
                    } else {
                        field.setHelperText(null);
                    }

                    // Recomputed after every helper change, because onTextChanged left the button
                    // disabled.
                    updateButtonState();
                }
            });


        }
        @Override
        public void onEditorAction(TextView v, int actionId, KeyEvent event) {

        }
        @Override
        public void onBackPressed() {

        }

    }
}
