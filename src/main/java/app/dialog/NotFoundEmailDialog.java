/*
 * Asks the signed-in user for an email address, checks it during typing, and registers it as an
 * email authorization on the server. updateViews fills the nickname and thumbnail from
 * PrefManager. Each pause in typing tests the address against Patterns.EMAIL_ADDRESS and then asks
 * ValidationRepository whether it is already used. The result becomes the field's helper text,
 * which updateOkButton reads to enable OK. Pressing OK sends the address through the authorization
 * API, and on success the dialog notifies OnConfirmedListener and closes.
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
import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.data.model.glam.response.ErrorCodeResponse;
import com.jallelor.cupist.data.model.glam.response.validate.ValidationEmailResponse;
import com.jallelor.cupist.data.remote.ApiManager;
import com.jallelor.cupist.data.remote.RemoteCallback;
import com.jallelor.cupist.data.remote.api.glam.GlamApiAuthorization;
import com.jallelor.cupist.data.source.LoadDataCallBack;
import com.jallelor.cupist.data.source.LoadDataEndCallBack;
import com.jallelor.cupist.data.source.validation.ValidationRepository;
import com.jallelor.cupist.data.types.AuthorizationType;
import com.jallelor.cupist.data.types.ErrorType;
import com.jallelor.cupist.helper.GlideHelper;
import com.jallelor.cupist.ui.widget.GuideTextFieldView;
import com.google.gson.JsonObject;

import de.hdodenhof.circleimageview.CircleImageView;
import retrofit2.Call;

/**
 * 이메일을 입력받아 등록하는 다이얼로그
 */
public class NotFoundEmailDialog extends BaseDialog{

    /**
     * Without a listener, a successful submit neither notifies anyone nor closes the dialog.
     */
    private OnConfirmedListener confirmListener;

    // view
    protected CircleImageView imageProfile;
    protected TextView nicknameText;
    protected GuideTextFieldView emailField;
    protected Button okButton;

    public NotFoundEmailDialog(Activity activity, OnConfirmedListener listener) {
        super(activity);
        this.confirmListener = listener;
    }



    @Override
    protected void setUpListeners() {
        emailField.setOnGlamEditTextListener(new GuideTextFieldView.TextChangeListener() {
            @Override
            public void onTextChanged() {
                // Any edit disables OK until the idle check has run for the new text.
                okButton.setEnabled(false);
            }
            @Override
            public void onTextIdle() {
                // onTextIdle may not run on the main thread, so view updates are posted to
                // it.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String email = emailField.getText();
                        if(!TextUtils.isEmpty(email)){
                            // A malformed address is rejected locally, so the server is asked only
                            // about well-formed ones.
                            if(!Patterns.EMAIL_ADDRESS.matcher(email).matches()){
                                emailField.setHelperText(R.string.helper_text_invalid_email);
                                updateOkButton();
                            } else {
                                // The server reply arrives later; a reply for text the user has
                                // since changed is ignored.
                                checkEmailAvailable(email, new LoadDataEndCallBack<Boolean>() {
                                    @Override
                                    public void onDataLoaded(Boolean result) {
                                        if(!email.equals(emailField.getText())){
                                            return;
                                        }
                                        // A false result sets the duplicate message, and the
                                        // helper text decides emailField.isHelperHiddenWithText().
                                        String msg = result ?
                                                null : resources.getString(R.string.more_settings_account_tag_alert_duplicated_email);
                                        emailField.setHelperText(msg);
                                        updateOkButton();
                                    }
                                });
                            }
                        } else {
                            // Empty input clears the message, and OK then follows
                            // isHelperHiddenWithText() for an empty field.
                            emailField.setHelperText(null);
                            updateOkButton();
                        }

                    }
                });

            }
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {

            }
            @Override
            public void onBackPressed() {

            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitEmail();
            }
        });
    }

    @Override
    protected void updateViews() {
        // OK starts disabled until an idle check enables it.
        okButton.setEnabled(false);
        // The nickname and profile image come from stored preferences, not from the server.
        nicknameText.setText(PrefManager.getInstance().getString(PrefManager.KEY.STR_USER_NICKNAME));
        GlideHelper.with(GlideHelper.createRequestManager(imageProfile),
                PrefManager.getInstance().getString(PrefManager.KEY.STR_USER_IMG_THUMBNAIL_PATH), false).into(imageProfile);
    }

    @Override
    protected void initViews(int resId) {
        super.initViews(resId);

        imageProfile = (CircleImageView)findViewById(R.id.image_profile);
        nicknameText = (TextView)findViewById(R.id.text_nickname);
        emailField = (GuideTextFieldView)findViewById(R.id.textfield_email);
        okButton = findViewById(R.id.button_ok);

        // The email-address variation lets the keyboard offer a matching layout.
        emailField.getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        emailField.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailField.requestFocus();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opens the keyboard with the dialog and resizes the window to keep the field and button
        // in view.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // initViews must come first, since setUpListeners and updateViews use the views it finds.
        initViews(R.layout.dialog_not_found_email);
        setUpListeners();
        updateViews();
    }

    /**
     * OK depends only on the field's isHelperHiddenWithText(), so every check result has to go
     * through setHelperText.
     */
    private void updateOkButton() {
        boolean enabled = emailField.isHelperHiddenWithText();
        okButton.setEnabled(enabled);
    }

    private void submitEmail(){
        String email = emailField.getText();
        // Guards against an empty field, even though OK is normally disabled then.
        if(email.length()==0)return;

        Call<JsonObject> call = ApiManager.getInstance().buildRetrofit(ApiManager.HOST.GLAM).create(GlamApiAuthorization.class)
                .editAuthorization(email, AuthorizationType.EMAIL.getCode());
        // Every callback path hides the progress shown here. On error, exception or failure the
        // dialog stays open with the entered text.
        showProgress(true);
        call.enqueue(new RemoteCallback<>(new RemoteCallback.RemoteCallbackListener<JsonObject>() {
            @Override
            public void onSuccess(Call<JsonObject> call, JsonObject object) {
                hideProgress();
                if(confirmListener!=null){
                    confirmListener.onConfirmed();
                    dismiss();
                }
            }
            @Override
            public void onError(ErrorCodeResponse error) {
                hideProgress();
            }
            @Override
            public void onException(Exception e) {
                hideProgress();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideProgress();
            }
        }));
    }

    /**
     * Reports true when the address is free. Any existing authorization gives false, and a failed
     * lookup also gives false, so a network error shows the duplicate message.
     */
    private void checkEmailAvailable(String email, final LoadDataEndCallBack<Boolean> callBack){

        ValidationRepository.getInstance().validateEmail(email, new LoadDataCallBack<ValidationEmailResponse>() {
            @Override
            public void onDataLoaded(ValidationEmailResponse data) {
                if(callBack!=null){
                    // With two existing authorizations, size 2 > 0 gives false; an empty list
                    // gives true.
                    if(data.authorizations.size()>0)callBack.onDataLoaded(false);
                    else callBack.onDataLoaded(true);
                }
            }
            @Override
            public void onDataNotAvailable(ErrorType errorType) {
                if(callBack!=null)callBack.onDataLoaded(false);
            }
        });

    }

    /**
     * Called once the server accepts the email, just before dismiss.
     */
    public interface OnConfirmedListener{
        public void onConfirmed();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
