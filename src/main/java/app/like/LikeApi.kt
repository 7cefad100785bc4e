/*
 * Retrofit declarations for the like endpoints. Each method returns a Call that the caller must
 * execute or enqueue. The POSTs marked form-encoded send their arguments as form fields, and the
 * others carry only the user id in the path.
 */
package app.like

import com.jallelor.cupist.like.data.remote.LikeResponse
import com.jallelor.cupist.like.data.response.FreeLikeInfoResponse
import com.jallelor.cupist.like.data.response.LikeAcceptResponse
import com.jallelor.cupist.matching.data.response.RelationResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface LikeApi {
    @FormUrlEncoded
    @POST("/api/v6/like/{userId}/send")
    fun sendLike(
        @Path("userId") userId: String,
        @Field("from_list") fromList: String,
        @Field("action") action: String,
        @Field("is_special") isSpecial: Boolean,
        @Field("like_message") likeMessage: String?,
        @Field("path") path: String?
    ): Call<LikeResponse>

    /**
     * Each list element is sent as a separate ids[] field, and the response is left untyped as
     * Any.
     */
    @FormUrlEncoded
    @POST("/api/v5/like/me/check")
    fun checkLikeStatus(@Field("ids[]") userIds: List<String>): Call<Any>

    @POST("/api/v6/like/{userId}/accept")
    fun acceptLike(@Path("userId") userId: String): Call<LikeAcceptResponse>

    @GET("/api/v1/relations/{userId}")
    fun relations(@Path("userId") userId: String): Call<RelationResponse>

    @GET("/api/v3/free_like/info")
    fun freeCount(): Call<FreeLikeInfoResponse>
}
