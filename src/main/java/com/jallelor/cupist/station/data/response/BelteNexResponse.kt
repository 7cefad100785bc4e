/*
 * Model pairing a Station list with a BelteNexApiCursor, read from JSON keys "data" and "cursor".
 */
package com.jallelor.cupist.station.data.response

import com.jallelor.cupist.station.data.BelteNexApiCursor
import com.jallelor.cupist.station.data.Station
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BelteNexResponse(
    @Json(name = "data")
    val _data: List<Station>? = arrayListOf(),
    
    @Json(name = "cursor")
    val _cursor: BelteNexApiCursor? = BelteNexApiCursor(),
) {
    /**
     * Replaces a null _data, such as an explicit JSON null, with an empty list.
     */
    val data: List<Station> = _data ?: arrayListOf()

    val cursor: BelteNexApiCursor = _cursor ?: BelteNexApiCursor()
}
