/*
 * Holds the optional statistics object carried under the "meta" key of a like-accept response.
 */
package com.jallelor.cupist.like.data.response

import com.jallelor.cupist.statistics.data.remote.StatisticsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LikeAcceptResponseMeta(
    @Json(name = "statistics") val statistics: StatisticsResponse?
)
