/*
 * Maps the JSON keys is_special, like_message and path to nullable fields defaulting to false, ""
 * and "".
 */
package com.jallelor.cupist.matching.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RelationLike (
    @Json(name = "is_special") val _isSpecial: Boolean? = false,
    @Json(name = "like_message") val _likeMessage: String? = "",
    @Json(name = "path") val _path: String? = ""
)
