/*
 * Wraps the list of countries found under the response's data key.
 */
package com.jallelor.cupist.country.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CountryResponse(
    @Json(name = "data") val data: List<CountryData>
)
