/*
 * Holds the reward-rating reply, turning the "is_rate_high_score" flag into a Boolean that is true
 * only for an exact "Y".
 */
package com.jallelor.cupist.rating.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RewardRateData(
    @Json(name = "is_rate_high_score") val _isRateHighScore: String? = "N",
    @Json(name = "reward") val _reward: Boolean? = false
) {
    val isRateHighScore: Boolean = _isRateHighScore == "Y"
    val reward: Boolean? = _reward
}
