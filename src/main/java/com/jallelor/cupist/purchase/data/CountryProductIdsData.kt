/*
 * Holds a country code and Android product ids; when either key is absent from JSON, "ETC" or
 * PurchaseItems.gemSkus is used instead.
 */
package com.jallelor.cupist.purchase.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import purchase.PurchaseItems

@JsonClass(generateAdapter = true)
data class CountryProductIdsData(
    @Json(name = "country_code")
    val countryCode: String? = "ETC",
    @Json(name = "android_product_ids")
    val productIds: List<String>? = PurchaseItems.gemSkus
)
