/*
 * A single GET for free-connection info, reusing the FreeCountResponse type that the like API's
 * freeCount also returns.
 */
package com.jallelor.cupist.data.remote.api.glam;

import com.jallelor.cupist.data.model.glam.response.FreeCountResponse;

import retrofit2.Call;

import retrofit2.http.GET;

public interface LegacyConnectionApi {
    @GET("/api/v3/free_connection/info")
    Call<FreeCountResponse> freeCount();
}
