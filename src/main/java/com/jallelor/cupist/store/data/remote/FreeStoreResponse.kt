/*
 * Result of the check calls: a result string and a point count, neither with a default.
 */
package com.jallelor.cupist.store.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class FreeStoreResponse(
    @Json(name = "result")
    val result: String,
    @Json(name = "point")
    val point: Int,
)
