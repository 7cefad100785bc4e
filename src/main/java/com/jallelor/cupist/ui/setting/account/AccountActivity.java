/*
 * Shows the user's sign-in methods (email, password, Facebook link, phone number) and lets the
 * user add, verify, change or unlink them, log out, or leave the account. onCreate runs onSetup,
 * setContentLayout, createLoadingTimer and init in that order, so the mode flag is read and the
 * views bound before listeners are attached and the presenter is built. Account changes chosen in
 * the dialogs are handed to the AuthorizationPresenter, which reports back through the
 * AuthorizationView methods implemented here, chiefly showAuthorization. Row taps ask the
 * presenter for the current Authorization of a type and choose a dialog from it, and activity
 * results are forwarded to the presenter.
 */
package com.jallelor.cupist.ui.setting.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.util.FacebookPermissions;
import app.common.util.PasswordHasher;
import app.dialog.BaseDialog;
import app.dialog.ChangePasswordDialog;
import app.dialog.EmailPasswordDialog;
import app.dialog.EmailRegisterDialog;
import app.dialog.GuideButtonsDialog;
import app.permission.ContactPermissionHelper;
import app.help2.ContactPermissionRequester;
import androidx.activity.result.contract.ActivityResultContracts;

import bottomsheet.MessageDialog;

import accountpresenter.AuthorizationPresenter;
import accountpresenter.AuthorizationPresenterImpl;
import accountpresenter.AuthorizationView;

import com.jallelor.cupist.R;
import com.jallelor.cupist.authorization.login.LoginActivity;
import com.jallelor.cupist.blocking.phone.BlockingPhoneActivity;
import com.jallelor.cupist.data.model.glam.response.SettingAuthorizationResponse;
import com.jallelor.cupist.data.types.AuthorizationType;
import app.base2.BaseActivity;
import com.jallelor.cupist.ui.setting.accountOut.AccountOutActivity;
import com.jallelor.cupist.verification.phone.PhoneVerificationActivity;
import com.facebook.login.LoginManager;

