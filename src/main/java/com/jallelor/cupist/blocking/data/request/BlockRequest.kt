/*
 * Request body carrying one required, non-null "type" string.
 */
package com.jallelor.cupist.blocking.data.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BlockRequest(
    @Json(name = "type") val type: String
)
