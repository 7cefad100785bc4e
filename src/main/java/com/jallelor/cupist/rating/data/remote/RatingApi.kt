/*
 * Declares the rating endpoints as Retrofit calls: fetching candidates and my results, marking a
 * result read, retrying, rating a user with a reward reply, and batching last-activity lookups by
 * ids.
 */
package com.jallelor.cupist.rating.data.remote

import com.jallelor.cupist.data.model.glam.request.RatingRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Every call returns Call; path placeholders must match the Path names.
 */
interface RatingApi {

    /**
     * These paths start with "/", so Retrofit resolves them from the base URL's host and drops any
     * path segment the base URL carries.
     */
    @GET("/api/v6/ratings")
    fun ratings(): Call<RatingsResponse>

    @GET("/api/v4/users/me/ratings")
    fun requestMyResult(): Call<RatingResultResponse>

    @POST("/api/v1/users/me/ratings/{ratingId}/read")
    fun readResult(@Path("ratingId") ratingId: String): Call<Any>

    @POST("/api/v2/users/me/ratings/retry")
    fun retry(): Call<Any>

    @POST("/api/v8/ratings/{userId}")
    fun rateWithReward(
        @Path("userId") userId: String,
        @Body ratingRequest: RatingRequest
    ): Call<RewardRateResponse>

    @GET("/api/v1/users/last_activity_at")
    fun getLastActivityAt(@Query("ids") ids: String): Call<LastActivityAtResponse>
}
