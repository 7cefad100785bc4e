/*
 * Holds the advertisement interval settings parsed from JSON "first_interval" and "interval". It
 * keeps the raw nullable values, with constructor defaults of 0 and 6, and exposes them through
 * read-only getters.
 */
package com.jallelor.cupist.advertisement.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdvertisementSetting(
    @Json(name = "first_interval")
    private val _firstInterval: Int? = 0,
    @Json(name = "interval")
    private val _interval: Int? = 6
) {
    val firstInterval: Int? get() = _firstInterval
    val interval: Int? get() = _interval

    companion object
}
