/*
 * All three calls target /oauth/access_token and differ by HTTP method and body. DELETE removes
 * the token. A JSON POST sends a LoginRequest. A form POST sends client credentials, grant type
 * and user credentials. Both POSTs yield AccessTokenResponse.
 */
package com.jallelor.cupist.data.remote.api.glam;

import com.jallelor.cupist.data.model.glam.request.LoginRequest;
import com.jallelor.cupist.data.model.glam.response.AccessTokenResponse;
import com.google.gson.JsonObject;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GlamApiOauth {
    @DELETE("/oauth/access_token")
    Call<JsonObject> deleteAccessToken();

    @POST("/oauth/access_token")
    Call<AccessTokenResponse> accessToken(@Body LoginRequest loginRequest);

    /**
     * Any null argument is dropped from the form rather than sent empty.
     */
    @FormUrlEncoded
    @POST("/oauth/access_token")
    Call<AccessTokenResponse> refreshToken(@Field("client_id") String clientId
            , @Field("client_secret") String clientSecret
            , @Field("grant_type") String grantType
            , @Field("identification") String identification
            , @Field("password") String password
            , @Field("type") String type);
}
