/*
 * Feeds an ObservableList of ChatRoom entries into a RecyclerView. Each entry's viewType picks the
 * holder layout; holders get the shared view model, and room rows also get the image loader.
 * Holders are bound per position and cleared when recycled.
 */
package app.chatlist.viewmodel

import android.view.ViewGroup
import app.chatlist.ChatRoomItemViewHolder
import app.chatlist.ChatRoomViewHolder
import app.chatlist.PlaceholderViewHolder
import app.chatlist.ProgressViewHolder
import app.common.util.ImageLoader
import app.ext.view.inflateItemView
import com.jallelor.cupist.R
import com.jallelor.cupist.chat.data.ChatRoom
import app.livedata.BaseListAdapter
import app.livedata.ObservableList

/**
 * Manages multiple view types in a single RecyclerView:
 * 0 = room, 1 = loading, anything else = empty placeholder.
 */
class ChatRoomListAdapter(
    chatRoomList: ObservableList<ChatRoom>, private val viewModel: ChatRoomListViewModel, private val imageLoader: ImageLoader
) : BaseListAdapter<ChatRoom, ChatRoomViewHolder>(chatRoomList) {

    /**
     * Any viewType other than 0 or 1 falls through to the empty placeholder, so an unexpected
     * value still yields a holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatRoomViewHolder {
        return when (viewType) {
            1 -> ProgressViewHolder(
                inflateItemView(
                    R.layout.chat_room_list_loading_view,
                    parent
                ), viewModel
            )
            0 -> ChatRoomItemViewHolder(
                inflateItemView(
                    R.layout.chat_room_list_room_view,
                    parent
                ), viewModel, imageLoader
            )
            else -> PlaceholderViewHolder(inflateItemView(R.layout.chat_room_list_none_view, parent))
        }
    }

    /**
     * Clearing after the base recycling step lets the holder drop state from its last bind before
     * reuse.
     */
    override fun onViewRecycled(holder: ChatRoomViewHolder) {
        super.onViewRecycled(holder)
        holder.clear()
    }

    override fun getItemCount(): Int = getList().size

    /**
     * Ids are each entry's hashCode widened to Long, so they follow ChatRoom's hashCode rather
     * than the position.
     */
    override fun getItemId(position: Int): Long = getList()[position].hashCode().toLong()

    override fun getItemViewType(position: Int): Int = getList()[position].viewType

    override fun onBindViewHolder(holder: ChatRoomViewHolder, position: Int) {
        holder.bind(getList()[position])
    }

}
