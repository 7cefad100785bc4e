/*
 * Holds a like-accept reply and exposes the chat channel URL taken from its data part.
 */
package com.jallelor.cupist.like.data.response

import com.jallelor.cupist.like.data.LikeAcceptResult
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LikeAcceptResponse(
    @Json(name = "data") val _result: LikeAcceptResult? = LikeAcceptResult(),
    @Json(name = "meta") val meta: LikeAcceptResponseMeta? = null
) {
    /**
     * Computed once at construction; it is empty when data is null or yields no URL.
     */
    val chatChannelUrl: String = _result?.chatChannelUrl ?: ""
}
