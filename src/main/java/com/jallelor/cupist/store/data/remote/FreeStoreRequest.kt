/*
 * Request body carrying a device name and token; type falls back to "A" whenever the caller or the
 * JSON omits it.
 */
package com.jallelor.cupist.store.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class FreeStoreRequest(
    @Json(name = "device_name")
    val deviceName: String,
    @Json(name = "device_token")
    val deviceToken: String,
    @Json(name = "type")
    val type: String = "A",
)
