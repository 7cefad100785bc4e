/*
 * Presents the authorization operations behind one object by forwarding each
 * AuthorizationDataSource call, with the same arguments and callback, to a remote source it
 * creates itself. Nothing is cached or stored locally, and no result is reshaped here. Results,
 * error mapping and threading are therefore exactly those of AuthorizationRemoteDataSource,
 * including the Facebook validation chain and the blocking requestLogOut.
 */
package com.jallelor.cupist.data.source.authorization;

import android.content.Context;

import app.login2.AuthorizationApi;
import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.data.model.glam.request.authorization.AuthorizationRequest;
import com.jallelor.cupist.data.model.glam.response.ResultResponse;
import com.jallelor.cupist.data.model.glam.response.SettingAuthorizationResponse;
import com.jallelor.cupist.data.model.glam.response.authorization.AuthorizationResponse;
import com.jallelor.cupist.data.source.LoadDataCallBack;
import com.jallelor.cupist.data.types.AuthorizationType;
import com.jallelor.cupist.authorization.data.response.LogoutResponse;
import com.facebook.AccessToken;
import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * Shared through getInstance, yet both constructors are public, so dependency wiring can build
 * separate instances, each holding its own remote source.
 */
public class AuthorizationRepository implements AuthorizationDataSource {

    /**
     * Created by the first getInstance call and never replaced in this class.
     */
    private static AuthorizationRepository instance;

    public static AuthorizationRepository getInstance() {
        if (instance == null) {
            instance = new AuthorizationRepository();
        }
        return instance;
    }

    /**
     * Each repository gets a fresh AuthorizationRemoteDataSource rather than the one from that
     * class's getInstance. The field is typed as the interface, and every method below only
     * delegates to it.
     */
    private AuthorizationDataSource mRemoteDataSource = new AuthorizationRemoteDataSource();

    public AuthorizationRepository() {
    }

    /**
     * The constructor AuthorizationModule calls. The calls go through the remote source (the GLAM
     * Retrofit of DataManager, the app's preferences and context), so the arguments are not kept.
     */
    public AuthorizationRepository(Context context, AuthorizationApi authorizationApi, PrefManager preferenceManager) {
        // Chains to the no-argument constructor, so both ways of building the repository set up
        // mRemoteDataSource the same way.
        this();
    }

    @Override
    public void getAuthorization(LoadDataCallBack<SettingAuthorizationResponse> back) {
        mRemoteDataSource.getAuthorization(back);
    }

    @Override
    public void addAuthorization(AuthorizationRequest authorizationRequest, LoadDataCallBack<ResultResponse> back) {
        mRemoteDataSource.addAuthorization(authorizationRequest, back);
    }

    @Override
    public void addFacebookAuthorization(AuthorizationRequest authorizationRequest, AddFacebookAuthorizationLoadDataCallBack<ResultResponse> back) {
        mRemoteDataSource.addFacebookAuthorization(authorizationRequest, back);
    }

    @Override
    public void editAuthorization(AuthorizationRequest authorizationRequest, LoadDataCallBack<AuthorizationResponse> back) {
        mRemoteDataSource.editAuthorization(authorizationRequest, back);
    }

    @Override
    public void editEmailAuthorization(AuthorizationType type, String identification, LoadDataCallBack<JsonObject> back) {
        mRemoteDataSource.editEmailAuthorization(type, identification, back);
    }

    @Override
    public void deleteAuthorization(AuthorizationType type, String identification, LoadDataCallBack<JsonObject> back) {
        mRemoteDataSource.deleteAuthorization(type, identification, back);
    }

    @Override
    public void verifyEmail(LoadDataCallBack<JsonObject> back) {
        mRemoteDataSource.verifyEmail(back);
    }

    @Override
    public void renewFacebookAuthorization(AccessToken accessToken) {
        mRemoteDataSource.renewFacebookAuthorization(accessToken);
    }

    @Override
    public void editPassword(String oldPassword, String newPassword, LoadDataCallBack<JsonObject> back) {
        mRemoteDataSource.editPassword(oldPassword, newPassword, back);
    }

    /**
     * The device id and its encoding also go through the remote source, though reading them needs
     * no network request.
     */
    @Override
    public String getDeviceId() {
        return mRemoteDataSource.getDeviceId();
    }

    @Override
    public String getDeviceIdEncoding() {
        return mRemoteDataSource.getDeviceIdEncoding();
    }

    /**
     * The IOException from the remote call passes through uncaught, for the caller to handle.
     */
    @Override
    public LogoutResponse requestLogOut() throws IOException {
        return mRemoteDataSource.requestLogOut();
    }
}
