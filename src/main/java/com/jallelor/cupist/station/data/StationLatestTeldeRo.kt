/*
 * Moshi model of the profile_viewed block. The raw fields keep what the JSON held, and count and
 * pictures read a JSON null the same as a missing key, as 0 and an empty list.
 */
package com.jallelor.cupist.station.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The profile_viewed block of the station list: how many users viewed the profile lately and the
 * thumbnails of the latest of them.
 */
@JsonClass(generateAdapter = true)
data class StationLatestTeldeRo(
    @Json(name = "count") val _count: Int? = 0,
    @Json(name = "pictures") val _pictures: List<String>? = emptyList(),
) {
    val count: Int get() = _count ?: 0
    val pictures: List<String> get() = _pictures ?: emptyList()
}
