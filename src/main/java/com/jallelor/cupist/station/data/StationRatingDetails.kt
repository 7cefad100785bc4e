/*
 * Maps is_high_unlock and path from JSON; highUnlock is true only for exactly "Y", and a null path
 * reads as empty.
 */
package com.jallelor.cupist.station.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StationRatingDetails(
    @Json(name = "is_high_unlock")
    val _isHighUnlock: String? = "Y",
    @Json(name = "path")
    val _path: String? = ""
) {
    val highUnlock: Boolean = _isHighUnlock?.let { it == "Y" } ?: false

    val pathOrEmpty: String = _path ?: ""
}
