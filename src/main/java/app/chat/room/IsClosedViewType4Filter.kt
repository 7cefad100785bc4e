/*
 * A predicate that passes only messages whose viewType is 4 and whose closeType is 2. It can be
 * used directly as a filter lambda.
 */
package app.chat.room

import com.jallelor.cupist.chat.data.ChatMessage

object IsClosedViewType4Filter : (ChatMessage) -> Boolean {
    override fun invoke(input: ChatMessage): Boolean {
        return input.viewType == 4 && input.closeType == 2
    }
}
