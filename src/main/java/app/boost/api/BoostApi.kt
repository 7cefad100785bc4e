package app.boost.api

import com.jallelor.cupist.boost.data.remote.BoostResponse
import com.jallelor.cupist.boost.data.remote.BoostResultResponse
import http.DELETE
import http.GET
import http.POST
import http.Path
import remote.ApiCall

interface BoostApi {
    @POST("/api/potato/introduction/v1/profile-boosts")
    fun start(): ApiCall<Any>

    /**
     * The path segment takes the boost action id, which is not the boost id used by
     * getBoostResult.
     */
    @DELETE("/api/potato/introduction/v1/profile-boosts/{profile_boost_action_id}")
    fun cancelBoost(@Path("profile_boost_action_id") boostActionId: String): ApiCall<Any>

    @GET("/api/potato/introduction/v1/profile-boosts/status")
    fun getStatus(): ApiCall<BoostResponse>

    @GET("/api/potato/introduction/v1/profile-boosts/{profile_boost_id}/result")
    fun getBoostResult(@Path("profile_boost_id") boostId: String): ApiCall<BoostResultResponse>
}
