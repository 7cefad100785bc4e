/*
 * A single GET to the v11 gateway path, parsed into a GatewayResponse.
 */
package com.jallelor.cupist.data.remote.api.glam;

import com.jallelor.cupist.data.model.glam.response.GatewayResponse;

import retrofit2.Call;

import retrofit2.http.GET;

public interface GlamApiGateway {
    @GET("/api/v11/gateway")
    Call<GatewayResponse> gateway();

}
