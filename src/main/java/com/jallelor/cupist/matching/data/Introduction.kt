package com.jallelor.cupist.matching.data

import com.jallelor.cupist.user.data.User
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One introduction of the home response (top, bottom or target list): the introduced user, the
 * kind of introduction (a MatchTargetType code, "Additional", ...), whether it came as a reward
 * and whether it was opened already. Missing keys fall back to the defaults.
 */
@JsonClass(generateAdapter = true)
data class Introduction(
    @Json(name = "id") val id: String = "",
    @Json(name = "introduction_type") val introductionType: String? = null,
    @Json(name = "is_reward") val isReward: Boolean = false,
    @Json(name = "is_open") val isOpen: Boolean = false,
    @Json(name = "introduction_user") val introductionUser: User = User(),
)
