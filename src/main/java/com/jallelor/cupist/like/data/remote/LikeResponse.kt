/*
 * JSON model wrapping an optional "meta" object that defaults to null.
 */
package com.jallelor.cupist.like.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LikeResponse(
    @Json(name = "meta")
    val meta: LikeResponseMeta? = null,
)
