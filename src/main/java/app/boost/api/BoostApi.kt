/*
 * Declares the Retrofit calls for profile boosts: start one, cancel one, read the current status,
 * and fetch the result of one boost. Each method returns a Call that the caller must execute or
 * enqueue.
 */
package app.boost.api

import com.jallelor.cupist.boost.data.remote.BoostResponse
import com.jallelor.cupist.boost.data.remote.BoostResultResponse
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.Call

interface BoostApi {
    @POST("/api/potato/introduction/v1/profile-boosts")
    fun start(): Call<Any>

    /**
     * The path takes the boost action id, which is a different value from the boost id that
     * getBoostResult expects.
     */
    @DELETE("/api/potato/introduction/v1/profile-boosts/{profile_boost_action_id}")
    fun cancelBoost(@Path("profile_boost_action_id") boostActionId: String): Call<Any>

    @GET("/api/potato/introduction/v1/profile-boosts/status")
    fun getStatus(): Call<BoostResponse>

    @GET("/api/potato/introduction/v1/profile-boosts/{profile_boost_id}/result")
    fun getBoostResult(@Path("profile_boost_id") boostId: String): Call<BoostResultResponse>
}
