/*
 * A single GET fetches the connection count; the returned Call sends nothing until it is executed
 * or enqueued.
 */
package com.jallelor.cupist.data.remote.api.glam;

import com.jallelor.cupist.data.model.glam.response.ConnectionCountResponse;

import retrofit2.Call;

import retrofit2.http.GET;

public interface GlamApiConnectionCount {
    @GET("/api/v1/connections/count")
    Call<ConnectionCountResponse> connectionCount();
}
