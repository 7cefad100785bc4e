package com.jallelor.cupist.store.data.remote

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Each endpoint is a POST call; the register calls send
 * FreeStoreRequest as the @Body.
 */
interface FreeStoreApi {

    @POST("/api/v1/youtube_subscribe/check")
    fun checkYoutubeSubscribe(): Call<FreeStoreResponse>

    @POST("/api/v1/youtube_subscribe")
    fun registerYoutubeSubscribe(@Body request: FreeStoreRequest): Call<Unit>

    @POST("/api/v1/facebook_like/check")
    fun checkFacebookLike(): Call<FreeStoreResponse>

    @POST("/api/v1/facebook_like")
    fun registerFacebookLike(@Body request: FreeStoreRequest): Call<Unit>
}
