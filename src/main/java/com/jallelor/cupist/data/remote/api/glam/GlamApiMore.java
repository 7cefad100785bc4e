/*
 * A single GET to the v5 more path, parsed into MoreResponse.
 */
package com.jallelor.cupist.data.remote.api.glam;

import com.jallelor.cupist.data.model.glam.response.MoreResponse;

import retrofit2.Call;

import retrofit2.http.GET;

public interface GlamApiMore {
    @GET("/api/v5/more")
    Call<MoreResponse> more();
}
