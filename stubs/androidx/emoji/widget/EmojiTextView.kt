/*
 * Stand-in for androidx.emoji:emoji's EmojiTextView (the library is not served): a TextView that
 * shows emoji with the platform's own font, as EmojiTextView does when EmojiCompat is not set up.
 */
package androidx.emoji.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * This class never applies EmojiCompat, even once it is set up, unlike the library class.
 */
open class EmojiTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr)
