/*
 * Wraps MarketingData under key data; data falls back to a default MarketingData when missing or
 * null.
 */
package com.jallelor.cupist.register.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MarketingResponse(
    @Json(name = "data")
    val _data: MarketingData? = MarketingData()
) {
    val data: MarketingData = _data ?: MarketingData()
}
