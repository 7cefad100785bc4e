/*
 * Asks for more matches by POST, either with an empty body or with a single type form field.
 */
package com.jallelor.cupist.data.remote.api.glam;

import com.google.gson.JsonObject;

import retrofit2.Call;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GlamApiMatch {
    @POST("/api/v3/match/more")
    Call<JsonObject> matchMoreDefault();

    @FormUrlEncoded
    @POST("/api/v4/match/more/type")
    Call<JsonObject> matchMoreType(@Field("type") String type);

}
