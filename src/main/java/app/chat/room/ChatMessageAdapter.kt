/*
 * Adapts an observable list of chat messages to a RecyclerView, choosing a layout and holder from
 * each message's viewType field. Creating a holder maps the type code to a layout and a holder
 * class, and binding passes the message at that position to the holder. Recycling clears the
 * holder before it can be reused. Most holders receive the shared chat room view model, and
 * picture holders also receive the image loader.
 */
package app.chat.room

import android.view.ViewGroup
import app.chat.BaseChatMessageHolder
import app.chat.ChatBubbleViewHolder
import app.chat.ConnectionGuideViewHolder
import app.chat.PictureMessageHolder
import app.chat.PlaceholderViewHolder
import app.chat.ProgressViewHolder
import app.chat.RefundNoticeHolder
import app.chat.SpacerViewHolder
import app.chat.TimeLineViewHolder
import app.common.util.ImageLoader
import app.ext.inflateItemView
import app.livedata.BaseListAdapter
import app.livedata.ObservableList
import com.jallelor.cupist.R
import com.jallelor.cupist.chat.data.ChatMessage

class ChatMessageAdapter(
    chatMessageList: ObservableList<ChatMessage>,
    private val viewModel: ChatRoomViewModel,
    private val imageLoader: ImageLoader
) : BaseListAdapter<ChatMessage, BaseChatMessageHolder>(chatMessageList) {
    /**
     * Codes 0 to 4 map to message layouts, 99 to the loading layout and 98 to the padding layout.
     * Any other code, such as 7, falls through to the placeholder view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseChatMessageHolder =
        when (viewType) {
            0 -> {
                inflateItemView(R.layout.chat_message_left_message_view, parent)
                    .let { view -> PictureMessageHolder(view, viewModel, imageLoader) }
            }

            1 -> {
                inflateItemView(R.layout.chat_message_right_message_view, parent)
                    .let { view -> ChatBubbleViewHolder(view, viewModel) }
            }

            2 -> {
                inflateItemView(R.layout.chat_message_title_view, parent)
                    .let { view -> ConnectionGuideViewHolder(view, viewModel) }
            }

            3 -> {
                inflateItemView(R.layout.chat_message_timeline_view, parent)
                    .let { view -> TimeLineViewHolder(view, viewModel) }
            }

            4 -> {
                inflateItemView(R.layout.chat_message_close_view, parent)
                    .let { view -> RefundNoticeHolder(view, viewModel) }
            }

            99 -> {
                inflateItemView(R.layout.chat_message_loading_view, parent)
                    .let { view -> ProgressViewHolder(view, viewModel) }
            }

            98 -> {
                inflateItemView(R.layout.chat_message_padding_view, parent)
                    .let { view -> SpacerViewHolder(view) }
            }

            else -> {
                inflateItemView(R.layout.chat_message_none_view, parent)
                    .let { view -> PlaceholderViewHolder(view) }
            }
        }

    /**
     * The superclass runs first, and then the holder's own clear() resets it before it is bound to
     * another message.
     */
    override fun onViewRecycled(holder: BaseChatMessageHolder) {
        super.onViewRecycled(holder)
        holder.clear()
    }

    override fun getItemCount(): Int = getList().size

    /**
     * Ids come from the message's hashCode, so two messages with equal hashes get the same id.
     */
    override fun getItemId(position: Int): Long = getList()[position].hashCode().toLong()

    /**
     * The returned code selects the branch that onCreateViewHolder uses.
     */
    override fun getItemViewType(position: Int): Int = getList()[position].viewType

    override fun onBindViewHolder(holder: BaseChatMessageHolder, position: Int) = holder.bind(getList()[position])
}
