/*
 * Holds the four mission entries and the mission counts read from JSON. Constructor defaults apply
 * only when a key is absent. An explicit JSON null stores null in the underscore field, and the
 * derived properties below turn that null back into Mission() or 0.
 */
package com.jallelor.cupist.mission.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Data(
    @Json(name = "profile_photos") val _photo: Mission? = Mission(),
    @Json(name = "introduce_message")val _aboutMe: Mission? = Mission(),
    @Json(name = "basic_profile")val _basic: Mission? = Mission(),
    @Json(name = "additional_profile")val _additional: Mission? = Mission(),
    @Json(name = "total_mission_count")val _totalMissionCount: Int? = 0,
    @Json(name = "done_mission_count") val _doneMissionCount: Int? = 0
) {
    val photo: Mission = _photo ?: Mission()
    val aboutMe: Mission = _aboutMe ?: Mission()
    val basic: Mission = _basic ?: Mission()
    val additional: Mission = _additional ?: Mission()
    val totalMissionCount: Int = _totalMissionCount ?: 0
    val doneMissionCount: Int = _doneMissionCount ?: 0

}
