/*
 * Declares Retrofit endpoints for the current user's hash id, a user's relevance data, recording a
 * profile visit and unlocking a user.
 */
package com.jallelor.cupist.user.data.remote

import com.jallelor.cupist.profile.data.remote.RelatedUserResponse
import com.jallelor.cupist.user.data.response.HashIdResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface UserApi {

    @GET("/api/v1/users/me/hash")
    fun getHashId(): Call<HashIdResponse>

    @GET("/api/v1/relevance/{userId}")
    fun getRelatedUser(@Path("userId") userId: String): Call<RelatedUserResponse>

    /**
     * 프로필 방문자 기록
     *
     * @param request 방문자 데이터 요청 객체
     */
    @POST("/api/potato/profile/v1/visitor/{userId}")
    fun postProfileVisitor(@Path("userId") userId: String, @Body request: VisitorRequest? = VisitorRequest(null)): Call<Any?>

    /**
     * Unlocks the given user.
     */
    @FormUrlEncoded
    @POST("/api/v3/users/{userId}/unlock")
    fun unlockUser(
            @Path("userId") userId: String,
            @Field("category") category: String? = null
    ): Call<Any>

}
