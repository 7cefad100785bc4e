/*
 * A stateless predicate object, usable directly as a filter, that matches only messages whose
 * viewType equals 98.
 */
package app.chat.room

import com.jallelor.cupist.chat.data.ChatMessage

/**
 * viewType 98 메세지 필터
 */
object ViewType98Filter: Function1<ChatMessage, Boolean> {
    override fun invoke(msg: ChatMessage): Boolean {
        return (msg.viewType == 98)
    }
}
