package com.jallelor.cupist.authorization.data.remote

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Each call returns a Call that the caller must execute; none of these requests take a body or
 * parameters.
 */
interface JoinApi {
    @GET("/api/v1/reviews")
    fun getReview(): Call<JoinReviewResponse>

    /**
     * Same path as getReview, distinguished only by the HTTP method.
     */
    @POST("/api/v1/reviews")
    fun reviews(): Call<Unit>

    @GET("/api/v4/join/complete")
    fun complete(): Call<JoinCompleteResponse>

    @GET("/api/v1/join/auto_complete")
    fun autoComplete(): Call<JoinCompleteResponse>
}
