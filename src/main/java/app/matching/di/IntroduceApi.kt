/*
 * Declares the Retrofit calls for the home feed, hiding users, deleting an introduction, undoing
 * that delete, read marks, extra picks and general introductions. Each method returns a Call that
 * the caller must execute or enqueue before any request is sent. Form-encoded methods send their
 * arguments as form fields, and the one JSON call sends its request object as the body.
 */
package app.matching.di

import com.jallelor.cupist.matching.data.request.IntroduceReadRequest
import com.jallelor.cupist.matching.data.response.AdditionalIntroductionResponse
import com.jallelor.cupist.matching.data.response.GeneralIntroductionResponse
import com.jallelor.cupist.matching.data.response.MainMatchingResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

// 소개 API 인터페이스
interface IntroduceApi {

    @POST("/api/v3/home")
    fun getHome(): Call<MainMatchingResponse>

    /**
     * Same path as getHome, but sends paging fields. Retrofit repeats the "top_introduction_ids[]"
     * key once per list element, so an empty list sends no such field.
     */
    @FormUrlEncoded
    @POST("/api/v3/home")
    fun getHomeAfter(
        @Field("after_introduction_id") afterIntroductionId: String,
        @Field("top_introduction_ids[]") topIntroductionIds: List<String>
    ): Call<MainMatchingResponse>

    /**
     * The user ids go out as one repeated "user_ids[]" field per id, alongside a single page
     * field.
     */
    @FormUrlEncoded
    @POST("/api/v1/hides")
    fun hideUsers(
        @Field("user_ids[]") userIds: List<String>,
        @Field("page") page: String,
    ): Call<Any>

    @FormUrlEncoded
    @POST("/api/v2/introductions/cancel_delete")
    fun cancelDelete(@Field("introduction_id") introductionId: String): Call<Any>

    @FormUrlEncoded
    @POST("/api/v2/introductions/delete")
    fun deleteIntroduction(@Field("introduction_id") introductionId: String): Call<Any>

    @POST("/api/v2/introductions/read")
    fun markIntroductionRead(@Body request: IntroduceReadRequest): Call<Any>

    @GET("/api/rex/v1/more_picks")
    fun getMorePicks(): Call<AdditionalIntroductionResponse>

    @GET("/api/v2/general_introductions")
    fun getGeneralIntroductions(@Query("search_after") searchAfter: String?): Call<GeneralIntroductionResponse>

    // 테스트
    @POST("api/v1/testbed")
    fun buzz(): Call<Any>

}
