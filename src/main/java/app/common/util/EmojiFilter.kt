package app.common.util

import android.text.InputFilter
import android.text.Spanned

/**
 * Keeps a text within [maxLength] characters, counting an emoji (or any character outside the basic plane) once, and
 * tells [onLimit] when an input had to be cut, so the screen can say why. Written from its caller, the post editor
 * (EditorFragment), which passes the article's maximum length and shows the limit message.
 */
class EmojiFilter(private val maxLength: Int, private val onLimit: () -> Unit) : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val kept = Character.codePointCount(dest, 0, dest.length) - Character.codePointCount(dest, dstart, dend)
        val room = maxLength - kept
        val input = source.subSequence(start, end)
        val count = Character.codePointCount(input, 0, input.length)
        if (count <= room) return null
        onLimit()
        if (room <= 0) return ""
        return input.subSequence(0, Character.offsetByCodePoints(input, 0, room))
    }
}
