/*
 * Holds one message value parsed by Moshi and exposes its nullable raw fields as non-null
 * properties with empty-string fallbacks.
 */
package com.jallelor.cupist.message.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageValue(
    @Json(name = "id")
    val _id: String? = "",
    @Json(name = "message_id")
    val _messageId: String? = "",
    @Json(name = "context")
    val _context: String? = ""
) {
    val id = _id ?: ""
    val messageId = _messageId ?: ""
    val context = _context ?: ""
    /**
     * Falls back to the raw context when either MessageValueUtils step returns null, because the
     * elvis covers the whole chain.
     */
    val contextDesc = MessageValueUtils
        .toMessageValue(_context)
        ?.let {
            MessageValueUtils
                .toDesc(it)
        } ?: context
}
