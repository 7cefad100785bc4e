/*
 * Wraps optional open metadata; both a missing and a null "meta" give null.
 */
package com.jallelor.cupist.chat.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpenResponse(
        @Json(name = "meta") val meta: OpenResponseMeta? = null
)
