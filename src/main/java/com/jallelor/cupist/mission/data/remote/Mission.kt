/*
 * Holds one mission's raw status and order. status is the RewardStatus whose code equals _status
 * uppercased in the default locale, or null when _status is null or matches no code; a null _order
 * becomes 0.
 */
package com.jallelor.cupist.mission.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Locale
import app.reward.RewardStatus

@JsonClass(generateAdapter = true)
data class Mission(
    @Json(name = "status")val _status: String? = "",
    @Json(name = "order") val _order: Int? = 0
) {
    val status: RewardStatus? = RewardStatus.values().firstOrNull { it.code ==
        (_status?.uppercase(Locale.getDefault()) ?: "") }
    private val orderValue: Int = _order ?: 0
}
