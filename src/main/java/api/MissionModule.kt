/*
 * Supplies the mission API client, built by the shared builder with Moshi, and a repository
 * wrapping that client, so the client is created first.
 */
package api

import app.mission.MissionRepository
import app.mission.MissionRepositoryImpl
import com.jallelor.cupist.data.remote.GlamApiBuilder
import mission.api.MissionApi

class MissionModule {
    fun provideMissionApi(apiBuilder: GlamApiBuilder): MissionApi {
        return apiBuilder.createMoshi(MissionApi::class.java)
    }

    fun provideMissionRepository(missionApi: MissionApi): MissionRepository {
        return MissionRepositoryImpl(missionApi)
    }
}
