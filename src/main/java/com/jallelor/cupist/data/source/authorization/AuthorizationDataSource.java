package com.jallelor.cupist.data.source.authorization;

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
 * Contract for reading and changing the account's sign-in authorizations. Every callback parameter
 * may be null.
 */
@Deprecated
public interface AuthorizationDataSource {

    void getAuthorization(LoadDataCallBack<SettingAuthorizationResponse> back);

    void addAuthorization(AuthorizationRequest authorizationRequest, LoadDataCallBack<ResultResponse> back);

    void addFacebookAuthorization(AuthorizationRequest authorizationRequest, AddFacebookAuthorizationLoadDataCallBack<ResultResponse> back);

    void editAuthorization(AuthorizationRequest authorizationRequest, LoadDataCallBack<AuthorizationResponse> back);

    /**
     * The remote implementation names this parameter identification and sends it with type's code.
     */
    void editEmailAuthorization(AuthorizationType type, String identifier, LoadDataCallBack<JsonObject> back);

    void deleteAuthorization(AuthorizationType type, String identification, LoadDataCallBack<JsonObject> back);

    void verifyEmail(LoadDataCallBack<JsonObject> back);

    /**
     * 將新的 Facebook AccessToken 傳回 Server 做更新的動作。
     *
     * @param accessToken com.facebook.AccessToken
     */
    void renewFacebookAuthorization(AccessToken accessToken);

    /**
     * Passwords go to the server as given; no checking happens on this side.
     */
    void editPassword(String oldPassword, String newPassword, LoadDataCallBack<JsonObject> back);

    /**
     * This device's id, the identification of a device login; "" when it cannot be read.
     */
    String getDeviceId();

    /**
     * The device id in the encoded form the server takes as the device login's password; "" without a device id.
     */
    String getDeviceIdEncoding();

    /**
     * Ends the session on the server (blocking; callers run it off the main thread). The body, or null
     * when the server answers with an error.
     */
    LogoutResponse requestLogOut() throws IOException;
}
