/*
 * Holds the optional total count of a reply.
 */
package com.jallelor.cupist.statistics.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContributionsMeta(
    @Json(name = "total") val total: Int?
)
