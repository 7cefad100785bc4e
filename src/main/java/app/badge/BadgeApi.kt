/*
 * Retrofit interface for badge endpoints: a GET fetches badge data for the type sent as query
 * parameter t, and a POST sends a clear request.
 */
package app.badge

import com.jallelor.cupist.badge.data.request.BadgeClearRequest
import com.jallelor.cupist.badge.data.response.BadgeResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface BadgeApi {
    @GET("/api/v8/badge")
    fun getBadge(@Query("t") type: String): Call<BadgeResponse>

    @POST("/api/v5/badge/check")
    fun checkBadge(@Body request: BadgeClearRequest): Call<Any>
}
