/*
 * Renders one chat room row. onBind fills the picture, the unread badge, the nickname, the special
 * icon and the last-message line from a ChatRoom, and row taps are forwarded to
 * ChatRoomListViewModel. The listeners are attached once in init and read the room through
 * getChatRoom(), so they always act on the room most recently bound by the base class. Rooms in
 * state "X" are kept bare: no photo, badge, icon or picture menu, and their channel is marked read
 * on bind.
 */
package app.chatlist

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.chatlist.viewmodel.ChatRoomListViewModel
import app.common.util.DateDiffUtils
import app.common.util.ImageLoader
import app.common.util.ImageUrlHelper
import app.common.util.LayoutDirectionHelper
import app.common.util.TimeFormatter
import com.jallelor.cupist.R
import com.jallelor.cupist.chat.data.ChatRoom
import de.hdodenhof.circleimageview.CircleImageView

class ChatRoomItemViewHolder(
        private val view: View,
        private val viewModel: ChatRoomListViewModel,
        private val imageLoader: ImageLoader) : ChatRoomViewHolder(view) {

    /**
     * Each lookup uses !!, so construction throws if the inflated layout lacks any of these five
     * ids.
     */
    private val pictureView: CircleImageView = itemView.findViewById(R.id.imagePicture)!!
    private val unreadCountView: TextView = itemView.findViewById(R.id.textUnreadCount)!!
    private val nicknameView: TextView = itemView.findViewById(R.id.textNickname)!!
    private val lastMessageView: TextView = itemView.findViewById(R.id.textLastMessage)!!
    private val selroViaIcon: View = itemView.findViewById(R.id.iconSelroVia)!!

    init {
        // Before the first bind getChatRoom() is null and the tap does nothing; rooms in state "X"
        // never open this menu.
        pictureView.setOnClickListener {
            getChatRoom()?.let {
                if (it.state != "X") {
                    viewModel.postOpenMenu(it)
                }
            }
        }

        itemView.setOnClickListener {
            getChatRoom()?.let {
                viewModel.postChatRoomEvent(it)
            }
        }

        // Returning true consumes the long press even when no room is bound, so no ordinary click
        // follows it.
        itemView.setOnLongClickListener {
            getChatRoom()?.let {
                viewModel.openRoomMenu(it)
            }

            true
        }
    }

    override fun onBind(item: ChatRoom) {
        bindPicture(item)
        bindUnreadCount(item)
        bindNickname(item)
        bindSelroVia(item)
        bindLastMessage(item)

        // The same two cases hide the badge in bindUnreadCount; a null channel skips the call.
        if (item.state == "X" || item.chatMessage.type == "End") {
            item.channel?.markAsRead()
        }
    }

    private fun bindLastMessage(room: ChatRoom) {
        val context = lastMessageView.context
        val res = lastMessageView.resources

        // Both flags must hold, and this case is tested before state "X", so a refundable room in
        // state "X" still shows the refundable text.
        val isRefundable = room.chatRoomData.isRefundable && room.isMyOpen
        // Clears any icon left by a previous bind, because only the nearby and blind call branches
        // set one again.
        lastMessageView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

        when {
            isRefundable -> {
                lastMessageView.setText(R.string.matches_chat_bottom_text_refundable)
                lastMessageView.setTextColor(res.getColor(R.color.guide_dark_gray_1))
            }
            room.state == "X" -> {
                lastMessageView.setText(R.string.matches_chat_bottom_text_unmatched)
                lastMessageView.setTextColor(res.getColor(R.color.guide_gray_4))
            }
            else -> when (room.chatMessage.type) {
                "Start" -> {
                    // With no channel the current time is used, so the elapsed time starts from
                    // the moment of binding.
                    val timeMs = room.channel?.createdAt ?: System.currentTimeMillis()
                    val timeAgo = TimeFormatter.timeAgo(DateDiffUtils.fromMillis(timeMs))

                    // Nearby takes precedence over blind call, so at most one of the two labels
                    // and icons is shown.
                    if (room.chatRoomData.isNearby) {
                        val nearby = lastMessageView.resources.getString(R.string.nearby)
                        lastMessageView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_connection_nearby, 0, 0, 0)
                        // The order of the parts is swapped for right-to-left layouts:
                        // left-to-right gives "nearby · matched-ago", right-to-left gives
                        // "matched-ago · nearby".
                        lastMessageView.text = if (LayoutDirectionHelper.isRtl(res)) {
                            "${res.getString(R.string.matches_chat_bottom_text_matched_ago, timeAgo)} · $nearby"
                        } else {
                            "$nearby · ${res.getString(R.string.matches_chat_bottom_text_matched_ago, timeAgo)}"
                        }
                    } else if (room.chatRoomData.isBlindCall) {
                        var blindCallString = res.getString(R.string.blind_call)
                        // callAt is formatted only when present; with a null callAt the line is
                        // just the blind call label.
                        val callAt = room.chatRoomData.callAt?.let {
                            context.resources.getString(R.string.blind_call_call_at, it)
                        }

                        if (callAt != null) {
                            // The parts are swapped the same way: left-to-right gives "label ·
                            // callAt", right-to-left gives "callAt · label".
                            blindCallString = if (LayoutDirectionHelper.isRtl(res)) "$callAt · $blindCallString" else "$blindCallString · $callAt"
                        }
                        lastMessageView.text = blindCallString
                        lastMessageView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_blind_call_16x16, 0, 0, 0)
                    } else {
                        lastMessageView.text = res.getString(R.string.matches_chat_bottom_text_matched_ago, timeAgo)
                    }

                    lastMessageView.setTextColor(res.getColor(R.color.guide_dark_gray_1))
                }
                "Open" -> {
                    // An empty body falls back to the chat_possible string, so an "Open" row never
                    // shows a blank line.
                    val hasBody = room.chatMessage.body.isNotEmpty()
                    if (hasBody) {
                        lastMessageView.text = room.chatMessage.body
                        lastMessageView.setTextColor(res.getColor(R.color.guide_dark_gray_1))
                    } else if (!hasBody) {
                        lastMessageView.text = res.getString(R.string.matches_chat_bottom_text_chat_possible)
                        lastMessageView.setTextColor(res.getColor(R.color.guide_dark_gray_1))
                    }
                }
                "End" -> {
                    lastMessageView.setText(R.string.matches_chat_bottom_text_unmatched)
                    lastMessageView.setTextColor(res.getColor(R.color.guide_gray_4))
                }
                else -> { lastMessageView.text = room.chatMessage.body
                    lastMessageView.setTextColor(res.getColor(R.color.guide_dark_gray_1)) }
            }
        }
    }

    private fun bindNickname(room: ChatRoom) {
        // A missing opponent user gives an empty nickname instead of keeping the text of a
        // previously bound room.
        nicknameView.text = room.opponentUser?.nickname ?: ""
    }

    private fun bindPicture(room: ChatRoom) {
        // A photo is loaded only when the room is not in state "X" and the opponent's picture URL
        // is non-null and non-empty; the URL goes through ImageUrlHelper.toFullUrl first.
        if (room.state != "X"
            && room.opponentUser?.pictureUrl != null && room.opponentUser?.pictureUrl!!.isNotEmpty()) {
            val imageUrl = room.opponentUser?.pictureUrl?.let { ImageUrlHelper.toFullUrl(it) }
            imageLoader.load(pictureView, imageUrl, R.drawable.ic_image_loading_84x84)
        } else {
            // The placeholder is loaded explicitly so that a reused view does not keep the
            // previous room's photo.
            imageLoader.loadPlaceholder(pictureView, R.drawable.ic_image_loading_84x84)
        }
    }

    private fun bindUnreadCount(room: ChatRoom) {
        // A null channel counts as zero, and the count is capped at 99: for example, 150 unread
        // messages show "99".
        val unreadCount = Math.min(room.channel?.unreadMessageCount ?: 0, 99)

        // INVISIBLE keeps the badge's space in the layout, so the row does not shift when the
        // badge appears or disappears.
        val isHide = (unreadCount <= 0 || room.state == "X"|| room.chatMessage.type == "End")
        if (isHide) {
            unreadCountView.visibility = View.INVISIBLE
        } else {
            unreadCountView.visibility  = View.VISIBLE
        }
        // The text and tint are set even while the badge is hidden, so it is ready when it is
        // shown again.
        unreadCountView.text = unreadCount.toString()
        ViewCompat.setBackgroundTintList(unreadCountView, ContextCompat.getColorStateList(itemView.context, R.color.guide_glam_pink))
    }

    private fun bindSelroVia(room: ChatRoom) {
        // GONE frees the icon's space; the icon is shown only for special rooms that are not in
        // state "X".
        selroViaIcon.visibility = if (room.state != "X" && room.chatRoomData.isSpecial) View.VISIBLE else View.GONE
    }
}
