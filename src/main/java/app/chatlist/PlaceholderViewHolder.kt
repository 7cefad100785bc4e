/*
 * Row holder with no content of its own; binding a room draws nothing.
 */
package app.chatlist

import android.view.View
import com.jallelor.cupist.chat.data.ChatRoom

class PlaceholderViewHolder(private val view: View): ChatRoomViewHolder(view) {
    override fun onBind(item: ChatRoom) {}
}
