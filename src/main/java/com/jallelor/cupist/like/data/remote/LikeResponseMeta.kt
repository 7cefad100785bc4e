/*
 * JSON model for an optional "statistics" object, which has no default value and must be passed.
 */
package com.jallelor.cupist.like.data.remote

import com.jallelor.cupist.statistics.data.remote.StatisticsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LikeResponseMeta(
    @Json(name = "statistics")
    val statistics: StatisticsResponse?,
)
