/*
 * Tracks one pressed link span across a touch gesture. On down it finds the PressableSpan under
 * the finger, marks it pressed and selects its text range. On move it releases that span as soon
 * as the finger is over other text or no span. On up or cancel it lets LinkMovementMethod handle
 * the event first, then releases. pressedSpan is the only state.
 */
package app.links2

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView

/**
 * A [LinkMovementMethod] that shows the pressed state of the [PressableSpan] under the finger:
 * pressed on down, released when the finger leaves it or lifts (the click itself stays with
 * LinkMovementMethod).
 */
class LinkTouchMovementMethod : LinkMovementMethod() {

    /**
     * The span marked pressed by the current gesture, or null when the gesture began outside any
     * span or was already released.
     */
    private var pressedSpan: PressableSpan? = null

    override fun onTouchEvent(textView: TextView, spannable: Spannable, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                pressedSpan = findSpan(textView, spannable, event)?.also {
                    it.isPressed = true
                    Selection.setSelection(spannable, spannable.getSpanStart(it), spannable.getSpanEnd(it))
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val touched = findSpan(textView, spannable, event)
                // This is an identity check, so moving within the same span keeps it pressed.
                // After a release pressedSpan is null, so later moves in the gesture never press
                // again.
                if (pressedSpan != null && touched !== pressedSpan) {
                    release(spannable)
                }
            }
            else -> {
                // The result of super is kept so it can be returned after release has cleared the
                // pressed state and the selection.
                val handled = super.onTouchEvent(textView, spannable, event)
                release(spannable)
                return handled
            }
        }
        return super.onTouchEvent(textView, spannable, event)
    }

    private fun release(spannable: Spannable) {
        pressedSpan?.isPressed = false
        pressedSpan = null
        Selection.removeSelection(spannable)
    }

    /** The span at the touched character, or null when the touch is outside the text. */
    private fun findSpan(textView: TextView, spannable: Spannable, event: MotionEvent): PressableSpan? {
        // Converts view coordinates to layout coordinates by subtracting padding and adding
        // scroll: a touch at x=40 with 16 px left padding and no scroll lands at layout x=24.
        val x = event.x.toInt() - textView.totalPaddingLeft + textView.scrollX
        val y = event.y.toInt() - textView.totalPaddingTop + textView.scrollY
        val layout = textView.layout ?: return null
        val line = layout.getLineForVertical(y)
        val offset = layout.getOffsetForHorizontal(line, x.toFloat())
        // When several PressableSpans cover the offset, the first one returned wins.
        return spannable.getSpans(offset, offset, PressableSpan::class.java).firstOrNull()
    }
}
