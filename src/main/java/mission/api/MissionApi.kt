/*
 * Declares Retrofit calls for one mission endpoint: creating and fetching the mission, and posting
 * points for a category placed into the path; each returns an unexecuted Call.
 */
package mission.api

import com.jallelor.cupist.mission.data.remote.MissionResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface MissionApi {

    @POST("/api/potato/mission/v1")
    fun postMission(): Call<MissionResponse>

    @GET("/api/potato/mission/v1")
    fun getMission(): Call<MissionResponse>

    @POST("/api/potato/mission/v1/point/{category}")
    fun postMissionPoint(
        @Path(value = "category") type: String
    ): Call<Any>
}
