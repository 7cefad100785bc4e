/*
 * Draws the chat's rows that are not bubbles: the opening guide, the day separators, the loading
 * row that pulls in older messages, and two empty rows. Each holder finds its views once and
 * renders from one ChatMessage. Only the loading row calls the view model.
 */
package app.chat

import android.view.View
import android.widget.TextView
import app.chat.room.ChatRoomViewModel
import com.jallelor.cupist.R
import com.jallelor.cupist.chat.data.ChatMessage
import com.pnikosis.materialishprogress.ProgressWheel
import java.text.DateFormat
import java.util.Date

/**
 * The first row of a chat: with whom the chat is and since when it is open.
 */
class ConnectionGuideViewHolder(view: View, private val viewModel: ChatRoomViewModel) : BaseChatMessageHolder(view) {

    private val titleText = view.findViewById<TextView>(R.id.textTitle)!!
    private val dateText = view.findViewById<TextView>(R.id.textDate)!!

    override fun renderMessage(item: ChatMessage) {
        // A missing opponent leaves the nickname blank instead of failing.
        titleText.text = itemView.resources.getString(R.string.matches_chat_title_message, item.opponent?.nickname ?: "")
        // Uses the LONG date style of the default locale: the day, month and year, without the
        // weekday.
        dateText.text = DateFormat.getDateInstance(DateFormat.LONG).format(Date(item.localCreatedAt))
    }
}

/**
 * The line between the messages of two days, with the date of the day that starts there.
 */
class TimeLineViewHolder(view: View, private val viewModel: ChatRoomViewModel) : BaseChatMessageHolder(view) {

    private val dateText = view.findViewById<TextView>(R.id.textDate)!!

    override fun renderMessage(item: ChatMessage) {
        // The FULL style adds the weekday to the separator's date.
        dateText.text = DateFormat.getDateInstance(DateFormat.FULL).format(Date(item.localCreatedAt))
    }
}

/**
 * The row after the oldest loaded message: reaching it loads the page of older messages.
 */
class ProgressViewHolder(view: View, private val viewModel: ChatRoomViewModel) : BaseChatMessageHolder(view) {

    private val progressWheel = view.findViewById<ProgressWheel>(R.id.progress)!!

    override fun renderMessage(item: ChatMessage) {
        // Spinning on bind pairs with stopSpinning in clear, so a recycled row does not keep
        // animating.
        progressWheel.spin()
        // After the layout that shows the row, as the older page changes the list.
        itemView.post { viewModel.past() }
    }

    override fun clear() {
        super.clear()
        progressWheel.stopSpinning()
    }
}

/**
 * Empty room at the top of the list, so the notification note does not cover the oldest messages.
 */
class SpacerViewHolder(view: View) : BaseChatMessageHolder(view) {
    /**
     * Binds nothing; the row's space comes from its layout alone.
     */
    override fun renderMessage(item: ChatMessage) {
    }
}

/**
 * Row for a message of a type the chat does not show: it stays empty.
 */
class PlaceholderViewHolder(view: View) : BaseChatMessageHolder(view) {
    override fun renderMessage(item: ChatMessage) {
    }
}
