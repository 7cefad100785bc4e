package app.binding

import android.graphics.Color
import android.graphics.drawable.Drawable

/**
 * A text badge: the text, the icon drawn after it (none when null) and the text color, black
 * unless given.
 */
data class BadgeInfo(
    val text: String = "",
    val icon: Drawable? = null,
    val color: Int = Color.BLACK
)
