/*
 * Shows a notice card for a closed or refundable chat, with image, title, subtitle, buttons,
 * refund link and refund-history text all chosen by the message's closeType. renderMessage runs
 * one binder per view. Each binder sets that view's visibility for every closeType, so a recycled
 * holder keeps nothing from its previous message. Taps read the cached message through getMessage
 * and call view-model actions by closeType. A bold terms-of-use link in the subtitle emits a
 * chat-opened event.
 */
package app.chat

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.base.ChatTextFormatter
import app.chat.room.ChatRoomViewModel
import com.jallelor.cupist.R
import com.jallelor.cupist.chat.data.ChatMessage
import com.jallelor.cupist.data.types.MalicRefundType
import com.jallelor.cupist.malice.data.response.MaliceRefundResponse
import com.jallelor.cupist.opensources.com.luseen.autolinklibrary.AutoLinkMode
import com.jallelor.cupist.opensources.com.luseen.autolinklibrary.AutoLinkTextView

class RefundNoticeHolder(view: View, private val viewModel: ChatRoomViewModel) : BaseChatMessageHolder(view) {

    private val rootView = view
    private val closeImage = view.findViewById<ImageView>(R.id.imageClose)!!
    private val titleText = view.findViewById<TextView>(R.id.textTitle)!!
    private val contextText = view.findViewById<TextView>(R.id.textContext)!!
    private val subText = view.findViewById<AutoLinkTextView>(R.id.textSub)!!
    private val primaryButton = view.findViewById<Button>(R.id.buttonPrimary)!!
    private val whiteButton = view.findViewById<Button>(R.id.buttonWhite)!!
    private val refundText = view.findViewById<TextView>(R.id.textRefund)!!

    /**
     * Used for the strings and colours in init and in every binder.
     */
    private val resources = view.resources

    init {
        // The primary button is routed to onCloseClick, which picks a view-model action by
        // closeType.
        primaryButton.setOnClickListener {
            onCloseClick(this, it)
        }
        // The white button is routed to onPrimaryClick, which acts only on closeType 3 or 4, the
        // only types that show this button.
        whiteButton.setOnClickListener {
            onPrimaryClick(this, it)
        }
        refundText.setOnClickListener {
            onRefundTextClick(this, it)
        }

        val customMode = AutoLinkMode.MODE_CUSTOM

        subText.addAutoLinkMode(customMode)
        subText.setBoldAutoLinkModes(customMode)
        // The terms-of-use string is wrapped in one group, so only that phrase becomes the custom,
        // bold, coloured link.
        subText.setCustomRegex("(" + resources.getString(R.string.terms_of_use) + ")")
        subText.setCustomModeColor(resources.getColor(R.color.guide_gray_4))
        subText.setSelectedStateColor(resources.getColor(R.color.guide_black_op40_pressed))
        subText.setAutoLinkOnClickListener { mode, s ->
            onLinkClick(this, mode, s)
        }
    }

    // The action depends on the message's close type
    private fun onCloseClick(holder: RefundNoticeHolder, itemView: View) {
        // getMessage is null before the first bind or after clear, so no branch matches and the
        // tap does nothing. Types 3 and 4 are ignored here as well.
        when (holder.getMessage()?.closeType) {
            0 -> holder.viewModel.refundForChat()
            1 -> holder.viewModel.refundForMalice()
            5 -> holder.viewModel.disconnect()
            2 -> holder.viewModel.wating()
        }
    }

    private fun onPrimaryClick(holder: RefundNoticeHolder, itemView: View) {
        when (holder.getMessage()?.closeType) {
            4, 3 -> {
                holder.viewModel.disconnect()
            }
        }
    }

    private fun onRefundTextClick(holder: RefundNoticeHolder, itemView: View) {
        holder.viewModel.refundForChat()
    }

