/*
 * Wraps an optional RewardRateData read from the JSON key data.
 */
package com.jallelor.cupist.rating.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RewardRateResponse(
    @param:Json(name = "data") val data: RewardRateData?
)
