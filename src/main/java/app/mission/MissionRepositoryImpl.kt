/*
 * Implements the repository with synchronous Retrofit calls. Each method runs execute() on the
 * calling thread, so it must stay off the main thread, and returns the body, which is null for an
 * unsuccessful response.
 */
package app.mission

import com.jallelor.cupist.mission.data.MissionType
import com.jallelor.cupist.mission.data.remote.MissionResponse
import mission.api.MissionApi

class MissionRepositoryImpl(
    private val missionApi: MissionApi,
) : MissionRepository {
    override fun fetchCurrentMission(): MissionResponse? = missionApi.postMission()
        .execute()
        .body()

    override fun fetchMissionSummary(): MissionResponse? = missionApi.getMission()
        .execute()
        .body()

    /**
     * Sends the type's code to the API, not the enum itself.
     */
    override fun fetchMissionByType(type: MissionType): Any? = missionApi.postMissionPoint(type.code)
        .execute()
        .body()
}