    private fun onLinkClick(holder: RefundNoticeHolder, mode: AutoLinkMode, s: String?) {
        val termsOfUse = holder.resources.getString(R.string.terms_of_use)

        // Compared against the same string used to build the regex, so only a tap on that phrase
        // fires the event.
        if (s != null && s == termsOfUse) {
            holder.viewModel.emitChatOpenedEvent()
        }
    }

    // Lists the refunded items of all histories, separated by commas
    private fun bindRefundHistory(message: ChatMessage) {
        contextText.visibility = View.VISIBLE
        // Only closeType 5 fills this text. Every other type hides it again after the visible
        // setting above.
        if (message.closeType == 5) {
            val combinedHistories = mutableListOf<MaliceRefundResponse.History>()
            // Flattens each data entry's history list into one list, keeping their order. A null
            // maliceHistory leaves the list empty, and the text becomes empty.
            message.maliceHistory?.let { maliceHistory ->
                maliceHistory.data.forEach { data ->
                    combinedHistories.addAll(data.history)
                }
            }
            var aggregatedText = ""
            var isFirst = true
            for (history in combinedHistories) {
                val cost = resources.getString(R.string.gems, history.point)
                // Free items always show a count of 1 instead of a point cost.
                val numberOfTimes = resources.getString(R.string.number_of_times, 1)
                // Example: a LIKE_M entry with point 30 gives the like label followed by the gems
                // string formatted with 30. Categories not listed produce an empty text.
                val text = when (history.category) {
                    MalicRefundType.SPECIAL_LIKE_F, MalicRefundType.SPECIAL_LIKE_M -> {
                        resources.getString(R.string.more_info_refunds_items_special_like) + " $cost"
                    }
                    MalicRefundType.FREE_LIKE -> {
                        resources.getString(R.string.more_info_refunds_items_like) + " $numberOfTimes"
                    }
                    MalicRefundType.FREE_CHAT -> {
                        resources.getString(R.string.more_info_refunds_items_open_chat) + " $numberOfTimes"
                    }
                    MalicRefundType.CHAT_M, MalicRefundType.CHAT_F -> {
                        resources.getString(R.string.more_info_refunds_items_open_chat) + " $cost"
                    }
                    MalicRefundType.LIKE_M, MalicRefundType.LIKE_F -> {
                        resources.getString(R.string.more_info_refunds_items_like) + " $cost"
                    }
                    MalicRefundType.UNLOCK_LIKE_BONUS_F, MalicRefundType.UNLOCK_LIKE_BONUS_M,
                    MalicRefundType.UNLOCK_HIGH_F, MalicRefundType.UNLOCK_HIGH_M,
                    MalicRefundType.F_ADD_INTRO_UNLOCK, MalicRefundType.M_ADD_INTRO_UNLOCK,
                    MalicRefundType.F_MBTI_UNLOCK, MalicRefundType.M_MBTI_UNLOCK,
                    MalicRefundType.M_PROFILE_VIEW_UNLOCK,
                    MalicRefundType.F_BLIND_CALL_UNLOCK, MalicRefundType.M_BLIND_CALL_UNLOCK,
                    MalicRefundType.RELEVANCE_UNLOCK_F, MalicRefundType.RELEVANCE_UNLOCK_M -> {
                        resources.getString(R.string.more_info_refunds_items_view_profile) + " $cost"
                    }
                    else -> {
                        ""
                    }
                }
                // Prevents a leading comma. Items X, Y and Z build "X", then "X, Y", then "X, Y,
                // Z". An empty text in the middle still adds ", ", giving for instance "X, , Z".
                if (isFirst) {
                    aggregatedText = text
                    isFirst = false
                } else {
                    aggregatedText += ", $text"
                }
            }

            contextText.text = aggregatedText
        } else {
            contextText.visibility = View.GONE
        }
    }

