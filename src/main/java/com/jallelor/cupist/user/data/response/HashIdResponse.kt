/*
 * Moshi-serializable response holding an optional hashed_id string.
 */
package com.jallelor.cupist.user.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HashIdResponse(
    @Json(name = "hashed_id")
    val hashedId: String? = ""
)
