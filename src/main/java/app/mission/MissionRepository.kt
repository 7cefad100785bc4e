/*
 * Declares mission lookups for the current mission, a summary and a per-type call, each returning
 * a nullable result.
 */
package app.mission

import com.jallelor.cupist.mission.data.MissionType
import com.jallelor.cupist.mission.data.remote.MissionResponse

interface MissionRepository {
    fun fetchCurrentMission(): MissionResponse?

    fun fetchMissionSummary(): MissionResponse?

    fun fetchMissionByType(type: MissionType): Any?
}
