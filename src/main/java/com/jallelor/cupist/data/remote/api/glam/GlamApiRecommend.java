/*
 * A deprecated form post that sends a hashed user id to the recommends path and returns raw JSON.
 */
package com.jallelor.cupist.data.remote.api.glam;

import com.google.gson.JsonObject;

import retrofit2.Call;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

@Deprecated
public interface GlamApiRecommend {
    @Deprecated
    @FormUrlEncoded
    @POST("/api/v2/recommends")
    Call<JsonObject> recommendWithHashId(@Field("hashed_user_id") String hashId);
}
