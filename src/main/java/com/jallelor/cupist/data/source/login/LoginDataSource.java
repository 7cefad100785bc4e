/*
 * Contract shared by the remote source, the local source and the repository that chooses between
 * them. Every operation reports back through a callback passed in, except refreshToken(), which
 * returns a boolean directly. Login-style calls take the request plus device and advertising ids
 * and report through LoginLoadDataCallBack. Credential calls take an Activity and use
 * Google-credential callbacks.
 */
package com.jallelor.cupist.data.source.login;

import android.app.Activity;

import com.jallelor.cupist.data.model.glam.PreparedCredential;
import com.jallelor.cupist.data.model.glam.request.LoginRequest;
import com.jallelor.cupist.data.model.glam.response.GatewayResponse;
import com.jallelor.cupist.data.source.LoadDataCallBack;
import com.jallelor.cupist.data.source.LoadDataEndCallBack;
import com.jallelor.cupist.data.source.LoadDataWithGoogleCredentialCallBack;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;

public interface LoginDataSource {
    void login(LoginRequest request, String deviceId, String advertisingId, LoginLoadDataCallBack<GatewayResponse> data);

    void loginWithFacebook(LoginRequest request, String deviceId, String advertisingId, LoginLoadDataCallBack<GatewayResponse> data);

    void loginWithGoogle(LoginRequest request, String deviceId, String advertisingId, LoginLoadDataCallBack<GatewayResponse> data);

    void logout(LoadDataCallBack<JsonObject> data);

    /**
     * Token refresh has two forms: this one receives a pending Retrofit Call and a Callback, and
     * the overload below answers synchronously with a boolean.
     */
    void refreshToken(Call apiCall, Callback providerComponent);

    boolean refreshToken();

    void recommend(LoadDataCallBack<JsonObject> data);

    /**
     * The two-argument form lets an implementation supply a default identity; the local source
     * passes a fixed one.
     */
    void deleteCredentials(Activity activity, LoadDataEndCallBack<Boolean> data);

    void deleteCredentials(Activity activity, String identity, LoadDataEndCallBack<Boolean> data);

    void getPreparedCredential(Activity activity, LoadDataWithGoogleCredentialCallBack<PreparedCredential> data);

    void createCredentials(Activity activity, PreparedCredential credential, LoadDataWithGoogleCredentialCallBack<PreparedCredential> data);

    void gateway(LoginRequest request, String deviceId, String advertisingId, LoginLoadDataCallBack<GatewayResponse> data);

    void gateway(GatewayLoadDataCallBack<GatewayResponse> data);

    void authorizationWithLogin(LoginRequest request, String deviceId, String advertisingId, LoginLoadDataCallBack<GatewayResponse> data);
}
