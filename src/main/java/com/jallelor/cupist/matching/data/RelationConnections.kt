package com.jallelor.cupist.matching.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The "connections" object of a relation: the chat channel of a match. A missing key falls back
 * to an empty string; an explicit JSON null is kept as null.
 */
@JsonClass(generateAdapter = true)
data class RelationConnections (
    @Json(name = "chat_channel_url") val _chatChannelUrl: String? = ""
)
