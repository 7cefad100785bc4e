/*
 * Moshi request body with a latitude/longitude pair and an optional data string that defaults to
 * null.
 */
package com.jallelor.cupist.profile.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CurrentLocationRequest(
    @Json(name = "latitude") val latitude: Double,
    @Json(name = "longitude") val longitude: Double,
    @Json(name = "data") val data: String? = null
)
