/*
 * Normalizes message type strings: both functions pass the five known codes through unchanged and
 * turn anything else into an empty string.
 */
package com.jallelor.cupist.chat.data

object ChatMessageUtils {
    /**
     * Matching is exact and case-sensitive: "Start" returns "Start", while "start" or null returns
     * an empty string.
     */
    fun toType(@ChatMessageType code: String?): String =
        when (code) {
            ChatMessageType.TYPE_START -> ChatMessageType.TYPE_START
            ChatMessageType.TYPE_BODY -> ChatMessageType.TYPE_BODY
            ChatMessageType.TYPE_END -> ChatMessageType.TYPE_END
            ChatMessageType.TYPE_OPEN -> ChatMessageType.TYPE_OPEN
            ChatMessageType.TYPE_SPECIAL -> ChatMessageType.TYPE_SPECIAL
            else -> ""
        }

    /**
     * Maps the same way as toType, so codes and types are the same strings.
     */
    fun toCode(@ChatMessageType type: String?): String =
        when (type) {
            ChatMessageType.TYPE_START -> ChatMessageType.TYPE_START
            ChatMessageType.TYPE_BODY -> ChatMessageType.TYPE_BODY
            ChatMessageType.TYPE_END -> ChatMessageType.TYPE_END
            ChatMessageType.TYPE_OPEN -> ChatMessageType.TYPE_OPEN
            ChatMessageType.TYPE_SPECIAL -> ChatMessageType.TYPE_SPECIAL
            else -> ""
        }
}
