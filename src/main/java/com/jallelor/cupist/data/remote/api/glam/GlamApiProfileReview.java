/*
 * POSTs to the reviews path with an empty body and returns raw JSON.
 */
package com.jallelor.cupist.data.remote.api.glam;

import com.google.gson.JsonObject;

import retrofit2.Call;

import retrofit2.http.POST;

public interface GlamApiProfileReview {
    @POST("/api/v1/reviews")
    Call<JsonObject> reviews();
}
