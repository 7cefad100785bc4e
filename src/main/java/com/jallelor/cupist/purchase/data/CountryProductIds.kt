/*
 * Response envelope pairing a country's product id payload with its meta block; either one falls
 * back to a default instance when missing.
 */
package com.jallelor.cupist.purchase.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CountryProductIds(
    @Json(name = "data")
    val data: CountryProductIdsData? = CountryProductIdsData(),

    @Json(name = "meta")
    val meta: Meta? = Meta()
)
