/*
 * Restricts annotated Int values to two view types, 0 for a room and 1 for loading. With SOURCE
 * retention, only lint checks it and nothing is enforced at runtime.
 */
package com.jallelor.cupist.chat.data

import androidx.annotation.IntDef

@IntDef(
    ChatRoomViewType.TYPE_ROOM,
    ChatRoomViewType.TYPE_LOADING
)
@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.TYPE
)
annotation class ChatRoomViewType{

    companion object{
        const val TYPE_ROOM = 0
        const val TYPE_LOADING = 1
    }
}
