/*
 * Wraps the "data" field, and the data property substitutes a fresh Data whenever the parsed value
 * is null.
 */
package com.jallelor.cupist.mission.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MissionResponse(
        @Json(name = "data")
        val _data: Data? = Data(),
) {
    val data: Data = _data ?: Data()
}
