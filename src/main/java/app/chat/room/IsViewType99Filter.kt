/*
 * A predicate that passes only messages whose viewType is 99. It can be used directly with filter.
 */
package app.chat.room

import com.jallelor.cupist.chat.data.ChatMessage

object IsViewType99Filter : (ChatMessage) -> Boolean {
    override fun invoke(input: ChatMessage): Boolean {
        return input.viewType == 99
    }
}
