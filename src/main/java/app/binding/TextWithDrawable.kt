/*
 * Bundles label text, an optional drawable and an ARGB text colour with a fixed default.
 */
package app.binding

import android.graphics.Color
import android.graphics.drawable.Drawable

data class TextWithDrawable(
    val text: String = "",
    val drawable: Drawable? = null,
    val textColor: Int = Color.parseColor("#7f7f7f")
)
