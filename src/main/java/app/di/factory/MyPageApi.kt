/*
 * Declares the Retrofit endpoints for the my-page screen: one GET for the page content and two
 * form-encoded POSTs whose response bodies are typed Any?.
 */
package app.di.factory

import com.jallelor.cupist.mypage.data.response.MyPageResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface MyPageApi {
    @GET("/api/v7/more")
    fun get(): Call<MyPageResponse>

    @POST("/api/v1/induce_trackings")
    @FormUrlEncoded
    fun induceTrackings(@Field("category[]") categories: List<String>): Call<Any?>

    @POST("/api/v1/on_boarding/profile/skip")
    @FormUrlEncoded
    fun skipOnBoarding(@Field("category") category: String): Call<Any?>
}
