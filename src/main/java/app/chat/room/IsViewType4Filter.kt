/*
 * A predicate that passes messages whose viewType is 4, whatever their closeType.
 */
package app.chat.room

import com.jallelor.cupist.chat.data.ChatMessage

object IsViewType4Filter : (ChatMessage) -> Boolean {
    override fun invoke(input: ChatMessage): Boolean {
        return input.viewType == 4
    }
}
