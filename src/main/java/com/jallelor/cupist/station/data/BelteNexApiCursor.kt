/*
 * Holds a paging cursor read from the JSON keys "next" and "count"; each getter turns a missing or
 * null value into false or zero.
 */
package com.jallelor.cupist.station.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BelteNexApiCursor(@Json(name = "next") val _hasNext: Boolean? = false,
                             @Json(name = "count") val _count: Int? = 0) {
    val hasNext: Boolean
        get() = _hasNext ?: false

    val count: Int
        get() = _count ?: 0
}
