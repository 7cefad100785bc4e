package app.common.util

import android.text.InputFilter

/**
 * The platform's length filter (cuts an input that would take a text past [maxLength] UTF-16 units). Written from
 * its caller, the post editor (EditorFragment), which gives no limit and lets EmojiFilter, next in its filters,
 * enforce the article's length with a message; so without an argument it only guards the largest length.
 */
class LengthFilter(maxLength: Int = Int.MAX_VALUE) : InputFilter.LengthFilter(maxLength)
