/*
 * Lays out chat message bubbles. A shared base sets each bubble's gaps and time text, and
 * ChatBubbleViewHolder draws the user's own messages on top of it. A message's isAttached and
 * isCornering flags choose the small or large gap above and below the bubble, the corner radii,
 * and whether the time shows.
 */
package app.chat

import android.text.format.DateFormat
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.chat.room.ChatRoomViewModel
import com.jallelor.cupist.R
import com.jallelor.cupist.chat.data.ChatMessage
import com.jallelor.cupist.ui.widget.GuideChatTextView
import java.util.Date

/**
 * Base of the message bubbles: the gaps and corner radii of a bubble and the time shown beside it.
 */
abstract class BubbleViewHolder(view: View) : BaseChatMessageHolder(view) {

    /**
     * Both sizes are read once, when the holder is built, and are reused for the gaps and the
     * radii.
     */
    protected val smallPadding = view.resources.getDimensionPixelSize(R.dimen.chat_bubble_small)
    protected val largePadding = view.resources.getDimensionPixelSize(R.dimen.chat_bubble_large)

    /**
     * A bubble that joins the one above it (cornering) sits close to it; the first bubble of a run
     * keeps the larger gap. An attached bubble is followed by one of the same run, so the gap below
     * it is small too.
     */
    protected fun applyBubblePadding(layout: View, isAttached: Boolean, isCornering: Boolean) {
        // Worked cases: cornering and attached gives a small gap above and a small gap below;
        // neither flag gives a large gap above and none below. Left and right padding stay as the
        // layout set them.
        layout.setPadding(
            layout.paddingLeft,
            if (isCornering) smallPadding else largePadding,
            layout.paddingRight,
            if (isAttached) smallPadding else 0
        )
    }

    /** The time of day of a message, in the device's 12- or 24-hour format. */
    protected fun formatTime(time: Long): String = DateFormat.getTimeFormat(itemView.context).format(Date(time))
}

/**
 * Draws a message the user sent, on the right side, with its time.
 */
class ChatBubbleViewHolder(view: View, private val viewModel: ChatRoomViewModel) : BubbleViewHolder(view) {

    /**
     * The !! makes construction throw at once if the row layout lacks one of these ids.
     */
    private val contentLayout = view.findViewById<ConstraintLayout>(R.id.layoutContent)!!
    private val messageText = view.findViewById<GuideChatTextView>(R.id.textMessage)!!
    private val timeText = view.findViewById<TextView>(R.id.textTime)!!

    override fun renderMessage(item: ChatMessage) {
        applyBubblePadding(contentLayout, item.isAttached, item.isCornering)

        messageText.text = item.body
        // The mirror of the incoming bubble: a cornering bubble has a small top-right radius.
        if (item.isCornering) {
            messageText.setCornerRadii(largePadding, smallPadding, smallPadding, largePadding)
        } else {
            messageText.setCornerRadii(largePadding, largePadding, smallPadding, largePadding)
        }

        timeText.text = formatTime(item.localCreatedAt)
        // Only the last bubble of a run shows the time, and "Special" messages never do.
        timeText.visibility = if (!item.isAttached && item.type != "Special") View.VISIBLE else View.GONE
    }
}
