/*
 * Wraps one response's station data and cursor; data and cursor fall back to fresh default objects
 * when the JSON value was null.
 */
package com.jallelor.cupist.station.data.response

import com.jallelor.cupist.station.data.StationCursor
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StationResponse(
    @Json(name = "data") val _data: StationDataResponse? = StationDataResponse(),
    @Json(name = "cursor") val _cursor: StationCursor? = StationCursor()) {

    val data = _data ?: StationDataResponse()
    val cursor = _cursor ?: StationCursor()
}
