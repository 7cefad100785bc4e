/*
 * Wraps a list of StationTeldeRoDetail and a StationCursorResponse; data and meta replace a null
 * with an empty list or a new cursor.
 */
package com.jallelor.cupist.station.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StationTeldeRoResponse (
    @Json(name = "data")
    val _data: List<StationTeldeRoDetail>? = ArrayList(),
    @Json(name = "meta")
    val _meta: StationCursorResponse? = StationCursorResponse()
){
    val data: List<StationTeldeRoDetail> = _data ?: ArrayList()

    val meta: StationCursorResponse = _meta ?: StationCursorResponse()
}
