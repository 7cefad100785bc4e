/*
 * Holds the base string and the ratio map read from JSON. Both stay null when their key is
 * missing.
 */
package com.jallelor.cupist.currency.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CurrencyDataResponse(
    @Json(name = "base")
    val base: String?,
    @Json(name = "ratio")
    val ratios: Map<String, Double>?
)
