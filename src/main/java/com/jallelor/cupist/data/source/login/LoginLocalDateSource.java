/*
 * Keeps a prepared credential in the preference store on the device and reads it back. Every
 * network-style operation here does nothing and never invokes its callback, and refreshToken()
 * returns false. createCredentials validates and stores a credential, and answers its callback
 * itself only in short-join-flow countries; elsewhere it stays silent so the caller's remote path
 * can respond. getPreparedCredential rebuilds the credential from the stored JSON string and
 * reports whether it validates. State is held through the DataManager's preference manager.
 */
package com.jallelor.cupist.data.source.login;

import android.app.Activity;

import com.jallelor.cupist.GlamApp;
import com.jallelor.cupist.data.DataManager;
import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.data.model.glam.PreparedCredential;
import com.jallelor.cupist.data.model.glam.request.LoginRequest;
import com.jallelor.cupist.data.model.glam.response.GatewayResponse;
import com.jallelor.cupist.data.source.LoadDataCallBack;
import com.jallelor.cupist.data.source.LoadDataEndCallBack;
import com.jallelor.cupist.data.source.LoadDataWithGoogleCredentialCallBack;
import com.jallelor.cupist.iplocation.data.IpLocationDataSource;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;

@SuppressWarnings("WeakerAccess")
public class LoginLocalDateSource implements LoginDataSource {

    private static final String TAG = "LoginLocalDateSource";
    private static LoginLocalDateSource instance;
    private DataManager mDataManager = DataManager.getInstance();

    /**
     * Returns one shared instance, created on the first call.
     */
    public static LoginLocalDateSource getInstance() {
        if (instance == null) {
            instance = new LoginLocalDateSource();
        }
        return instance;
    }

    @Override
    public void login(LoginRequest request, String deviceId, String advertisingId, LoginLoadDataCallBack<GatewayResponse> data) {

    }

    @Override
    public void loginWithFacebook(LoginRequest request, String deviceId, String advertisingId, LoginLoadDataCallBack<GatewayResponse> data) {

    }

    @Override
    public void loginWithGoogle(LoginRequest request, String deviceId, String advertisingId, LoginLoadDataCallBack<GatewayResponse> data) {

    }

    @Override
    public void logout(LoadDataCallBack<JsonObject> data) {

    }

    @Override
    public boolean refreshToken() {
        return false;
    }

    @Override
    public void refreshToken(Call apiCall, Callback providerComponent) {

    }

    @Override
    public void recommend(LoadDataCallBack<JsonObject> data) {

    }

    @Override
    public void deleteCredentials(Activity activity, String identity, LoadDataEndCallBack<Boolean> data) {

    }

    @Override
    public void deleteCredentials(Activity activity, LoadDataEndCallBack<Boolean> data) {
        // Fills in the fixed identity "GLAM" and delegates to the three-argument overload, which
        // does nothing here, so the callback is never called.
        deleteCredentials(activity, "GLAM", data);
    }

    @Override
    public void createCredentials(Activity activity, PreparedCredential credential, LoadDataWithGoogleCredentialCallBack<PreparedCredential> data) {
        // A missing or finishing activity ends the call early with onDataNotAvailable, and nothing
        // is stored.
        if (activity == null || activity.isFinishing()) {
            if (data != null) {
                data.onDataNotAvailable();
            }
            return;
        }

        // Only a credential that passes validate() is written to preferences; an invalid one is
        // reported as not available.
        if (!credential.validate()) {
            if (data != null) {
                data.onDataNotAvailable();
            }
            return;
        }
        mDataManager.preferenceManager.update(credential);

        // The app or its IP-location source may be absent. In that case, or when the country is
        // not a short-join-flow country, the method returns after storing the credential without
        // calling data.
        GlamApp app = GlamApp.Companion.get();
        IpLocationDataSource ipLocationDataSource = app != null ? app.getIpLocationDataSource() : null;
        if (ipLocationDataSource != null) {
            if (ipLocationDataSource.isShortJoinFlowCountry()) {
                data.onDataLoaded(credential);
                return;
            }
        }
    }

    @Override
    public void getPreparedCredential(Activity activity, LoadDataWithGoogleCredentialCallBack<PreparedCredential> data) {
        // With no activity, the method returns without calling back at all.
        if (activity == null) {
            return;
        }

        PreparedCredential credential = new PreparedCredential(mDataManager.preferenceManager.getString(PrefManager.KEY.STR_PREPARED_CREDENTIAL_JSON));

        // With a null callback, the preference read still happens but nothing is reported.
        // onDataNotAvailable is the answer when the stored value fails validate().
        if (data != null) {
            if (credential.validate()) {
                data.onDataLoaded(credential);
                return;
            } else {
                data.onDataNotAvailable();
            }
        }
    }

    @Override
    public void gateway(LoginRequest request, String deviceId, String advertisingId, LoginLoadDataCallBack<GatewayResponse> data) {

    }

    @Override
    public void gateway(GatewayLoadDataCallBack<GatewayResponse> callBack) {

    }

    @Override
    public void authorizationWithLogin(LoginRequest request, String deviceId, String advertisingId, LoginLoadDataCallBack<GatewayResponse> data) {

    }
}
