/*
 * Declares the Retrofit endpoints for the nearby feature. They cover the participation count and
 * state, joining and leaving, and granting or revoking location permission. They also read the
 * user's own activity status, list nearby users by coordinates and update the activity status.
 * Each method returns an unexecuted Call, so the caller chooses whether to run it synchronously or
 * to enqueue it.
 */
package app.nearby.api

import com.jallelor.cupist.nearby.data.remote.ActivityResponse
import com.jallelor.cupist.nearby.data.remote.NearbyParticipationCountResponse
import com.jallelor.cupist.nearby.data.remote.NearbyParticipationStateResponse
import com.jallelor.cupist.nearby.data.remote.NearbyUserResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Query

interface NearbyApi {
    @GET("/api/rex/v1/nearby/participation/count")
    fun getParticipationCount(): Call<NearbyParticipationCountResponse>

    /**
     * Joining and leaving use the same path and differ only in HTTP method (PUT versus DELETE),
     * and their response bodies are left untyped as Any.
     */
    @PUT("/api/rex/v1/nearby/participation")
    fun joinNearby(): Call<Any>

    @GET("/api/rex/v1/nearby/participation")
    fun getParticipationState(): Call<NearbyParticipationStateResponse>

    @retrofit2.http.DELETE("/api/rex/v1/nearby/participation")
    fun leaveNearby(): Call<Any>

    @PUT("/api/v1/permissions/location")
    fun grantLocationPermission(): Call<Any>

    @retrofit2.http.DELETE("/api/v1/permissions/location")
    fun revokeLocationPermission(): Call<Any>

    @GET("/api/rex/v2/nearby/activities/me")
    fun getStatus(): Call<ActivityResponse>

    /**
     * Both coordinates are nullable, and Retrofit leaves a query parameter out of the URL when its
     * value is null.
     */
    @GET("/api/v2/nearby/users")
    fun getNearbyUsers(@Query("lat") lat: Double?, @Query("lon") lon: Double?): Call<NearbyUserResponse>

    @FormUrlEncoded
    @PUT("/api/rex/v2/nearby/activities")
    fun updateNearbyActivities(@Field("status") status: String): Call<Any>
}
