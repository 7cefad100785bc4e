/*
 * Moshi-serializable holder for a list of string ids under JSON key "ids".
 */
package com.jallelor.cupist.station.data.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StationNotificationReadRequest(
    @Json(name = "ids")
    val ids: List<String>,
)
