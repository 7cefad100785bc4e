/*
 * Wraps a "data" object, and data falls back to a default RegulationData when it is missing or
 * null, so it is never null.
 */
package com.jallelor.cupist.message.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegulationResponse(
    @Json(name = "data")
    val _data: RegulationData? = RegulationData()
) {
    val data = _data ?: RegulationData()
}
