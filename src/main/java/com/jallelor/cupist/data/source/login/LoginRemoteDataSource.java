/*
 * Runs the app's login work against its backend: token refresh, sign-in, new-account registration,
 * session loading, logout, invitation codes and push-token registration. It also reads, saves and
 * deletes the account's Google Smart Lock entry. A sign-in goes through these steps: an
 * access-token request, then a gateway call that loads the session, then a test-group fetch and
 * API keys, then an optional device authorization. Each failure goes to a LoginLoadDataCallBack,
 * sorted by error type. When a Facebook or Google token request returns INVALID_CREDENTIALS, the
 * flow registers the account and then loops back into login. Two fields carry a flag and a start
 * time from that registration to the next gateway success, so account creation is logged once.
 * Almost every result arrives on a Retrofit or Play services callback; only the no-argument
 * refreshToken blocks.
 */
package com.jallelor.cupist.data.source.login;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.statistics.StatisticsFacade;

import org.greenrobot.eventbus.EventBus;

import com.jallelor.cupist.GlamApp;
import com.jallelor.cupist.authorization.data.GoogleClientManager;
import com.jallelor.cupist.data.source.authorization.AuthorizationDataSource;
import com.jallelor.cupist.config.data.response.ApiKeyResponse;
import com.jallelor.cupist.constant.data.source.ConstantDataSource;
import com.jallelor.cupist.data.DataManager;
import com.jallelor.cupist.data.eventBus.EventBusEnumMessage;
import com.jallelor.cupist.data.eventBus.EventBusUtils;
import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.data.model.glam.PreparedCredential;
import com.jallelor.cupist.data.model.glam.request.LoginRequest;
import com.jallelor.cupist.data.model.glam.request.RegistGoogleCloudMessageRequest;
import com.jallelor.cupist.data.model.glam.request.authorization.AuthorizationRequest;
import com.jallelor.cupist.data.model.glam.response.AccessTokenResponse;
import com.jallelor.cupist.data.model.glam.response.ErrorCodeResponse;
import com.jallelor.cupist.data.model.glam.response.GatewayResponse;
import com.jallelor.cupist.data.model.glam.response.authorization.AuthorizationResultResponse;
import com.jallelor.cupist.data.model.glam.response.validate.ValidationFacebookResponse;
import com.jallelor.cupist.data.remote.ApiManager;
import com.jallelor.cupist.data.remote.RemoteCallback;
import com.jallelor.cupist.data.remote.api.glam.GlamApiAuthorization;
import com.jallelor.cupist.data.remote.api.glam.GlamApiDevice;
import com.jallelor.cupist.data.remote.api.glam.GlamApiGateway;
import com.jallelor.cupist.data.remote.api.glam.GlamApiOauth;
import com.jallelor.cupist.data.remote.api.glam.GlamApiRecommend;
import com.jallelor.cupist.data.source.LoadDataCallBack;
import com.jallelor.cupist.data.source.LoadDataEndCallBack;
import com.jallelor.cupist.data.source.LoadDataWithGoogleCredentialCallBack;
import com.jallelor.cupist.data.source.facebook.FacebookLoadDataCallBack;
import com.jallelor.cupist.data.source.facebook.FacebookRepository;
import com.jallelor.cupist.data.source.user.UserRepository;
import com.jallelor.cupist.data.source.validation.ValidationRepository;
import com.jallelor.cupist.data.types.AuthorizationType;
import com.jallelor.cupist.data.types.ErrorType;
import com.jallelor.cupist.exception.log.invite.InviteLink_3_LogException;
import com.jallelor.cupist.exception.log.invite.InviteLink_4_LogException;
import com.jallelor.cupist.exception.log.invite.InviteLink_5_LogException;
import com.jallelor.cupist.iplocation.data.IpLocationDataSource;
import com.jallelor.cupist.statistics.data.StatisticsConversion;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.CredentialRequestResponse;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.Map;

import app.common.util.DigitUtil;
import app.common.util.FacebookPermissions;

import kotlin.Unit;

import app.feature.FeatureRepository;

/**
 * One shared instance serves every flow, so the tracking flag and time below are shared by every
 * login that runs through it.
 */
public class LoginRemoteDataSource  implements LoginDataSource {
    private static final String TAG = "LoginRemoteDataSource";
    private static LoginRemoteDataSource instance = null;
    
    /**
     * The instance is created on the first call and the same one is returned on every later call.
     */
    public static LoginRemoteDataSource getInstance() {
        if (instance == null)
            instance = new LoginRemoteDataSource();
        return instance;
    }

    /**
     * Used to build a fresh Retrofit service for each request and to reach preference storage.
     */
    private final DataManager mDataManager = DataManager.getInstance();

    /**
     * The registration success path sets this just before calling login. The login-flavoured
     * gateway checks it and clears it, so the account-creation events go out once per
     * registration.
     */
    boolean isReadyPostCreationTracking = false;
    /**
     * Wall-clock milliseconds at registration success. The gateway subtracts it from the current
     * time to report debug_duration; for example, 4500 minus 1000 sends 3500.
     */
    long trackingTime = 0;

    /**
     * Used after a successful session load to push the timezone, with no callback.
     */
    final UserRepository userRepository = UserRepository.getInstance();

