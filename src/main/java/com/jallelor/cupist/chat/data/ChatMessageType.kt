/*
 * Defines the five message type strings and a source-only string annotation that lets lint check
 * annotated parameters against these values.
 */
package com.jallelor.cupist.chat.data

import androidx.annotation.StringDef

@StringDef(ChatMessageType.TYPE_START,
    ChatMessageType.TYPE_BODY,
    ChatMessageType.TYPE_END,
    ChatMessageType.TYPE_OPEN,
    ChatMessageType.TYPE_SPECIAL
)
@Retention(AnnotationRetention.SOURCE)
annotation class ChatMessageType {
    companion object {
        const val TYPE_START = "Start"
        const val TYPE_BODY = "Body"
        const val TYPE_END = "End"
        const val TYPE_OPEN = "Open"
        const val TYPE_SPECIAL = "Special"
    }
}
