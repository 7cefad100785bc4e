/*
 * Wraps the "chat_server_url" JSON field, exposing it as a non-null string where null becomes
 * empty.
 */
package com.jallelor.cupist.like.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LikeAcceptResult(
    @Json(name = "chat_server_url") val _chatChannelUrl: String? = ""
) {
    val chatChannelUrl: String = _chatChannelUrl ?: ""
}
