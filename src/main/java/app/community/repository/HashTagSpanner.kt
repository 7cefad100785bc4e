/*
 * Turns a post's body into a SpannableString in which each match of one of the post's own hashtags
 * is coloured and clickable. HashTagParser finds the matches with their offsets, and each match
 * gets its own ClickableSpan that reports the matched word.
 */
package app.community.repository

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.common.util.HashTagParser
import com.jallelor.cupist.community.data.HashTag
import com.jallelor.cupist.community.data.HashTagWord

/**
 * Colours the hashtags of a post's text and makes each one tappable. Only the tags the post carries
 * count: "#tea" in the text of a post tagged "coffee" stays plain text.
 */
object HashTagSpanner {

    fun span(hashTags: List<HashTag>, body: String, color: Int, onHashTagClick: ((HashTagWord) -> Unit)?): CharSequence {
        // Each tag becomes a HashTagWord keyed by its savedId, with "#" plus safeName as the text
        // to look for. The parser returns the matched words with start and end offsets into body.
        val words = HashTagParser.parseHashTags(body, hashTags.map { HashTagWord(it.savedId, validHashTag = "#${it.safeName}") })
        return SpannableString(body).apply {
            for (word in words) {
                // Each match gets a new span object, so a tap reports that match's own word. With
                // a null onHashTagClick the spans are still coloured but do nothing on tap.
                setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        onHashTagClick?.invoke(word)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        // Replaces the default link look: the given colour, no underline.
                        ds.color = color
                        ds.isUnderlineText = false
                    }
                }, word.start, word.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }
}
