package app.base

import android.content.res.Resources
import com.jallelor.cupist.R

/**
 * Text and size helpers shared by the dialogs and the chat screens.
 */
class ChatTextFormatter private constructor() {

    /**
     * Height of the system status bar in pixels, 0 where the platform defines none.
     */
    fun getStatusBarHeight(): Int {
        val resources = Resources.getSystem()
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    /**
     * Label of the refund button: what leaving now gives back, the free chat or the gems spent.
     */
    fun format(resources: Resources, isFreeOpen: Boolean, spendingPoint: Int): String =
        if (isFreeOpen) resources.getString(R.string.matches_chat_refundable_message_refund_button_free_count, 1)
        else resources.getString(R.string.matches_chat_refundable_message_refund_button_gems, spendingPoint)

    /**
     * A button label with its cost in points: the cost after the label, or before it in a
     * right-to-left layout.
     */
    fun formatPointText(isRtl: Boolean, text: String, point: Int): String =
        if (isRtl) "$point $text" else "$text $point"

    companion object {
        @JvmStatic
        val instance = ChatTextFormatter()
    }
}
