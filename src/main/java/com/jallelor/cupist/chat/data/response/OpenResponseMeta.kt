/*
 * Holds the optional statistics object from an open response's metadata, read and written by
 * OpenResponseMetaJsonAdapter.
 */
package com.jallelor.cupist.chat.data.response

import com.jallelor.cupist.statistics.data.remote.StatisticsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpenResponseMeta(
    @Json(name = "statistics") val statistics: StatisticsResponse?
)
