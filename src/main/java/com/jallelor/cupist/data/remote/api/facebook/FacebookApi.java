/*
 * GETs whatever full URL the caller passes, overriding the base URL, and returns raw Gson JSON.
 */
package com.jallelor.cupist.data.remote.api.facebook;

import com.google.gson.JsonObject;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface FacebookApi {
    @GET
    Call<JsonObject> next(@Url String url);
}
