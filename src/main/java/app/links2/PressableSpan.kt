/*
 * Colors a clickable link span by its pressed flag. The flag is read only when updateDrawState
 * runs.
 */
package app.links2

import android.text.TextPaint
import android.text.style.ClickableSpan

/**
 * A link span drawn in [normalTextColor], and in [pressedTextColor] while a finger is down on it
 * ([LinkTouchMovementMethod] sets [isPressed]); no underline. Subclasses give the click.
 */
abstract class PressableSpan(
    private val normalTextColor: Int,
    private val pressedTextColor: Int
) : ClickableSpan() {

    var isPressed = false

    override fun updateDrawState(ds: TextPaint) {
        // super sets the default link color and underline first, and the lines below then override
        // both.
        super.updateDrawState(ds)
        ds.color = if (isPressed) pressedTextColor else normalTextColor
        ds.isUnderlineText = false
    }
}
