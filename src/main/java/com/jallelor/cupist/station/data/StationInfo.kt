/*
 * Moshi model of the station block. The raw fields keep what the JSON held, including an explicit
 * null. idOrEmpty and isReadFlag map such a null to the same fallback an absent key gets.
 */
package com.jallelor.cupist.station.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The station block of a station item: which station it stands in and whether it was read.
 * An absent id reads as "" and an absent is_read as true (seen).
 */
@JsonClass(generateAdapter = true)
data class StationInfo(
    @Json(name = "id") val _id: String? = "",
    @Json(name = "is_read") val _isRead: Boolean? = true,
) {
    val idOrEmpty: String get() = _id ?: ""
    val isReadFlag: Boolean get() = _isRead ?: true
}
