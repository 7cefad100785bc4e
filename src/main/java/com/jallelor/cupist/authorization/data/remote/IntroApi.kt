package com.jallelor.cupist.authorization.data.remote

import gm.Call
import jm.GET

interface IntroApi {
    /**
     * The path is absolute, so it replaces any path in the base URL.
     */
    @GET(value = "/api/v1/review_contents")
    fun getIntroReviewContents(): Call<IntroReviewContentsResponse>
}
