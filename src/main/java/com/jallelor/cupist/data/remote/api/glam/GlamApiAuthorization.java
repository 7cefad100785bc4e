/*
 * Declares Retrofit calls that add, edit, delete, renew and post account authorizations, each
 * returning a Call that sends nothing until executed or enqueued. The v3 and v7 calls take an
 * AuthorizationRequest body. The v1 calls send form fields instead.
 */
package com.jallelor.cupist.data.remote.api.glam;

import com.jallelor.cupist.data.model.glam.request.authorization.AuthorizationRequest;
import com.jallelor.cupist.data.model.glam.response.ResultResponse;
import com.jallelor.cupist.data.model.glam.response.authorization.AuthorizationResponse;
import com.jallelor.cupist.data.model.glam.response.authorization.AuthorizationResultResponse;
import com.google.gson.JsonObject;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public interface GlamApiAuthorization {
    @POST("/api/v3/authorizations/add")
    Call<ResultResponse> addAuthorization(@Body AuthorizationRequest authorizationRequest);

    /**
     * Retrofit leaves form fields with a null value out of the body, so a null identification
     * sends only type.
     */
    @FormUrlEncoded
    @POST("/api/v1/authorizations/delete")
    Call<JsonObject> deleteAuthorization(@Field("type") String type, @Field("identification") String identification);

    @PUT("/api/v3/authorizations/edit")
    Call<AuthorizationResponse> editAuthorization(@Body AuthorizationRequest authorizationRequest);

    /**
     * Both deprecated overloads post to the same v1 edit path and differ only in whether a
     * password field is sent. Java picks between them by argument count.
     */
    @Deprecated
    @FormUrlEncoded
    @POST("/api/v1/authorizations/edit")
    Call<JsonObject> editAuthorization(@Field("identification") String identification,
                                       @Field("type") String type);

    @Deprecated
    @FormUrlEncoded
    @POST("/api/v1/authorizations/edit")
    Call<JsonObject> editAuthorization(@Field("identification") String identification,
                                       @Field("password") String password,
                                       @Field("type") String type);

    @FormUrlEncoded
    @POST("/api/v1/authorizations/renew")
    Call<JsonObject> renewAuthorization(@Field("type") String type,
                                        @Field("identification") String identification,
                                        @Field("password") String password);

    /**
     * Posts the same request type as the add and edit calls, but to the v7 collection path, and
     * yields AuthorizationResultResponse.
     */
    @POST("/api/v7/authorizations")
    Call<AuthorizationResultResponse> authorization(@Body AuthorizationRequest authorizationRequest);
}
