/*
 * Holds the nullable final_score from JSON, with 0 used when the key is missing.
 */
package com.jallelor.cupist.station.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StationRatingMax(
    @Json(name = "final_score")
    val _finalScore: Float? = 0f
)
