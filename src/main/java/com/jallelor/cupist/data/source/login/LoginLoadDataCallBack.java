/*
 * Outcome callback for login and authorization requests, with one method for each failure kind the
 * caller must handle. Most methods echo the LoginRequest that was sent, so a screen can retry it
 * or pre-fill it. onDataNotAvailable, onTooManyApiCallException, onDuplicateException and
 * onDuplicateDeviceException do not receive the request.
 */
package com.jallelor.cupist.data.source.login;

import com.jallelor.cupist.data.model.glam.request.LoginRequest;
import com.jallelor.cupist.data.model.glam.response.GatewayResponse;
import com.jallelor.cupist.data.model.glam.response.authorization.AuthorizationResponse;
import com.jallelor.cupist.data.types.AuthorizationType;

import java.util.List;

public interface LoginLoadDataCallBack<T> {
    void onDataLoaded(LoginRequest request, T data);

    void onDataNotAvailable();

    void onInvalidCredentialException(LoginRequest request);

    void onInvalidRequest(LoginRequest request);

    void onPhoneBlockException(LoginRequest request, String message);

    void onFacebookException(LoginRequest request, String message);

    void onFacebookFriendLackException(LoginRequest request, int totalCount, int needMore);

    void onFacebookFriendPermissionDeniedException(LoginRequest request);

    void onTooManyApiCallException(String message);

    void onDuplicateException(AuthorizationType type);

    void onDuplicateDeviceException(List<AuthorizationResponse> mAuthorizationResponses);

    void onFacebookBlockException(LoginRequest request, String message);

    /**
     * These three mirror the user-state methods of GatewayLoadDataCallBack, adding the
     * LoginRequest ahead of the GatewayResponse.
     */
    void onUserOutException(LoginRequest request, GatewayResponse data);

    void onUserBlockException(LoginRequest request, GatewayResponse data);

    void onUserNeedVerificationException(LoginRequest request, GatewayResponse data);
}
