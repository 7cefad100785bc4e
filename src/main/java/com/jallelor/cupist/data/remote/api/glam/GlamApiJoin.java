/*
 * A single GET to the join-complete path, with the body parsed into JoinCompleteResponse.
 */
package com.jallelor.cupist.data.remote.api.glam;

import com.jallelor.cupist.data.model.glam.response.JoinCompleteResponse;

import retrofit2.Call;

import retrofit2.http.GET;

public interface GlamApiJoin {
    @GET("/api/v4/join/complete")
    Call<JoinCompleteResponse> complete();
}
