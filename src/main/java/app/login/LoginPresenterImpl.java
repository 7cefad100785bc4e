/*
 * Drives email login for a LoginView. loadDeviceInfo caches the device identifiers, and
 * loginWithEmail hashes the password and then either sends the user to phone verification or calls
 * the login repository. A successful response is kept and handed to the view only after the
 * credentials are saved. Saving goes through the repository's credential callback, which may start
 * a resolution dialog whose outcome comes back through onActivityResult with request code 1003.
 * The stored gateway response is shared between the login callback and onActivityResult, and
 * loadDeviceInfo is expected to run before loginWithEmail so that the device identifiers are set.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Resources;

import com.jallelor.cupist.GlamApp;
import com.jallelor.cupist.R;
import com.jallelor.cupist.data.source.authorization.AuthorizationDataSource;
import com.jallelor.cupist.data.DataManager;
import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.data.model.glam.PreparedCredential;
import com.jallelor.cupist.data.model.glam.request.ContactRequest;
import com.jallelor.cupist.data.model.glam.request.LoginRequest;
import com.jallelor.cupist.data.model.glam.response.GatewayResponse;
import com.jallelor.cupist.data.model.glam.response.authorization.AuthorizationResponse;
import com.jallelor.cupist.data.source.LoadDataEndCallBack;
import com.jallelor.cupist.data.source.LoadDataWithGoogleCredentialCallBack;
import com.jallelor.cupist.data.source.login.LoginLoadDataCallBack;
import com.jallelor.cupist.data.source.login.LoginRepository;
import com.jallelor.cupist.data.types.AuthorizationType;
import com.google.android.gms.common.api.ResolvableApiException;

import java.security.NoSuchAlgorithmException;
import java.util.List;

import app.common.util.PasswordHasher;

public class LoginPresenterImpl implements LoginPresenter{

    private LoginView view;
    /**
     * Null until loadDeviceInfo runs; sent with every login request together with
     * deviceIdEncoding.
     */
    private String deviceId;
    private String deviceIdEncoding;
    private DataManager dataManager = DataManager.getInstance();
    private LoginRepository loginRepository = LoginRepository.getInstance();
    private PrefManager prefManager = PrefManager.getInstance();
    /**
     * Set on a successful login and read later both by the credential-save callback and by
     * onActivityResult, so a success can be reported after a resolution dialog.
     */
    private GatewayResponse gatewayResponse;
    private Resources resources;

    public LoginPresenterImpl(LoginView view){
        this.view = view;
        // Registers this presenter with the view as soon as the presenter is built.
        view.onSelected(this);
        resources = GlamApp.appResources;
    }

    @Override
    public void loadDeviceInfo() {
        // Reads both identifiers from the application-wide authorization data source, replacing
        // any values cached earlier.
        final AuthorizationDataSource dataSource = GlamApp.instance.get().getAuthorizationDataSource();
        deviceId = dataSource.getDeviceId();
        deviceIdEncoding = dataSource.getDeviceIdEncoding();
    }

    @Override
    public void loginWithEmail(String email, String password) {
        try {
            // Hashing happens before any loading indicator is shown, so a NoSuchAlgorithmException
            // leaves the view untouched and is only printed.
            String md5Password = PasswordHasher.hash(password);
            // A missing verification id reads as -1. That value, like 0, fails the check below and
            // routes to phone verification without any network call.
            int verificationId = PrefManager.getInstance().getInt(PrefManager.KEY.INT_PHONE_VERIFICATION_ID, -1);

            LoginRequest loginRequest = new LoginRequest(email, md5Password, AuthorizationType.EMAIL, verificationId);
            // Example: when no verification id is stored, the id is -1, so -1 <= 0 holds and the
            // view navigates to phone verification instead of logging in.
            if(loginRequest.phone_verification_id <= 0){
                view.navigateToPhoneVerification();
            }else{
                view.setLoading(true);
                // If loadDeviceInfo was never called, deviceId and deviceIdEncoding are passed as
                // null.
                loginRepository.authorizationWithLogin(loginRequest, deviceId, deviceIdEncoding, new LoginLoadDataCallBack<GatewayResponse>() {
                    @Override
                    public void onDataLoaded(LoginRequest request, GatewayResponse response) {

                        view.dismissLoading();
                        // Kept in a field because onActivityResult reports this same response
                        // after a credential resolution dialog.
                        gatewayResponse = response;
                        // onLoginSuccess is reached only through the save callback, so success is
                        // shown after credentials are handled, or not at all if saveCredentials
                        // returns early.
                        saveCredentials(new PreparedCredential(request.identification, request.password, request.type, response), new LoadDataEndCallBack<PreparedCredential>() {
                            @Override
                            public void onDataLoaded(PreparedCredential data) {
                                view.onLoginSuccess(gatewayResponse);
                            }
                        });
                    }

                    // Most failure callbacks below only hide the loading indicator and show
                    // nothing else.
                    @Override
                    public void onDataNotAvailable() {
                        view.dismissLoading();
                    }

                    @Override
                    public void onInvalidRequest(LoginRequest mRequest) {
                        view.dismissLoading();
                    }

                    @Override
                    public void onInvalidCredentialException(LoginRequest mRequest) {
                        view.dismissLoading();
                    }

                    @Override
                    public void onUserNeedVerificationException(LoginRequest mRequest, GatewayResponse mGatewayResponse) {
                        view.dismissLoading();
                    }

                    @Override
                    public void onUserBlockException(LoginRequest request, GatewayResponse mGatewayResponse) {
                        view.dismissLoading();

                    }

                    @Override
                    public void onUserOutException(LoginRequest mRequest, GatewayResponse mGatewayResponse) {
                        view.dismissLoading();
                    }

                    @Override
                    public void onDuplicateDeviceException(List<AuthorizationResponse> mDuplicateDevices) {
                        view.dismissLoading();
                        view.showDuplicateDevices(mDuplicateDevices);
                    }

                    @Override
                    public void onTooManyApiCallException(String message) {
                        view.dismissLoading();
                    }

                    @Override
                    public void onFacebookException(LoginRequest request, String message) {
                        view.dismissLoading();
                    }

                    @Override
                    public void onFacebookBlockException(LoginRequest request, String message) {
                        view.dismissLoading();
                    }

                    @Override
                    public void onFacebookFriendPermissionDeniedException(LoginRequest request) {
                        view.dismissLoading();
                    }

                    @Override
                    public void onFacebookFriendLackException(LoginRequest request, int requirementCount, int actualCount) {
                        view.dismissLoading();
                    }

                    @Override
                    public void onPhoneBlockException(LoginRequest request, String message) {
                        view.dismissLoading();
                        // The banned-number title string is passed for both the title and the
                        // message arguments.
                        view.showErrorDialog(resources.getString(R.string.popup_banned_mobile_number_title), resources.getString(R.string.popup_banned_mobile_number_title));
                    }

                    @Override
                    public void onDuplicateException(AuthorizationType type) {
                        view.dismissLoading();

                        // A null type shows nothing, and types other than EMAIL,
                        // FACEBOOK_ACCOUNT_KIT and PHONE fall out of the switch without a message.
                        if(type != null){
                            switch (type){
                                case EMAIL:
                                    view.showEmailDuplicated(email);
                                    break;
                                case FACEBOOK_ACCOUNT_KIT:
                                case PHONE:
                                    // The duplicated number shown comes from the phone stored in
                                    // preferences during verification, not from the login request.
                                    String phoneNumber = dataManager.preferenceManager.getString(PrefManager.KEY.STR_PHONE_VERIFICATION_PHONE_NUMBER);
                                    view.showDuplicatePhoneDialog(resources.getString(R.string.popup_duplicated_mobile_number_title)
                                            , resources.getString(R.string.popup_duplicated_mobile_number_subtitle)
                                            , phoneNumber
                                            , ContactRequest.TYPE.PHONE
                                            , resources.getString(R.string.contact_us_in_app_content_duplicated_mobile_number_sign_up, phoneNumber));
                                    break;
                            }
                        }
                    }
                });
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the credential through the repository and reports to callBack in every handled
     * outcome; a failure or a failed resolution reports null, so the login flow still completes.
     */
    public void saveCredentials(PreparedCredential credential, LoadDataEndCallBack<PreparedCredential> callBack){
        Activity activity = view.getActivity();
        // With no activity attached, the method returns without calling callBack, so the caller's
        // success step never runs.
        if(activity == null){
            return;
        }
        // Shows loading again, because the login callback has already dismissed it before this
        // call.
        view.setLoading(true);
        loginRepository.createCredentials(activity, credential, new LoadDataWithGoogleCredentialCallBack<PreparedCredential>() {
            @Override
            public void onDataLoaded(PreparedCredential data) {
                view.dismissLoading();
                if(callBack != null){
                    callBack.onDataLoaded(data);
                }
            }

            @Override
            public void onDataNotAvailable() {
                view.dismissLoading();
                // Reports null instead of failing, which lets the login flow still reach
                // onLoginSuccess.
                if(callBack != null){
                    callBack.onDataLoaded(null);
                }
            }

            @Override
            public void onResolvableApiException(ResolvableApiException e) {
                view.dismissLoading();
                // Loading is dismissed before the resolution starts, and callBack is not called
                // here, so success is reported only through onActivityResult.
                try {
                    // the result comes back through onActivityResult with request code 1003
                    e.startResolutionForResult(activity, 1003);
                } catch (IntentSender.SendIntentException exception) {
                    // If the resolution intent cannot be sent, the flow continues as if nothing
                    // was saved.
                    if(callBack != null){
                        callBack.onDataLoaded(null);
                    }
                    exception.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1003 reports success with the stored response whatever the result code, so
        // a cancelled resolution still completes the login; other request codes are ignored.
        switch (requestCode){
            case 1003:
                view.onLoginSuccess(gatewayResponse);
                break;
        }
    }

    @Override
    public void start() {

    }
}
