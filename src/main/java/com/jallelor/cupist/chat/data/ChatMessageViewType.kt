/*
 * Lists the row kinds a chat list can show as integer constants, with a source-only annotation so
 * lint can check annotated values.
 */
package com.jallelor.cupist.chat.data

import androidx.annotation.IntDef

@Retention(AnnotationRetention.SOURCE)
@IntDef(
    ChatMessageViewType.TYPE_LEFT_MESSAGE,
    ChatMessageViewType.TYPE_RIGHT_MESSAGE,
    ChatMessageViewType.TYPE_TITLE,
    ChatMessageViewType.TYPE_TIMELINE,
    ChatMessageViewType.TYPE_CLOSE,
    ChatMessageViewType.TYPE_PADDING,
    ChatMessageViewType.TYPE_LOADING
)
annotation class ChatMessageViewType {
    companion object {
        const val TYPE_LEFT_MESSAGE = 0
        const val TYPE_RIGHT_MESSAGE = 1
        const val TYPE_TITLE = 2
        const val TYPE_TIMELINE = 3
        const val TYPE_CLOSE = 4
        /**
         * Padding and loading sit apart at 98 and 99. ChatMessage's default viewType of -1 is not
         * among these values.
         */
        const val TYPE_PADDING = 98
        const val TYPE_LOADING = 99
    }
}
