/*
 * Caches the last bound ChatMessage so that bind redraws through the subclass's renderMessage only
 * when the item changes; clear drops that cache.
 */
package app.chat

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jallelor.cupist.chat.data.ChatMessage

abstract class BaseChatMessageHolder(view: View) : RecyclerView.ViewHolder(view) {

    private var message: ChatMessage? = null

    fun bind(item: ChatMessage) {
        // The != uses equals, so an item equal to the cached one is not drawn again.
        if (message != item) {
            message = item
            renderMessage(item)
        }
    }

    open fun clear() {
        message = null
    }

    protected fun getMessage(): ChatMessage? {
        return message
    }

    abstract fun renderMessage(item: ChatMessage)
}
