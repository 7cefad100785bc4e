/*
 * Single entry point for login data, reached through getInstance(). It holds one remote and one
 * local source and decides which one answers each call. Every operation except the two credential
 * ones at the end forwards unchanged to the remote source. Reading a prepared credential tries
 * local storage first and falls back to the remote source. Creating one hands it to the local
 * source, then also sends it to the remote source unless the user counts as being in a
 * short-join-flow country.
 */
package com.jallelor.cupist.data.source.login;

import app.country.CountryCodes;

import android.app.Activity;

import com.jallelor.cupist.GlamApp;
import com.jallelor.cupist.data.model.glam.PreparedCredential;
import com.jallelor.cupist.data.model.glam.request.LoginRequest;
import com.jallelor.cupist.data.model.glam.response.GatewayResponse;
import com.jallelor.cupist.data.source.LoadDataCallBack;
import com.jallelor.cupist.data.source.LoadDataEndCallBack;
import com.jallelor.cupist.data.source.LoadDataWithGoogleCredentialCallBack;
import com.jallelor.cupist.iplocation.data.IpLocationDataSource;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;

import java.util.Locale;

public class LoginRepository implements LoginDataSource {
    private static LoginRepository instance;
    /**
     * Both sources are created directly here rather than through a getInstance method, so this
     * local source is a different object from LoginLocalDateSource.getInstance().
     */
    private LoginDataSource mRemoteDataSource = new LoginRemoteDataSource();
    private LoginDataSource mLocalDataSource = new LoginLocalDateSource();

    public static LoginRepository getInstance() {
        if (instance == null) {
            instance = new LoginRepository();
        }
        return instance;
    }

    /**
     * Like most methods below, this is a pure pass-through to the remote source; the local source
     * is not consulted.
     */
    @Override
    public void deleteCredentials(Activity activity, String identity, LoadDataEndCallBack<Boolean> data) {
        mRemoteDataSource.deleteCredentials(activity, identity, data);
    }

    @Override
    public void gateway(GatewayLoadDataCallBack<GatewayResponse> callBack) {
        mRemoteDataSource.gateway(callBack);
    }

    @Override
    public void refreshToken(Call apiCall, Callback providerComponent) {
        mRemoteDataSource.refreshToken(apiCall, providerComponent);
    }

    @Override
    public void login(LoginRequest request, String deviceId, String advertisingId, LoginLoadDataCallBack<GatewayResponse> data) {
        mRemoteDataSource.login(request, deviceId, advertisingId, data);
    }

    @Override
    public void loginWithFacebook(LoginRequest request, String deviceId, String advertisingId, LoginLoadDataCallBack<GatewayResponse> data) {
        mRemoteDataSource.loginWithFacebook(request, deviceId, advertisingId, data);
    }

    @Override
    public void loginWithGoogle(LoginRequest request, String deviceId, String advertisingId, LoginLoadDataCallBack<GatewayResponse> data) {
        mRemoteDataSource.loginWithGoogle(request, deviceId, advertisingId, data);

    }

    @Override
    public void logout(LoadDataCallBack<JsonObject> data) {
        mRemoteDataSource.logout(data);
    }

    @Override
    public void recommend(LoadDataCallBack<JsonObject> data) {
        mRemoteDataSource.recommend(data);
    }

    @Override
    public void deleteCredentials(Activity activity, LoadDataEndCallBack<Boolean> data) {
        mRemoteDataSource.deleteCredentials(activity, data);
    }

    @Override
    public void gateway(LoginRequest request, String deviceId, String advertisingId, LoginLoadDataCallBack<GatewayResponse> data) {
        mRemoteDataSource.gateway(request, deviceId, advertisingId, data);
    }

    @Override
    public boolean refreshToken() {
        return mRemoteDataSource.refreshToken();
    }

    @Override
    public void authorizationWithLogin(LoginRequest request, String deviceId, String advertisingId, LoginLoadDataCallBack<GatewayResponse> data) {
        mRemoteDataSource.authorizationWithLogin(request, deviceId, advertisingId, data);
    }

    @Override
    public void getPreparedCredential(Activity activity, LoadDataWithGoogleCredentialCallBack<PreparedCredential> callBack) {
        // The local source is asked first. It is handed a wrapper rather than callBack itself, so
        // a miss can trigger the remote lookup below before the caller hears anything.
        mLocalDataSource.getPreparedCredential(activity, new LoadDataWithGoogleCredentialCallBack<PreparedCredential>() {
            @Override
            public void onDataLoaded(PreparedCredential data) {
                // Each forwarding branch checks callBack for null, so a null callBack is tolerated
                // at every step.
                if (callBack != null) {
                    callBack.onDataLoaded(data);
                }
            }

            @Override
            public void onDataNotAvailable() {
                // Nothing stored locally: fall back to the remote source
                mRemoteDataSource.getPreparedCredential(activity, new LoadDataWithGoogleCredentialCallBack<PreparedCredential>() {
                    @Override
                    public void onDataLoaded(PreparedCredential data) {
                        if (callBack != null) {
                            callBack.onDataLoaded(data);
                        }
                    }

                    @Override
                    public void onDataNotAvailable() {
                        if (callBack != null) {
                            callBack.onDataNotAvailable();
                        }
                    }

                    // Resolvable errors from either source are passed straight through, so the
                    // caller can start the resolution with its Activity.
                    @Override
                    public void onResolvableApiException(ResolvableApiException e) {
                        if (callBack != null) {
                            callBack.onResolvableApiException(e);
                        }
                    }
                });
            }

            @Override
            public void onResolvableApiException(ResolvableApiException e) {
                if (callBack != null) {
                    callBack.onResolvableApiException(e);
                }
            }
        });
    }

    @Override
    public void createCredentials(Activity activity, PreparedCredential credential, LoadDataWithGoogleCredentialCallBack<PreparedCredential> data) {
        // The local call runs first and stores the credential. In a short-join-flow country it
        // also answers data, which is why the remote call below is skipped in that case.
        mLocalDataSource.createCredentials(activity, credential, data);
        GlamApp app = GlamApp.Companion.get();
        IpLocationDataSource ipLocationDataSource = app != null ? app.getIpLocationDataSource() : null;
        if (ipLocationDataSource != null) {
            if (!ipLocationDataSource.isShortJoinFlowCountry()) {
                mRemoteDataSource.createCredentials(activity, credential, data);
            }
        } else {
            // Without an IP-location source, the device locale's country code decides instead. For
            // example, if CountryCodes.isOtherCountry returns false for the code from
            // Locale.getDefault().getCountry(), the credential is also sent to the remote source.
            // If it returns true, the credential is only stored locally.
            String countryIso = Locale.getDefault().getCountry();
            if (!CountryCodes.isOtherCountry(countryIso)) {
                mRemoteDataSource.createCredentials(activity, credential, data);
            }
        }
    }
}
