/*
 * Formats text for dialogs and chat screens: the status bar height, refund button labels, point
 * labels, and a date wheel's value as yyyy-MM-dd in both directions. The one shared instance holds
 * no state, so its calls can come in any order.
 */
package app.base

import android.content.res.Resources
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.jallelor.cupist.R
import com.jallelor.cupist.opensources.com.aigestudio.wheelpicker.widgets.WheelDatePicker
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Text and size helpers shared by the dialogs and the chat screens.
 */
class ChatTextFormatter private constructor() {

    /**
     * Height of the system status bar in pixels, 0 where the platform defines none.
     */
    fun getStatusBarHeight(): Int {
        // Resources.getSystem only holds framework resources, so the id is looked up among the
        // platform's own and app resources cannot override it.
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
     * The date the picker's wheels show, as yyyy-MM-dd (the birthday form the profile API and the
     * remote default use).
     */
    fun getDate(picker: WheelDatePicker): String =
        SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(picker.currentDate)

    fun getDateText(picker: WheelDatePicker): String = getDate(picker)

    /**
     * Turns the picker to a yyyy-MM-dd date; a text in another form leaves the wheels where they are.
     */
    fun setDate(picker: WheelDatePicker, date: String) {
        // Locale.ENGLISH keeps ASCII digits whatever the device locale. The parser is lenient, so
        // "1990-13-01" rolls over to 1991-01-01 instead of failing.
        val parsed = try {
            SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date)
        } catch (e: ParseException) {
            null
        }
        // parse ignores text after a valid date, so "1990-05-17x" still sets May 17, 1990.
        if (parsed != null) picker.setCurrentDate(parsed)
    }

    /**
     * The color resource is resolved against the picker's own context before it is passed on.
     */
    fun setIndicatorColor(picker: WheelDatePicker, @ColorRes color: Int) =
        picker.setIndicatorColor(ContextCompat.getColor(picker.context, color))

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
