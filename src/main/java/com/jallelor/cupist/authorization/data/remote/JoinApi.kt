package com.jallelor.cupist.authorization.data.remote

import gm.ApiCall
import jm.GET
import jm.POST
import li.Unit

/**
 * Each call returns an ApiCall that the caller must execute; none of these requests take a body or
 * parameters.
 */
interface JoinApi {
    @GET("/api/v1/reviews")
    fun getReview(): ApiCall<JoinReviewResponse>

    /**
     * Same path as getReview, distinguished only by the HTTP method.
     */
    @POST("/api/v1/reviews")
    fun reviews(): ApiCall<Unit>

    @GET("/api/v4/join/complete")
    fun complete(): ApiCall<JoinCompleteResponse>

    @GET("/api/v1/join/auto_complete")
    fun autoComplete(): ApiCall<JoinCompleteResponse>
}