import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class AccountActivity extends BaseActivity implements AuthorizationView {

    private ConstraintLayout emailLayout;
    private ConstraintLayout emailPasswordLayout;
    private ConstraintLayout facebookLayout;
    private ConstraintLayout phoneLayout;
    private RelativeLayout logoutLayout;
    private RelativeLayout accountOutLayout;

    private ImageView backButton;

    /**
     * Shown once an email authorization exists; its enabled state is true for a verified email and
     * false for an unverified one.
     */
    private ImageView certificationImage;
    private TextView titleText;
    private TextView emailText;
    /**
     * Placeholder text in the email row. It stays invisible while data loads and is shown when no
     * email authorization is present.
     */
    private TextView emailFalseText;
    private TextView emailPasswordText;
    private TextView facebookText;
    private TextView phoneText;
    private LinearLayout bottomWrap;

    /**
     * Registered as a field initializer so that registration happens before the activity is
     * started, as the Activity Result API requires. The GET_ACCOUNTS grant flag is passed to
     * onPermissionResult.
     */
    private final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            this::onPermissionResult
    );


    /**
     * Skips the system prompt when GET_ACCOUNTS is already granted and goes straight to the
     * contact support step with true. Otherwise the launcher asks, and the answer reaches the same
     * step through onPermissionResult.
     */
    private void requestAccountsPermission()
    {
        if (androidx.core.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED)
        {
            requestContactsPermission(true);
        }
        else
        {
            permissionLauncher.launch(android.Manifest.permission.GET_ACCOUNTS);
        }
    }
    /**
     * Created in init, so it is null until onCreate has run init; onSelected can swap it for
     * another instance.
     */
    private AuthorizationPresenter presenter;
    /**
     * When true, the screen uses the edit-profile title and hides the bottom area. It is restored
     * from the intent on first creation and from the saved bundle afterwards.
     */
    private boolean authorizationMode;

    /**
     * With taskFlag true, NEW_TASK plus CLEAR_TASK removes the existing task so this screen starts
     * a fresh one. The authorization_mode key must match the one read in onSetup and written in
     * onSaveInstanceState.
     */
    public static Intent newIntent(Context context, boolean taskFlag, boolean authorizationMode) {
        Intent intent = new Intent(context, AccountActivity.class);
        if(taskFlag) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        intent.putExtra("authorization_mode", authorizationMode);
        return intent;
    }

    /**
     * Returns without showing anything when the number is null. The title embeds the number as
     * formatted by PhoneNumberUtils. One button starts the GET_ACCOUNTS permission path and the
     * other opens phone verification.
     */
    @Override
    public void showDuplicatePhoneError(String s) {
        if(s == null){
            return;
        }
        String title = getString(R.string.start_verify_text_title, PhoneNumberUtils.formatNumber(s));
        String subTitle = getString(R.string.start_verify_text_body);
        String positive = getString(R.string.start_different_number_button_text);
        String negative = getString(R.string.button_inquiry);
        MessageDialog messageDialog = new MessageDialog();
        messageDialog.setTexts(title, subTitle, positive, negative);
        messageDialog.setButtonListener(new MessageDialog.ButtonListener() {
            @Override
            public void onPositive() {
                requestAccountsPermission();
            }
            @Override
            public void onNegative() {
                openPhoneVerification();
            }
        });
        messageDialog.show(getSupportFragmentManager(), "SimpleSubmitBottomSheetDialogFragment");
    }

    /**
     * Hashes the password on the device before handing it to the presenter, so the plain password
     * is not passed on. If the hash algorithm is unavailable, the stack trace is printed and
     * nothing is sent.
     */
    public void showEmailRegisterDialog() {
        new EmailRegisterDialog(activity, new EmailRegisterDialog.EmailRegisterListener() {
            @Override
            public void onSubmit(String identification, String password) {
                try {
                    String hashed = PasswordHasher.hash(password);
                    presenter.addAuthorization(AuthorizationType.EMAIL, identification, null, hashed, 0);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
        }).show();
    }

    /**
     * Used by both the email and Facebook rows; it removes whatever type and identification the
     * given authorization carries. A null authorization shows nothing, and the cancel and link
     * callbacks do no extra work.
     */
    public void showUnlinkEmailDialog(final SettingAuthorizationResponse.Authorization auth) {
       if(auth == null) { return; }

        GuideButtonsDialog guideButtonsDialog = new GuideButtonsDialog(activity);
        guideButtonsDialog.setTitleText(R.string.more_settings_account_popup_unlink_email_title)
                .setPrimaryText(R.string.more_settings_account_popup_unlink_email_main_button)
                .setWhiteText(R.string.button_cancel)
                .setListener(new GuideButtonsDialog.ButtonClickListener() {
                       @Override
                       public void onPrimaryClick(BaseDialog dialog, View v) {
                           presenter.removeAuthorization(auth.type, auth.identification);
                       }

                       @Override
                       public void onLinkClick(BaseDialog dialog, View v) {
                       }

                       @Override
                       public void onWhiteClick(BaseDialog dialog, View v) {

                       }
                   });
        guideButtonsDialog.show();
    }

    /**
     * Submits a new address for the EMAIL authorization through the presenter. It is reached from
     * the verify dialog's secondary button.
     */
    public void showEmailPasswordDialog() {
        new EmailPasswordDialog(activity, new EmailPasswordDialog.EmailInputListener() {
            @Override
            public void onSubmit(String email) {
                presenter.changeEmail(AuthorizationType.EMAIL, email, null);
            }
        }).show();
    }

    /**
     * Passes the old and new passwords to the presenter as typed, without the hashing that
     * showEmailRegisterDialog applies.
     */
    public void showPasswordChangeDialog() {
        new ChangePasswordDialog(activity, new ChangePasswordDialog.PasswordChangeListener() {
            @Override
            public void onPasswordChanged(String oldPassword, String newPassword) {
                presenter.changePassword(oldPassword, newPassword);
            }
        }).show();
    }

    /**
     * Confirms logout in a bottom sheet with no body text; the logout itself is handed to the
     * presenter from the button listener.
     */
    public void showLogoutDialog() {
        String title = getString(R.string.more_settings_popup_log_out_title);
        String positive = getString(R.string.button_logout);
        String negative = getString(R.string.button_cancel);
        MessageDialog messageDialog = new MessageDialog();
        messageDialog.setTexts(title, null, positive, negative);
        messageDialog.setButtonListener(new MessageDialog.ButtonListener() {
            @Override
            public void onPositive() {

            }
            @Override
            public void onNegative() {
                presenter.logout();
            }
        });

        // Every bottom sheet in this screen shows under the same fragment tag.
        messageDialog.show(getSupportFragmentManager(), "SimpleSubmitBottomSheetDialogFragment");
    }


    /**
     * Shown for an email authorization that is not yet verified. The primary button asks the
     * presenter to send a verification mail to the given address, and the secondary button lets
     * the user replace the address instead.
     */
    public void showEmailVerifyDialog(final String email) {
        GuideButtonsDialog guideButtonsDialog = new GuideButtonsDialog(activity);
        guideButtonsDialog.setTitleText(R.string.more_settings_account_popup_email_verification_title)
                .setSubText(resources.getString(R.string.more_settings_account_popup_email_verification_subtitle, email))
                .setPrimaryText(R.string.more_settings_account_popup_email_verification_main_button)
                .setWhiteText(R.string.more_settings_account_popup_email_verification_sub_button)
                .setListener(new GuideButtonsDialog.ButtonClickListener() {
                       @Override
                       public void onPrimaryClick(BaseDialog dialog, View v) {
                           presenter.sendEmailVerification(email);
                       }

                       @Override
                       public void onLinkClick(BaseDialog dialog, View v) {

                       }

                       @Override
                       public void onWhiteClick(BaseDialog dialog, View v) {
                           showEmailPasswordDialog();
                       }
                   });
        guideButtonsDialog.show();
    }

    /**
     * Shows the title and body supplied by the presenter with two buttons; only one callback does
     * work, requesting contact access through ContactPermissionHelper.
     */
    @Override
    public void showBannedPopup(String title, String body){
        String positive = getString(R.string.button_contact_us);
        String negative = getString(R.string.button_ok);
        MessageDialog messageDialog = new MessageDialog();
        messageDialog.setTexts(title, body, positive, negative);
        messageDialog.setButtonListener(new MessageDialog.ButtonListener() {
            @Override
            public void onPositive() {

            }
            @Override
            public void onNegative() {
              ContactPermissionHelper.requestContacts(context);
            }
        });

        messageDialog.show(getSupportFragmentManager(), "SimpleSubmitBottomSheetDialogFragment");
    }


    /**
     * Starts the login screen and finishes this one, so pressing back does not return here.
     */
    @Override
    public void close() {
        startActivity(LoginActivity.createIntent(context, true, false, false));
        finish();
    }

    /**
     * Single-button notice whose callbacks are both empty, so it only informs and is then
     * dismissed.
     */
    @Override
    public void showPopup(String title, String body) {
        MessageDialog messageDialog = new MessageDialog();
        messageDialog.setTexts(title, body, getString(R.string.button_ok), null);
        messageDialog.setButtonListener(new MessageDialog.ButtonListener() {
            @Override
            public void onPositive() {
            }
            @Override
            public void onNegative() {
            }
        });

        messageDialog.show(getSupportFragmentManager(), "SimpleSubmitBottomSheetDialogFragment");
    }

    /**
     * After the base step, this wires each row's click listener. It reads the view fields, so it
     * must run after setContentLayout has bound them.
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

        emailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three cases come from the current EMAIL authorization: none opens registration,
                // a verified one offers unlinking, and an unverified one offers resending
                // verification to the stored address.
                SettingAuthorizationResponse.Authorization authorization = presenter.getAuthorization(AuthorizationType.EMAIL);

                if (authorization == null) {
                    AccountActivity.this.showEmailRegisterDialog();
                } else if (authorization.is_verified) {
                    AccountActivity.this.showUnlinkEmailDialog(authorization);
                } else {
                    AccountActivity.this.showEmailVerifyDialog(authorization.identification);
                }
            }
        });

        emailPasswordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an email authorization there is no password to change, so the tap falls
                // back to registering an email and password.
                if (AccountActivity.this.presenter.getAuthorization(AuthorizationType.EMAIL) != null) {
                    AccountActivity.this.showPasswordChangeDialog();
                } else {
                    AccountActivity.this.showEmailRegisterDialog();
                }
            }
        });

        accountOutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountActivity.this.openAccountOut();
            }
        });

        logoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountActivity.this.showLogoutDialog();
            }
        });

        facebookLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A linked Facebook account goes to the same unlink dialog as email. Otherwise the
                // Facebook SDK login starts with the shared read permissions, and its result
                // arrives through onActivityResult, which forwards it to the presenter.
                SettingAuthorizationResponse.Authorization auth = presenter.getAuthorization(AuthorizationType.FACEBOOK);
                if (auth != null) {
                    AccountActivity.this.showUnlinkEmailDialog(auth);
                } else {
                    LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList(FacebookPermissions.readPermissions));
                }
            }
        });

        phoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountActivity.this.openPhoneVerification();
            }
        });
    }

    @Override
    protected void onSetup() {
        super.onSetup();
        // savedState is the base class's restored bundle and is null on first creation. In that
        // case the mode comes from the launch intent, defaulting to false if the extra is absent.
        if (savedState == null) {
            this.authorizationMode = getIntent().getBooleanExtra("authorization_mode", false);
        } else {
            this.authorizationMode = savedState.getBoolean("authorization_mode", false);
        }
    }

    @Override
    protected void init() {
        super.init();
        // All four rows start disabled, so taps are ignored until showAuthorization has filled the
        // rows and enabled them again.
        emailFalseText.setVisibility(View.INVISIBLE);
        emailLayout.setEnabled(false);
        emailPasswordLayout.setEnabled(false);
        facebookLayout.setEnabled(false);
        phoneLayout.setEnabled(false);
        if (this.authorizationMode) {
            titleText.setText(R.string.more_settings_account_top_bar_title_from_edit_profile);
            bottomWrap.setVisibility(View.GONE);
        } else {
            titleText.setText(R.string.more_settings_account_top_bar_title);
            bottomWrap.setVisibility(View.VISIBLE);
        }
        // The presenter is created here, after the views are bound; onSelected can replace it
        // later.
        presenter = new AuthorizationPresenterImpl(this);
    }

    /**
     * Binds every view field after the base class sets the layout. These lookups must happen
     * before createLoadingTimer and init use the fields.
     */
    @Override
    protected void setContentLayout(int resID) {
        super.setContentLayout(resID);
        backButton = (ImageView)findViewById(R.id.buttonBack);
        titleText = (TextView)findViewById(R.id.textTitle);
        bottomWrap =(LinearLayout) findViewById(R.id.act_layout_wrap_bottom);

        emailLayout = (ConstraintLayout)findViewById(R.id.act_sa_layout_accountemail);
        certificationImage = (ImageView)findViewById(R.id.act_sa_img_certification);
        emailText = (TextView)findViewById(R.id.act_sa_text_email);
        emailFalseText = (TextView)findViewById(R.id.act_sa_text_email_false);

        emailPasswordLayout = (ConstraintLayout)findViewById(R.id.act_sa_layout_accountpassword);
        emailPasswordText = (TextView)findViewById(R.id.act_sa_text_password);

        facebookLayout = (ConstraintLayout)findViewById(R.id.act_sa_layout_facebook);
        facebookText = (TextView)findViewById(R.id.act_sa_text_facebook);

        phoneLayout = (ConstraintLayout)findViewById(R.id.act_sa_layout_phone);
        phoneText = (TextView)findViewById(R.id.act_sa_text_phone);

        logoutLayout = (RelativeLayout)findViewById(R.id.act_sa_layout_logout);
        accountOutLayout = (RelativeLayout)findViewById(R.id.act_sa_layout_out);
    }

    /**
     * Results from the account-out screen (request code 1000), from phone verification (request
     * code 1001) and from any other activity started here go to the presenter after the base
     * handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.presenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The order of the four setup calls matters: the mode flag must be set before init reads it,
     * and the views must be bound before listeners and init use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        onSetup();

        setContentLayout(R.layout.activity_account);
        createLoadingTimer();
        init();
    }

    /**
     * Saves the mode so that a recreated activity keeps the same title and bottom area instead of
     * rereading the intent.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("authorization_mode", this.authorizationMode);
        super.onSaveInstanceState(outState);
    }

    /**
     * Calls presenter.start on every start, including returns from the screens opened here. The
     * presenter exists by now because init ran in onCreate.
     */
    @Override
    protected void onStart() {
        super.onStart();
        presenter.start();
    }

    /**
     * Resets every row to its not-set look and then overrides it for each authorization, so a type
     * missing from the list keeps the default. For example, an unverified EMAIL entry with an
     * empty phone number shows the address in op80 with the certification image visible but
     * disabled. It marks the password as set, leaves Facebook unlinked and shows the phone as not
     * entered. A null response leaves the rows disabled.
     */
    @Override
    public void showAuthorization(SettingAuthorizationResponse data) {
        if(data == null){
            return;
        }
        certificationImage.setVisibility(View.INVISIBLE);
        emailFalseText.setVisibility(View.VISIBLE);
        emailText.setVisibility(View.INVISIBLE);
        emailFalseText.setText(R.string.more_settings_account_facebook_not_linked);
        emailFalseText.setTextColor(resources.getColor(R.color.guide_black_op40));

        emailPasswordText.setText(R.string.more_settings_account_password_not_setted);
        emailPasswordText.setTextColor(resources.getColor(R.color.guide_black_op40));

        facebookText.setText(R.string.more_settings_account_facebook_not_linked);
        facebookText.setTextColor(resources.getColor(R.color.guide_black_op40));

        // Entries with a null type are skipped. A later entry of the same type overwrites the text
        // set by an earlier one.
        for (SettingAuthorizationResponse.Authorization auth : data.authorizations) {
            if(auth.type != null) {
                switch (auth.type) {
                    case EMAIL:
                        // The verified and unverified branches differ only in the certification
                        // image's enabled state and the email text color, op90 against op80.
                        if (auth.is_verified) {
                            emailFalseText.setVisibility(View.INVISIBLE);
                            certificationImage.setVisibility(View.VISIBLE);
                            certificationImage.setEnabled(true);
                            emailText.setVisibility(View.VISIBLE);
                            emailText.setText(auth.identification);
                            emailText.setTextColor(resources.getColor(R.color.guide_black_op90));
                            emailPasswordText.setText(R.string.more_settings_account_password_setted);
                            emailPasswordText.setTextColor(resources.getColor(R.color.guide_black_op80));
                        } else {
                            emailFalseText.setVisibility(View.INVISIBLE);
                            certificationImage.setVisibility(View.VISIBLE);
                            certificationImage.setEnabled(false);
                            emailText.setVisibility(View.VISIBLE);
                            emailText.setText(auth.identification);
                            emailText.setTextColor(resources.getColor(R.color.guide_black_op80));
                            emailPasswordText.setText(R.string.more_settings_account_password_setted);
                            emailPasswordText.setTextColor(resources.getColor(R.color.guide_black_op80));
                        }
                        break;
                    case FACEBOOK:
                        facebookText.setText(R.string.more_settings_account_facebook_linked);
                        facebookText.setTextColor(resources.getColor(R.color.guide_black_op80));
                        break;
                }
            }

        }

        // phone_number must be non-null here; an empty string means no number is stored.
        if (data.phone_number.length() > 0) {
            phoneText.setText(data.phone_number);
            phoneText.setTextColor(resources.getColor(R.color.guide_black_op80));
        } else {
            phoneText.setText(R.string.more_settings_account_mobile_number_not_input);
            phoneText.setTextColor(resources.getColor(R.color.guide_black_op40));
        }

        // The rows are enabled last, after all their text is set.
        emailLayout.setEnabled(true);
        emailPasswordLayout.setEnabled(true);
        facebookLayout.setEnabled(true);
        phoneLayout.setEnabled(true);
    }


    /**
     * Receives the grant result from the launcher and passes it on unchanged, so a denial still
     * reaches the support step as false.
     */
    private void onPermissionResult(Boolean isAllowed) {
        requestContactsPermission(isAllowed);
    }

    /**
     * ContactPermissionRequester is told whether the permission was granted instead of this method
     * checking it.
     */
    @SuppressLint("MissingPermission")
    private void requestContactsPermission(Boolean isAllowed) {
        ContactPermissionRequester.openSupport(this, isAllowed, ContactPermissionRequester.PermissionType.Contact);
    }

    /**
     * Uses request code 1000; the result flows through onActivityResult to the presenter.
     */
    public void openAccountOut() {
        startActivityForResult(AccountOutActivity.newIntent(context, false), 1000);
    }

    /**
     * Uses request code 1001. It is reached from the phone row and from the duplicate-number
     * dialog.
     */
    public void openPhoneVerification() {
        Intent intent = new Intent(activity, PhoneVerificationActivity.class);
        startActivityForResult(intent, 1001);
    }

    /**
     * Replaces the presenter used by every later click handler and lifecycle call.
     */
    @Override
    public void onSelected(AuthorizationPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Returns the activity field inherited from the base class.
     */
    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void setLoading(boolean isLoading) {

        super.setLoading(isLoading);
    }

    @Override
    public void dismissLoading() {

        super.dismissLoading();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The GET_ACCOUNTS request here goes through the Activity Result launcher, so its answer
     * arrives in onPermissionResult rather than in this method.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }




    @Override
    protected void onStop() {

        super.onStop();
    }

    /**
     * Starts the phone blocking screen without finishing this one.
     */
    @Override
    public void onPhoneVerified() {
        startActivity(BlockingPhoneActivity.newIntent(context, false));
    }
}
