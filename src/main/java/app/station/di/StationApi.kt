/*
 * Declares the Retrofit endpoints for station lists, profile views, notifications and sent likes.
 * StationApiModule obtains an implementation of it from its api builder. Most methods return a
 * Call, which the caller must execute or enqueue. The two sent-like methods are suspend functions
 * returning Response, so they must run inside a coroutine and report non-2xx status codes through
 * the Response rather than by throwing.
 */
package app.station.di

import com.jallelor.cupist.station.data.StationTeldeRoResponse
import com.jallelor.cupist.station.data.request.StationNotificationDeleteRequest
import com.jallelor.cupist.station.data.request.StationNotificationReadRequest
import com.jallelor.cupist.station.data.response.BelteNexResponse
import com.jallelor.cupist.station.data.response.StationNotificationResponse
import com.jallelor.cupist.station.data.response.StationResponse
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface StationApi {
    /**
     * Retrofit leaves previous_id out of the URL when the value is null.
     */
    @GET("/api/v1/stations/profile-view")
    fun getProfileViewed(@Query("previous_id") previousId: String?): Call<StationTeldeRoResponse>

    /**
     * Sent as a form body carrying a single profile_user_id field.
     */
    @POST("/api/v1/profile-view")
    @FormUrlEncoded
    fun recordProfileView(@Field("profile_user_id") profileUserId: String): Call<Any>

    @DELETE("/api/potato/stations/v1/profile-view/{profile_viewed_user_id}")
    fun deleteProfileView(@Path("profile_viewed_user_id") userId: String): Call<Any>

    /**
     * prev is dropped from the query when null, while the flag is always sent as true or false.
     */
    @GET("/api/jessie/v2/notifications")
    fun getNotifications(@Query("club_feature_flag") clubFeatureFlag: Boolean, @Query("prev") prev: String?): Call<StationNotificationResponse>

    /**
     * Deletion uses PUT with a body built by the configured converter, not an HTTP DELETE.
     */
    @PUT("/api/jessie/v1/notifications")
    fun deleteNotifications(@Body request: StationNotificationDeleteRequest): Call<Any>

    @PUT("/api/jessie/v1/notifications/read")
    fun markNotificationsRead(@Body request: StationNotificationReadRequest): Call<Any>


    /**
     * This uses the same path as getLatestSentLikes, but adds an after cursor so the results
     * continue past the given like id.
     */
    @GET("/api/v6/like/me/sent")
    suspend fun getSentLikes(@Query("after") likeId: String): Response<BelteNexResponse>

    @GET("/api/v6/like/me/sent")
    suspend fun getLatestSentLikes(): Response<BelteNexResponse>

    /**
     * Each array element becomes its own type[] parameter, so ["x","y"] gives type[]=x&type[]=y. A
     * null datetime omits after.
     */
    @GET("/api/v11/stations")
    fun getStations(@Query("type[]") types: Array<String>, @Query("after") datetime: String?): Call<StationResponse>

    /**
     * cancelDeleteStation below takes the same two form fields.
     */
    @FormUrlEncoded
    @POST("/api/v4/stations/delete")
    fun deleteStation(@Field("type") type: String, @Field("target_id") targetId: String): Call<Any>

    @FormUrlEncoded
    @POST("/api/v4/stations/cancel_delete")
    fun cancelDeleteStation(@Field("type") type: String, @Field("target_id") targetId: String): Call<Any>

    @FormUrlEncoded
    @POST("/api/v4/stations/read")
    fun read(@Field("type") type: String): Call<Any>

    /**
     * userId is inserted into the path and URL-encoded by Retrofit.
     */
    @GET("/api/v4/stations/unlock/score_from/{userId}")
    fun unlock(@Path("userId") userId: String): Call<Any>
}
