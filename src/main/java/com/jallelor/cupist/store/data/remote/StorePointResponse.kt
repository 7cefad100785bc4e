/*
 * Wraps the point payload read from the JSON "data" key, which may be missing or null.
 */
package com.jallelor.cupist.store.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StorePointResponse(
    @Json(name = "data") val _data: StorePointData?
)