    private fun bindCloseImage(message: ChatMessage) {
        closeImage.visibility = View.VISIBLE
        // Types 1, 2 and 5 each get their own drawable. Any other type, including 0, 3 and 4,
        // hides the image.
        when (message.closeType) {
            1 -> {
                closeImage.setImageResource(R.drawable.ic_ban_141x87)
            }
            2 -> {
                closeImage.setImageResource(R.drawable.ic_no_answer)
            }
            5 -> {
                closeImage.setImageResource(R.drawable.ic_refund_141x87)
            }
            else -> {
                closeImage.visibility = View.GONE
            }
        }
    }

    private fun bindPrimaryButton(message: ChatMessage) {
        primaryButton.visibility = View.VISIBLE
        when (message.closeType) {
            0 -> {
                // For type 0 the label comes from ChatTextFormatter, using the message's free-open
                // flag and the view model's spending point.
                primaryButton.text = ChatTextFormatter.instance.format(resources, message.isFreeOpen, viewModel.getSpendingPoint())
            }
            1 -> {
                primaryButton.setText(R.string.matches_chat_more_menu_leave_and_refund)
            }
            2 -> {
                primaryButton.setText(R.string.matches_chat_refundable_message_wait_more_button)
            }
            5 -> {
                primaryButton.setText(R.string.matches_chat_suspended_user_button_leave)
            }
            else -> {
                primaryButton.visibility = View.GONE
            }
        }
    }

    private fun bindRefundText(message: ChatMessage) {
        // Only type 2 shows this link. Tapping it calls refundForChat, the same call a type 0
        // primary button makes.
        if (message.closeType == 2) {
            refundText.visibility = View.VISIBLE
        } else {
            refundText.visibility = View.GONE
        }
    }

    private fun bindSubtitle(message: ChatMessage) {
        subText.visibility = View.VISIBLE
        // Types 3 and 4, and any other unlisted type, hide the subtitle.
        when (message.closeType) {
            0 -> {
                subText.setText(resources.getString(R.string.matches_chat_refundable_message_refund_subtitle))
            }
            1 -> {
                subText.setText(R.string.matches_chat_suspended_user_subtitle)
            }
            2 -> {
                subText.setText(resources.getString(R.string.matches_chat_refundable_message_refund_or_wait_subtitle))
            }
            5 -> {
                subText.setText(R.string.matches_chat_refunded_subtitle)
            }
            else -> {
                subText.visibility = View.GONE
            }
        }
    }

    private fun bindTitle(message: ChatMessage) {
        titleText.visibility = View.VISIBLE
        // A missing opponent or nickname formats the titles with an empty name.
        val nickname = message.opponent?.nickname ?: ""
        when (message.closeType) {
            1 -> {
                titleText.text = resources.getString(R.string.matches_chat_suspended_user_title, nickname)
            }
            2 -> {
                titleText.text = resources.getString(R.string.matches_chat_refundable_message_refund_or_wait_title, nickname)
            }
            5 -> {
                titleText.setText(R.string.matches_chat_refunded_title)
            }
            else -> {
                // Every type other than 1, 2 and 5, including 0, 3 and 4, uses the unmatched
                // title. The title is never hidden.
                titleText.text = resources.getString(R.string.matches_chat_unmatched_message_title, nickname)
            }
        }
    }

    private fun bindWhiteButton(message: ChatMessage) {
        whiteButton.visibility = View.VISIBLE
        when (message.closeType) {
            3, 4 -> {
                whiteButton.setText(R.string.matches_chat_more_menu_leave)
            }
            else -> {
                whiteButton.visibility = View.GONE
            }
        }
    }

    /**
     * The binders are independent of one another, and each one fully sets its own view. Their
     * order therefore does not change the result.
     */
    override fun renderMessage(item: ChatMessage) {
        bindCloseImage(item)
        bindPrimaryButton(item)
        bindWhiteButton(item)
        bindRefundText(item)
        bindTitle(item)
        bindSubtitle(item)
        bindRefundHistory(item)
    }

}
