/*
 * Wraps the object under the JSON key data, which stays null if absent.
 */
package com.jallelor.cupist.currency.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CurrencyResponse(
    @Json(name = "data")
    val data: CurrencyDataResponse?
)
