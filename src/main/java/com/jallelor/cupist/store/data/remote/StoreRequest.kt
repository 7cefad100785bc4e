/*
 * Request body with device name and token. Language defaults to the default locale's language, and
 * type defaults to "A".
 */
package com.jallelor.cupist.store.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Locale

@JsonClass(generateAdapter = true)
data class StoreRequest(
    @Json(name = "device_name") val deviceName: String,
    @Json(name = "device_token") val deviceToken: String,
    @Json(name = "language") val language: String = Locale.getDefault().language,
    @Json(name = "type") val type: String = "A"
)
