/*
 * Reads free-like info, and sends a like to a given user with a JSON body.
 */
package com.jallelor.cupist.data.remote.api.glam;

import com.jallelor.cupist.data.model.glam.request.like.LikeRequest;
import com.jallelor.cupist.data.model.glam.response.FreeCountResponse;
import com.jallelor.cupist.data.model.glam.response.like.LikeResponse;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface GlamApiLike {
    @GET("/api/v3/free_like/info")
    Call<FreeCountResponse> freeCount();

    /**
     * userId is URL-encoded into the path, and Retrofit rejects a null path value.
     */
    @POST("/api/v6/like/{userId}/send")
    Call<LikeResponse> sendLike(@Path("userId") String userId, @Body LikeRequest likeRequest);
}
