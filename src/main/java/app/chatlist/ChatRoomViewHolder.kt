/*
 * Base holder for chat list rows. bind stores the room and calls onBind only when the item differs
 * from the one held, and clear() resets it so the next bind always redraws.
 */
package app.chatlist

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jallelor.cupist.chat.data.ChatRoom

abstract class ChatRoomViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private var chatRoom: ChatRoom? = null

    fun bind(item: ChatRoom) {
        // The comparison uses equals, so rebinding an equal room skips onBind.
        if (chatRoom != item) {
            this.chatRoom = item
            onBind(item)
        }
    }

    protected fun getChatRoom(): ChatRoom? = chatRoom

    open fun clear() { this.chatRoom = null }

    abstract fun onBind(item: ChatRoom)
}