    /**
     * Fetches a new access token asynchronously, using the device identity, then re-sends the
     * request that failed, with its own callback. Every failure posts SESSION_EXPIRED on the
     * default EventBus instead of calling prevCallBack.
     */
    @Override
    public void refreshToken(Call prevCall, Callback prevCallBack) {
        // From API 23 on, without READ_PHONE_STATE the method posts SESSION_EXPIRED and returns
        // without making any network call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(GlamApp.appContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                EventBus.getDefault().post(EventBusEnumMessage.SESSION_EXPIRED);
                return;
            }
        }

        ConstantDataSource constantDataSource = GlamApp.Companion.get().getConstantDataSource();
        AuthorizationDataSource authorizationDataSource = GlamApp.Companion.get().getAuthorizationDataSource();

        String clientId = constantDataSource.getClientId();
        String clientSecret = constantDataSource.getClientSecret();
        String grantType = constantDataSource.getGrantType();
        String identification = authorizationDataSource.getDeviceId();
        String password = authorizationDataSource.getDeviceIdEncoding();
        // The device id is the identification, its encoded form is the password, and the grant is
        // typed as a DEVICE authorization.
        String type = AuthorizationType.DEVICE.getCode();

        mDataManager.buildRetrofit(ApiManager.HOST.GLAM).create(GlamApiOauth.class)
                .refreshToken(clientId, clientSecret, grantType, identification, password, type).enqueue(new Callback<AccessTokenResponse>() {
            @Override
            public void onResponse(Call<AccessTokenResponse> call, Response<AccessTokenResponse> apiResponse) {
                if (apiResponse.isSuccessful()) {
                    AccessTokenResponse response = apiResponse.body();
                    // The new token is stored first, so the retry is only sent after the
                    // preference holds it.
                    PrefManager.getInstance()
                            .putString(PrefManager.KEY.STR_APP_ACCESS_TOKEN, response.access_token);
                    // A Retrofit Call can run only once, so the original is cloned to send the
                    // same request again to the same callback; the original is then cancelled.
                    prevCall.clone().enqueue(prevCallBack);
                    prevCall.cancel();
                }
                else {
                    // Any non-2xx answer is treated like a network failure: the session is
                    // reported as expired and the original request is not retried.
                    EventBus.getDefault().post(EventBusEnumMessage.SESSION_EXPIRED);
                }
            }

            @Override
            public void onFailure(Call<AccessTokenResponse> call, Throwable t) {
                EventBus.getDefault().post(EventBusEnumMessage.SESSION_EXPIRED);
            }



        });
    }

    /**
     * Blocking version of the refresh: execute() runs on the calling thread, so callers must not
     * be on the main thread. It returns true for any successful HTTP response, false otherwise,
     * and posts SESSION_EXPIRED on every false path.
     */
    @Override
    public boolean refreshToken() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(GlamApp.appContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                EventBus.getDefault().post(EventBusEnumMessage.SESSION_EXPIRED);
                return false;
            }
        }


        try {
            ConstantDataSource constantDataSource = GlamApp.Companion.get().getConstantDataSource();
            AuthorizationDataSource authorizationDataSource = GlamApp.Companion.get().getAuthorizationDataSource();

            String clientId = constantDataSource.getClientId();
            String clientSecret = constantDataSource.getClientSecret();
            String grantType = constantDataSource.getGrantType();
            String identification = authorizationDataSource.getDeviceId();
            String password = authorizationDataSource.getDeviceIdEncoding();
            String type = AuthorizationType.DEVICE.getCode();

            Response<AccessTokenResponse> apiResponse = mDataManager.buildRetrofit(ApiManager.HOST.GLAM).create(GlamApiOauth.class)
                    .refreshToken(clientId, clientSecret, grantType, identification, password, type).execute();

            // When the body or its token is null on a 2xx answer, the stored token stays unchanged
            // and the method still returns true.
            if (apiResponse.isSuccessful()) {
                AccessTokenResponse accessTokenResponse = apiResponse.body();
                if (accessTokenResponse != null && accessTokenResponse.access_token != null) {
                    PrefManager.getInstance()
                            .putString(PrefManager.KEY.STR_APP_ACCESS_TOKEN, accessTokenResponse.access_token);
                }

                return true;
            }
            else
                EventBus.getDefault().post(EventBusEnumMessage.SESSION_EXPIRED);

        }
        catch (IOException e) {
            // Only IOException from execute() is caught here; a runtime exception thrown while
            // building or reading the call propagates to the caller.
            e.printStackTrace();
            EventBus.getDefault().post(EventBusEnumMessage.SESSION_EXPIRED);
        }

        return false;
    }



    /**
     * Gets the current Firebase messaging token and sends it to the backend with the device model
     * and the app version code. The result is ignored: RemoteCallback gets a null listener. A
     * failed task or an empty token sends nothing. Called after device authorization and after
     * each gateway success.
     */
    final void callRegistFirebaseCloudMessage() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }

                        if (!task.getResult().isEmpty()) {
                            PackageInfo packageInfo = DigitUtil.getPackageInfo();
                            // When package info can't be read, the version code falls back to a
                            // fixed number here, while callAuthorizationDevice falls back to 0.
                            RegistGoogleCloudMessageRequest request = new RegistGoogleCloudMessageRequest(Build.MODEL, task.getResult(), packageInfo != null ? packageInfo.versionCode : 618);
                            mDataManager.buildRetrofit(ApiManager.HOST.GLAM).create(GlamApiDevice.class).registGoogleCloudMessage(request).enqueue(new RemoteCallback<JsonObject>(null));
                        }

                    }
                });
    }

    /**
     * Binds this device to the account with the given identification and password, the platform
     * code "A", the model and the version code. On success it registers the push token before
     * reporting to cb. API errors pass the server's error type; a network failure or exception
     * becomes UNDEFINED. cb may be null.
     */
    final void callAuthorizationDevice(String identification, String password, LoadDataCallBack<JsonObject> cb) {
        PackageInfo packageInfo = DigitUtil.getPackageInfo();
        mDataManager.buildRetrofit(ApiManager.HOST.GLAM).create(GlamApiDevice.class)
                .authorizationDevice(identification, password, "A", Build.MODEL, packageInfo != null ? packageInfo.versionCode : 0).enqueue(new RemoteCallback<JsonObject>(new RemoteCallback.RemoteCallbackListener<JsonObject>() {
            @Override
            public void onSuccess(Call<JsonObject> call, JsonObject response) {
                callRegistFirebaseCloudMessage();
                if (cb != null) cb.onDataLoaded(response);
            }

            @Override
            public void onError(ErrorCodeResponse errorResponse) {
                if (cb != null) cb.onDataNotAvailable(errorResponse.error);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (cb != null) cb.onDataNotAvailable(ErrorType.UNDEFINED);
            }

            @Override
            public void onException(Exception e) {
                if (cb != null) cb.onDataNotAvailable(ErrorType.UNDEFINED);
            }
        }));
    }

    /**
     * Posts the login request to the OAuth endpoint. On success the access token is written to
     * preferences before cb runs, so anything cb starts, such as the gateway call, runs after the
     * token is saved. API errors forward the server's error type so callers can branch on it; a
     * network failure or exception becomes UNDEFINED.
     */
    private void callAccessToken(LoginRequest loginRequest, LoadDataCallBack<AccessTokenResponse> cb) {

        mDataManager.buildRetrofit(ApiManager.HOST.GLAM).create(GlamApiOauth.class)
                .accessToken(loginRequest).enqueue(new RemoteCallback<AccessTokenResponse>(new RemoteCallback.RemoteCallbackListener<AccessTokenResponse>() {
            @Override
            public void onSuccess(Call<AccessTokenResponse> call, AccessTokenResponse response) {
                mDataManager.preferenceManager.putString(PrefManager.KEY.STR_APP_ACCESS_TOKEN, response.access_token);
                if (cb != null) cb.onDataLoaded(response);
            }

            @Override
            public void onError(ErrorCodeResponse errorResponse) {
                if (cb != null) cb.onDataNotAvailable(errorResponse.error);
            }

            @Override
            public void onFailure(Call<AccessTokenResponse> call, Throwable t) {
                if (cb != null) cb.onDataNotAvailable(ErrorType.UNDEFINED);
            }

            @Override
            public void onException(Exception e) {
                if (cb != null) cb.onDataNotAvailable(ErrorType.UNDEFINED);
            }
        }));
    }
    
    /**
     * Reached when a Facebook token request returns INVALID_CREDENTIALS. Asks the backend for the
     * minimum friend count required for this Facebook id, then either continues to registration or
     * reports why it can't. An error from the validation call is mapped to a block, an invalid
     * request or a generic failure.
     */
    private void callValidateFacebook(LoginRequest loginRequest, String identification, String password, LoginLoadDataCallBack<GatewayResponse> cb) {
        ValidationRepository.getInstance().validateFacebook(loginRequest.identification, new LoadDataCallBack<ValidationFacebookResponse>(){

            @Override
            public void onDataLoaded(ValidationFacebookResponse response) {
                // A minimum of zero or less needs no friend check, and registration starts right
                // away.
                if (response.minimum_friend_count <= 0)
                    authorizationWithLogin(loginRequest, identification, password, cb);
                else {
                    FacebookRepository.getInstance().getFriendsCount(new FacebookLoadDataCallBack<Integer>() {
                        @Override
                        public void onDataLoaded(Integer friendsCount) {
                            // The count must be strictly greater than the minimum. With a minimum
                            // of 10, a count of 10 reports onFacebookFriendLackException(10, 10),
                            // while 11 goes on to registration.
                            if (friendsCount > response.minimum_friend_count)
                                authorizationWithLogin(loginRequest, identification, password, cb);
                            else {
                                if (cb != null) {
                                    cb.onFacebookFriendLackException(loginRequest, response.minimum_friend_count, friendsCount);
                                }
                            }
                        }

                        @Override
                        public void onParseException() {
                            // Parse and token-expiry failures both reach the caller as a generic
                            // Facebook exception with a null message; only the undefined case
                            // passes its text.
                            if (cb != null) cb.onFacebookException(loginRequest, null);
                        }

                        @Override
                        public void onTokenExpiredException() {
                            if (cb != null) cb.onFacebookException(loginRequest, null);
                        }

                        @Override
                        public void onPermissionDeniedException() {
                            // A missing friends permission has its own callback, so the caller can
                            // ask for it again instead of showing an error.
                            if (cb != null) cb.onFacebookFriendPermissionDeniedException(loginRequest);
                        }

                        @Override
                        public void onUndefinedException(String exception) {
                            if (cb != null) cb.onFacebookException(loginRequest, exception);
                        }
                    });
                }
            }

            @Override
            public void onDataNotAvailable(ErrorType errorType) {
                if (cb != null) {
                    // FACEBOOK_BLOCK passes the Facebook identification from the request,
                    // INVALID_REQUEST passes the request, and every other type is a generic
                    // failure.
                    switch (errorType){
                        case FACEBOOK_BLOCK:
                            cb.onFacebookBlockException(loginRequest, loginRequest.identification);
                            break;
                        case INVALID_REQUEST:
                            cb.onInvalidRequest(loginRequest);
                            break;
                        default:
                            cb.onDataNotAvailable();
                    }
                }
            }
        });
    }

    /**
     * Sends a registration request built from the login request, the identification and
     * sitePackItems, which is the IP-location result or null. A non-empty authorizations list in
     * the reply means the account can't be created here, and that list goes back to the caller. An
     * empty list counts as a new account: tracking is armed and login runs again, repeating the
     * token and gateway steps.
     */
    private void authorizationWithLogin(LoginRequest loginRequest, String identification, String password, Map<String, Object> sitePackItems, LoginLoadDataCallBack<GatewayResponse> cb) {
        AuthorizationRequest request = new AuthorizationRequest(loginRequest, identification, sitePackItems);
        mDataManager.buildRetrofit(ApiManager.HOST.GLAM).create(GlamApiAuthorization.class)
                .authorization(request).enqueue(new RemoteCallback<AuthorizationResultResponse>(new RemoteCallback.RemoteCallbackListener<AuthorizationResultResponse>() {
            @Override
            public void onSuccess(Call<AuthorizationResultResponse> call, AuthorizationResultResponse response) {
                if (response.authorizations.size() > 0) {
                    if (cb != null) cb.onDuplicateDeviceException(response.authorizations);
                }
                else {
                    // Flag and time are set before login is called, so the gateway reached through
                    // login sees them.
                    isReadyPostCreationTracking = true;
                    trackingTime = System.currentTimeMillis();
                    // The join method is read with an empty-string default, so the statistics
                    // property is always set to a string.
                    StatisticsFacade.setCustomProperty("initial_account_type", mDataManager.preferenceManager.getString(PrefManager.KEY.STR_JOIN_METHOD, ""));
                    login(loginRequest, identification, password, cb);
                }
            }

            @Override
            public void onError(ErrorCodeResponse errorResponse) {
                if (cb == null)
                    return;

                // DUPLICATE reports the request's own authorization type, while
                // PHONE_NUMBER_DUPLICATE always reports PHONE. A phone block passes the stored
                // verification phone number.
                switch (errorResponse.error){
                    case DUPLICATE:
                        cb.onDuplicateException(loginRequest.getAuthorization());
                        break;
                    case INVALID_REQUEST:
                        cb.onInvalidRequest(loginRequest);
                        break;
                    case FACEBOOK_BLOCK:
                        cb.onFacebookBlockException(loginRequest, loginRequest.identification);
                        break;
                    case PHONE_NUMBER_DUPLICATE:
                        cb.onDuplicateException(AuthorizationType.PHONE);
                        break;
                    case PHONE_NUMBER_BLOCK:
                        cb.onPhoneBlockException(loginRequest, mDataManager.preferenceManager.getString(PrefManager.KEY.STR_PHONE_VERIFICATION_PHONE_NUMBER));
                        break;
                    default:
                        cb.onDataNotAvailable();
                        break;
                }
            }

            @Override
            public void onFailure(Call<AuthorizationResultResponse> call, Throwable t) {
                if (cb != null) cb.onDataNotAvailable();
            }

            @Override
            public void onException(Exception e) {
                if (cb != null) cb.onDataNotAvailable();
            }
        }));
    }

    /**
     * Asks the config data source to refresh its API keys, throws away the response and calls cb
     * with null. cb is called without a null check, so it must be non-null.
     */
    final void requestApiKeys(LoadDataEndCallBack<Void> cb) {
        GlamApp.Companion.get().getConfigDataSource().requestApiKeys(new LoadDataEndCallBack<ApiKeyResponse>() {
            @Override
            public void onDataLoaded(ApiKeyResponse response) {
                cb.onDataLoaded(null);
            }
        });
    }

    /**
     * Sends a stored invitation code to the backend once. With no stored code it returns at once
     * and never calls cb. The code is removed before the join check and before the request, so a
     * failed or skipped send is never retried. A user who has already joined gets an InviteLink_3
     * report and no request.
     */
    @Override
    public void recommend(LoadDataCallBack<JsonObject> cb) {
        String invitationCode = mDataManager.preferenceManager.getString(PrefManager.KEY.STR_INVITATION_CODE);

        if (TextUtils.isEmpty(invitationCode)) {
            return;
        }

        mDataManager.preferenceManager.remove(PrefManager.KEY.STR_INVITATION_CODE);

        if (mDataManager.preferenceManager.getBoolean(PrefManager.KEY.BL_USER_JOIN_COMPLETE)) {
            new InviteLink_3_LogException("code / " + invitationCode).report();
            return;
        }

        mDataManager.buildRetrofit(ApiManager.HOST.GLAM).create(GlamApiRecommend.class)
                .recommendWithHashId(invitationCode)
                .enqueue(new RemoteCallback<JsonObject>(new RemoteCallback.RemoteCallbackListener<JsonObject>() {
                    @Override
                    public void onSuccess(Call<JsonObject> call, JsonObject response) {
                        if (cb != null) cb.onDataLoaded(response);
                    }

                    @Override
                    public void onError(ErrorCodeResponse errorResponse) {
                        if (cb != null) cb.onDataNotAvailable(errorResponse.error);

                        // The report text joins the code, the outcome word, the error type and the
                        // server's description, separated by " / " and a space.
                        trackInviteLinkException(invitationCode + " / error / " + errorResponse.error + " " + errorResponse.error_description);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (cb != null) cb.onDataNotAvailable(ErrorType.UNDEFINED);

                        trackInviteLinkException(invitationCode + " / fail / " + t.getMessage());
                    }

                    @Override
                    public void onException(Exception e) {
                        if (cb != null) cb.onDataNotAvailable(ErrorType.UNDEFINED);

                        trackInviteLinkException(invitationCode + " / exception / " + e.getMessage());
                    }
                }));
    }

    /**
     * Picks the report type from the join-complete flag at the time of the failure: InviteLink_4
     * before joining is complete, InviteLink_5 after.
     */
    private void trackInviteLinkException(String message) {
        if (!mDataManager.preferenceManager.getBoolean(PrefManager.KEY.BL_USER_JOIN_COMPLETE)) {
            new InviteLink_4_LogException(message).report();
        } else {
            new InviteLink_5_LogException(message).report();
        }
    }

    /**
     * Deletes the access token on the server. Only on success does it sign out of Google, clear
     * the local session through updateWithLogout, flush and end the statistics session, and then
     * call cb. On an error or failure nothing local is cleared.
     */
    @Override
    public void logout(LoadDataCallBack<JsonObject> cb) {
        mDataManager.buildRetrofit(ApiManager.HOST.GLAM).create(GlamApiOauth.class)
                .deleteAccessToken().enqueue(new RemoteCallback<JsonObject>(new RemoteCallback.RemoteCallbackListener<JsonObject>() {
            @Override
            public void onSuccess(Call<JsonObject> call, JsonObject response) {

                // The local cleanup finishes before cb runs, so the caller reacts to a state that
                // is already logged out.
                GoogleClientManager.logout();
                DataManager.getInstance().updateWithLogout();
                StatisticsFacade.flush();
                StatisticsFacade.endSession();

                if (cb != null) cb.onDataLoaded(response);
            }

            @Override
            public void onError(ErrorCodeResponse errorResponse) {
                if (cb != null) cb.onDataNotAvailable(errorResponse.error);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (cb != null) cb.onDataNotAvailable(ErrorType.UNDEFINED);
            }

            @Override
            public void onException(Exception e) {
                if (cb != null) cb.onDataNotAvailable(ErrorType.UNDEFINED);
            }
        }));
    }

    /**
     * Gets an access token, clears the local database, then loads the session through the
     * login-flavoured gateway. Token errors are turned into specific callbacks; cb may be null, in
     * which case errors are dropped.
     */
    @Override
    public void login(LoginRequest loginRequest, String identification, String password, LoginLoadDataCallBack<GatewayResponse> cb) {
        callAccessToken(loginRequest, new LoadDataCallBack<AccessTokenResponse>() {
            @Override
            public void onDataLoaded(AccessTokenResponse response) {
                GlamApp app = GlamApp.Companion.get();
                if (app != null) {
                    app.getDatabase().clearAsync(); // a new session: the cached data of the last one goes, as the newer login does
                }

                gateway(loginRequest, identification, password, cb);
            }

            @Override
            public void onDataNotAvailable(ErrorType errorType) {
                if (cb == null)
                    return;

                switch (errorType) {
                    case INVALID_CREDENTIALS:
                        cb.onInvalidCredentialException(loginRequest);
                        break;
                    case INVALID_REQUEST:
                        cb.onInvalidRequest(loginRequest);
                        break;
                    case TOO_MANY_REQUEST_ATTEMPT:
                        // The wait time comes from the error type itself, so the caller can tell
                        // the user how long to wait before the next attempt.
                        cb.onTooManyApiCallException(errorType.getApiCallLeftTime());
                        break;
                    default:
                        cb.onDataNotAvailable();
                        break;
                }
            }
        });
    }

    /**
     * Same success path as login. On INVALID_CREDENTIALS it treats the account as unregistered and
     * runs the friend-count validation, then registers. Unlike login, TOO_MANY_REQUEST_ATTEMPT
     * falls into the generic failure here.
     */
    @Override
    public void loginWithFacebook(LoginRequest loginRequest, String identification, String password, LoginLoadDataCallBack<GatewayResponse> cb) {
        callAccessToken(loginRequest, new LoadDataCallBack<AccessTokenResponse>() {
            @Override
            public void onDataLoaded(AccessTokenResponse response) {

                GlamApp app = GlamApp.Companion.get();
                if (app != null) {
                    app.getDatabase().clearAsync(); // a new session: the cached data of the last one goes, as the newer login does
                }

                gateway(loginRequest, identification, password, cb);
            }

            @Override
            public void onDataNotAvailable(ErrorType errorType) {
                switch (errorType) {
                    case INVALID_CREDENTIALS:
                        callValidateFacebook(loginRequest, identification, password, cb);
                        break;
                    case INVALID_REQUEST:
                        if (cb != null) cb.onInvalidRequest(loginRequest);
                        break;
                    default:
                        if (cb != null) cb.onDataNotAvailable();
                }
            }
        });
    }

    /**
     * Same as the Facebook flow, except that INVALID_CREDENTIALS goes straight to registration
     * without a friend-count check.
     */
    @Override
    public void loginWithGoogle(LoginRequest loginRequest, String identification, String password, LoginLoadDataCallBack<GatewayResponse> cb) {
        callAccessToken(loginRequest, new LoadDataCallBack<AccessTokenResponse>() {
            @Override
            public void onDataLoaded(AccessTokenResponse response) {
                GlamApp app = GlamApp.Companion.get();
                if (app != null) {
                    app.getDatabase().clearAsync(); // a new session: the cached data of the last one goes, as the newer login does
                }

                gateway(loginRequest, identification, password, cb);
            }

            @Override
            public void onDataNotAvailable(ErrorType errorType) {
                switch (errorType) {
                    case INVALID_CREDENTIALS:
                        authorizationWithLogin(loginRequest, identification, password, cb);
                        break;
                    case INVALID_REQUEST:
                        if (cb != null) cb.onInvalidRequest(loginRequest);
                        break;
                    default:
                        if (cb != null) cb.onDataNotAvailable();
                }
            }
        });
    }

    /**
     * Fetches IP-location data first when the app and its data source are available, and passes
     * the result as sitePackItems to the five-argument overload. Otherwise it registers with null
     * items.
     */
    @Override
    public void authorizationWithLogin(LoginRequest loginRequest, String identification, String password, LoginLoadDataCallBack<GatewayResponse> cb) {
        GlamApp app = GlamApp.Companion.get();
        final IpLocationDataSource ipLocationDataSource = app != null ? app.getIpLocationDataSource() : null;

        if (ipLocationDataSource != null) {
            ipLocationDataSource.getIpApi(false, response -> {
                authorizationWithLogin(loginRequest, identification, password, response, cb);
            });
        }
        else
            authorizationWithLogin(loginRequest, identification, password, null, cb);


    }

    /**
     * Loads the session for a user who is already signed in, with no login request. It does no
     * creation tracking and no device authorization. Any API error, failure or exception reaches
     * cb as a bare onDataNotAvailable.
     */
    @Override
    public void gateway(GatewayLoadDataCallBack<GatewayResponse> cb) {
        mDataManager.buildRetrofit(ApiManager.HOST.GLAM).create(GlamApiGateway.class)
                .gateway().enqueue(new RemoteCallback<GatewayResponse>(new RemoteCallback.RemoteCallbackListener<GatewayResponse>() {
            @Override
            public void onSuccess(Call<GatewayResponse> call, GatewayResponse gatewayResponse) {
                FeatureRepository featureRepository = GlamApp.Companion.get().getFeatureRepository();

                // The hash id is refreshed with no callback and its result is ignored.
                UserRepository.getInstance().getHashId(null);
                // The response is applied to preferences, feature flags, statistics and the region
                // lookup before the user status is checked, so this happens even for out, blocked
                // or unverified users.
                DataManager.getInstance().updatePreference(gatewayResponse);
                featureRepository.applyGatewayResponse(gatewayResponse);
                GlamApp app = GlamApp.Companion.get();
                if (app != null) {
                    app.getStatisticsRepository().logGatewayResponse(gatewayResponse);
                    app.getIpLocationDataSource().getCurrentRegion(false, false, null);
                    callRegistFirebaseCloudMessage();
                }

                // The status checks run in order: out, then blocked, then needs verification, and
                // the first true one wins. A user who is both out and blocked is reported as out.
                if (gatewayResponse.data.user.is_out) {
                    if (cb != null) cb.onUserOutException(gatewayResponse);
                } else if (gatewayResponse.data.user.is_block) {
                    if (cb != null) cb.onUserBlockException(gatewayResponse);
                } else if (gatewayResponse.data.user.is_fake) {
                    if (cb != null) cb.onUserNeedVerificationException(gatewayResponse);
                } else {
                    // Only an active user reaches here. The test-group fetch and then the API-key
                    // refresh must both finish before the caller gets the response.
                    featureRepository.fetchTestGroupAsync(new LoadDataEndCallBack<Unit>() {
                        @Override
                        public void onDataLoaded(Unit response) {
                            requestApiKeys(new LoadDataEndCallBack<Void>() {
                                @Override
                                public void onDataLoaded(Void response) {

                                    // When the server asks for it, Facebook permissions "id, name"
                                    // are requested again, with no callback.
                                    if (gatewayResponse.data.renew_facebook_token) {
                                        FacebookPermissions.requestPermissions("id, name", null);
                                    }

                                    // For a user not yet marked as recommended, recommend(null)
                                    // runs; it does nothing when no invitation code is stored.
                                    if (!gatewayResponse.data.was_recommand) {
                                        recommend(null);
                                    }

                                    userRepository.updateTimezone(null);
                                    callRegistFirebaseCloudMessage();
                                    if (cb != null) cb.onDataLoaded(gatewayResponse);
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void onError(ErrorCodeResponse errorResponse) {
                if (cb != null) cb.onDataNotAvailable();
            }

            @Override
            public void onFailure(Call<GatewayResponse> call, Throwable t) {
                if (cb != null) cb.onDataNotAvailable();
            }

            @Override
            public void onException(Exception e) {
                if (cb != null) cb.onDataNotAvailable();
            }
        }));
    }

    /**
     * Same session load as the other gateway, with two additions: it logs account creation after a
     * registration, and it binds the device when an identification and password are given. Every
     * callback carries the original login request.
     */
    @Override
    public void gateway(LoginRequest loginRequest, String identification, String password, LoginLoadDataCallBack<GatewayResponse> cb) {
        mDataManager.buildRetrofit(ApiManager.HOST.GLAM).create(GlamApiGateway.class)
                .gateway().enqueue(new RemoteCallback<GatewayResponse>(new RemoteCallback.RemoteCallbackListener<GatewayResponse>() {
            @Override
            public void onSuccess(Call<GatewayResponse> call, GatewayResponse gatewayResponse) {
                FeatureRepository featureRepository = GlamApp.Companion.get().getFeatureRepository();

                UserRepository.getInstance().getHashId(null);
                DataManager.getInstance().updatePreference(gatewayResponse);
                featureRepository.applyGatewayResponse(gatewayResponse);

                GlamApp app = GlamApp.Companion.get();
                if (app != null) {
                    app.getStatisticsRepository().logGatewayResponse(gatewayResponse);
                    app.getIpLocationDataSource().getCurrentRegion(false, false, null);
                    callRegistFirebaseCloudMessage();
                }

                // The flag is consumed here and is cleared even when the app is null, in which
                // case the creation events are skipped rather than delayed to a later gateway
                // call.
                if (isReadyPostCreationTracking) {
                    isReadyPostCreationTracking = false;
                    if (app != null) {
                        app.getStatisticsRepository().logConversion(StatisticsConversion.AccountCreation);
                        Bundle bundle = new Bundle();
                        bundle.putString("account_type", PrefManager.getInstance().getString(PrefManager.KEY.STR_JOIN_METHOD));
                        bundle.putString("debug_module", "old");
                        // Time from registration success to this gateway success. For example, a
                        // trackingTime of 1000 and a current time of 4500 send 3500.
                        bundle.putLong("debug_duration", System.currentTimeMillis() - trackingTime);
                        StatisticsFacade.newEventBuilder().enableAppsFlyer().sendWithBundle("account_creation", bundle);
                    }
                }

                if (gatewayResponse.data.user.is_out) {
                    if (cb != null) cb.onUserOutException(loginRequest, gatewayResponse);
                } else if (gatewayResponse.data.user.is_block) {
                    if (cb != null) cb.onUserBlockException(loginRequest, gatewayResponse);
                } else if (gatewayResponse.data.user.is_fake) {
                    if (cb != null) cb.onUserNeedVerificationException(loginRequest, gatewayResponse);
                } else {
                    featureRepository.fetchTestGroupAsync(new LoadDataEndCallBack<Unit>() {
                        @Override
                        public void onDataLoaded(Unit response) {
                            requestApiKeys(new LoadDataEndCallBack<Void>() {
                                @Override
                                public void onDataLoaded(Void response) {

                                    if (gatewayResponse.data.renew_facebook_token) {
                                        FacebookPermissions.requestPermissions("id, name", null);
                                    }

                                    if (!gatewayResponse.data.was_recommand) {
                                        recommend(null);
                                    }

                                    userRepository.updateTimezone(null);

                                    // Device binding runs only when both the identification and
                                    // the password are non-null. If binding fails, the caller gets
                                    // onDataNotAvailable even though the gateway succeeded.
                                    if (identification != null && password != null) {
                                        callAuthorizationDevice(identification, password, new LoadDataCallBack<JsonObject>() {
                                            @Override
                                            public void onDataLoaded(JsonObject response) {

                                                if (cb != null) cb.onDataLoaded(loginRequest, gatewayResponse);

                                                // The login statistics are sent after cb already has
                                                // the result. The try swallows any statistics
                                                // exception so it can't disturb the login.
                                                try {
                                                    Bundle bundle = new Bundle();
                                                    String type = loginRequest.type;
                                                    // A null type, EMAIL or PHONE counts as "manual",
                                                    // and any other authorization type counts as
                                                    // "quick". For example, a PHONE login sends
                                                    // type=manual.
                                                    if (type == null || TextUtils.equals(type, AuthorizationType.EMAIL.getCode()) || TextUtils.equals(type, AuthorizationType.PHONE.getCode())) {
                                                        bundle.putString("type", "manual");
                                                    } else {
                                                        bundle.putString("type", "quick");
                                                    }
                                                    StatisticsFacade.newEventBuilder().sendWithBundle("complete_login", bundle);
                                                } catch (Exception ignore) {
                                                }


                                            }

                                            @Override
                                            public void onDataNotAvailable(ErrorType errorType) {
                                                if (cb != null) cb.onDataNotAvailable();
                                            }
                                        });
                                    } else {
                                        // Without device credentials the push token is registered
                                        // here; on the binding path that registration happens
                                        // inside callAuthorizationDevice.
                                        callRegistFirebaseCloudMessage();
                                        if (cb != null) cb.onDataLoaded(loginRequest, gatewayResponse);
                                    }

                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void onError(ErrorCodeResponse errorResponse) {
                if (cb != null) cb.onDataNotAvailable();
            }

            @Override
            public void onFailure(Call<GatewayResponse> call, Throwable t) {
                if (cb != null) cb.onDataNotAvailable();
            }

            @Override
            public void onException(Exception e) {
                if (cb != null) cb.onDataNotAvailable();
            }
        }));
    }

    ////////////////////////
    //   Google Smart Lock
    ////////////////////////
    static final String CREDENTIAL_FOR_DELETE_ALL_ACCOUNT_TYPE = "GLAM";


    /**
     * Asks Google Smart Lock for a saved password credential. A null or finishing activity gets
     * onDataNotAvailable at once. Only an entry whose id equals
     * CREDENTIAL_FOR_DELETE_ALL_ACCOUNT_TYPE is used; on success its nickname, thumbnail path and
     * contents are written to preferences before cb receives it.
     */
    @Override
    public void getPreparedCredential(final Activity activity, final LoadDataWithGoogleCredentialCallBack<PreparedCredential> cb) {
        if (activity == null || activity.isFinishing()) {
            if (cb != null)
                cb.onDataNotAvailable();

            return;
        }

        CredentialRequest mCredentialRequest = new CredentialRequest.Builder()
                .setPasswordLoginSupported(true)
                .build();

        Credentials.getClient(activity).request(mCredentialRequest)
                .addOnCompleteListener(new OnCompleteListener<CredentialRequestResponse>() {
                    @Override
                    public void onComplete(Task<CredentialRequestResponse> task) {
                        if (task.isSuccessful()) {
                            // 성공 처리
                            CredentialRequestResponse credentialRequestResponse = task.getResult();
                            Credential credential = credentialRequestResponse.getCredential();
                            // A saved entry under any other id is deleted from Smart Lock, without
                            // a callback, and the caller is told nothing is available.
                            if (!CREDENTIAL_FOR_DELETE_ALL_ACCOUNT_TYPE.equals(credential.getId())) {
                                deleteCredentials(activity, credential.getId(), null);
                                if (cb != null) cb.onDataNotAvailable();

                                return;
                            }

                            PreparedCredential preparedCredential = new PreparedCredential(credential);

                            // An entry that fails validate() is also deleted, so the same bad
                            // entry is not offered again.
                            if (preparedCredential.validate()) {
                                mDataManager.preferenceManager.putString(PrefManager.KEY.STR_USER_NICKNAME, preparedCredential.nickname);
                                mDataManager.preferenceManager.putString(PrefManager.KEY.STR_USER_IMG_THUMBNAIL_PATH, preparedCredential.photoPath);
                                mDataManager.preferenceManager.update(preparedCredential);
                                if (cb != null) cb.onDataLoaded(preparedCredential);
                            } else {
                                deleteCredentials(activity, credential.getId(), null);
                                if (cb != null) cb.onDataNotAvailable();
                            }

                            return;
                        }

                        // 실패 처리
                        Exception exception = task.getException();
                        // Only RESOLUTION_REQUIRED hands the exception to the caller to resolve.
                        // SIGN_IN_REQUIRED, CANCELED, every other status and any non-resolvable
                        // exception all become onDataNotAvailable.
                        if (exception instanceof ResolvableApiException) {

                            ResolvableApiException rae = (ResolvableApiException) exception;
                            int resolve = rae.getStatusCode();
                            switch (resolve) {
                                case CommonStatusCodes.RESOLUTION_REQUIRED:
                                    if (cb != null) cb.onResolvableApiException(rae);
                                    break;
                                case CommonStatusCodes.SIGN_IN_REQUIRED:
                                    if (cb != null) cb.onDataNotAvailable();
                                    break;
                                case CommonStatusCodes.CANCELED:
                                    if (cb != null) cb.onDataNotAvailable();
                                    break;
                                default:
                                    if (cb != null) cb.onDataNotAvailable();
                                    break;
                            }
                        } else {
                            if (cb != null) cb.onDataNotAvailable();
                        }
                    }
                });
    }

    /**
     * Saves the prepared credential to Smart Lock, always under the fixed id. A null or finishing
     * activity, or a credential that fails validate(), gets onDataNotAvailable and nothing is
     * saved. On success cb receives a PreparedCredential built from the saved Credential.
     */
    @Override
    public void createCredentials(final Activity activity, PreparedCredential preparedCredential, final LoadDataWithGoogleCredentialCallBack<PreparedCredential> cb) {
        if (activity == null || activity.isFinishing()) {
            if (cb != null)
                cb.onDataNotAvailable();

            return;
        }

        if (!preparedCredential.validate()) {
            if (cb != null) cb.onDataNotAvailable();
            return;
        }

        // The password field holds the string form of the prepared credential, the display name is
        // the nickname, and a profile picture URI is set only when a photo path exists.
        final Credential credential = new Credential.Builder(CREDENTIAL_FOR_DELETE_ALL_ACCOUNT_TYPE)
                .setPassword(String.valueOf(preparedCredential))
                .setName(preparedCredential.nickname)
                .setProfilePictureUri(preparedCredential.photoPath != null ? Uri.parse(preparedCredential.photoPath) : null)
                .build();

        // This is posted before the save finishes, so subscribers get the new credential whether
        // or not Smart Lock accepts it.
        EventBusUtils.getFromCreateToDestoryEventBus().post(new PreparedCredential(credential));

        Credentials.getClient(activity).save(credential)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            if (cb != null) cb.onDataLoaded(new PreparedCredential(credential));
                            return;
                        }

                        // 실패 처리
                        Exception exception = task.getException();
                        if (exception instanceof ResolvableApiException) {

                            ResolvableApiException rae = (ResolvableApiException) exception;
                            int resolve = rae.getStatusCode();
                            // Only RESOLUTION_REQUIRED passes the exception on for the caller to
                            // resolve; every other status counts as a failed save.
                            switch (resolve) {
                                case CommonStatusCodes.RESOLUTION_REQUIRED:
                                    if (cb != null) cb.onResolvableApiException(rae);
                                    break;
                                default:
                                    if (cb != null) cb.onDataNotAvailable();
                                    break;
                            }
                        } else {
                            if (cb != null) cb.onDataNotAvailable();
                        }
                    }
                });
    }

    /**
     * Deletes the Smart Lock entry saved under the fixed id that createCredentials uses.
     */
    @Override
    public void deleteCredentials(final Activity activity, final LoadDataEndCallBack<Boolean> cb) {
        deleteCredentials(activity, CREDENTIAL_FOR_DELETE_ALL_ACCOUNT_TYPE, cb);
    }

    /**
     * Removes a Smart Lock entry by id and reports true on success and false on failure. A null or
     * finishing activity reports false with no other action.
     */
    @Override
    public void deleteCredentials(final Activity activity, final String principal, final LoadDataEndCallBack<Boolean> cb) {
        if (activity == null || activity.isFinishing()) {
            if (cb != null) cb.onDataLoaded(false);

            return;
        }

        // The stored credential JSON and its out-at time are removed before the Smart Lock call,
        // so local state is gone even if the delete later fails.
        mDataManager.preferenceManager.remove(PrefManager.KEY.STR_PREPARED_CREDENTIAL_JSON, PrefManager.KEY.LONG_PREPARED_CREDENTIAL_OUT_AT);
        // The credential passed for deletion carries only its id.
        Credential credential = new Credential.Builder(principal).build();

        Credentials.getClient(activity).delete(credential)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            if (cb != null) cb.onDataLoaded(true);
                            return;
                        }

                        // 실패 처리
                        Exception exception = task.getException();
                        // A failed task with no exception gets no callback, so a caller waiting on
                        // cb would not hear back in that case.
                        if (exception != null) {
                            if (cb != null) cb.onDataLoaded(false);
                        }
                    }
                });
    }
}
