/*
 * Retrofit GET of review contents; the caller executes or enqueues the Call.
 */
package com.jallelor.cupist.authorization.data.remote

import retrofit2.Call
import retrofit2.http.GET

interface IntroApi {
    @GET(value = "/api/v1/review_contents")
    fun getIntroReviewContents(): Call<IntroReviewContentsResponse>
}
