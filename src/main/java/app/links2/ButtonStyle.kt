/*
 * Collects optional highlight settings through chained setters that each return the same instance.
 * build then hands the text, colour, image placeholder and drawable to
 * GuideSwapImageSpannableStringBuilder, applies the highlight size, and adds bold on top. The
 * setSubtitle methods and buildSpanner are other names for the same steps. Settings persist, so
 * every later build applies the same ones.
 */
package app.links2

import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import androidx.annotation.DimenRes
import span.GuideSwapImageSpannableStringBuilder

/**
 * The styled label of a guide button: [text] in [textColor], each [imageText] in it drawn as
 * [drawable] (the gem sign); one part of the text (e.g. the gem count) may get its own size and
 * bold face.
 */
class ButtonStyle(
    private val text: String,
    private val textColor: Int,
    private val imageText: String,
    private val drawable: Drawable?,
) {
    /**
     * Until setHighlightText is called, build bolds nothing.
     */
    private var highlightText: String? = null
    /**
     * Set together by setTextSize, so highlightSizeRes only reaches the builder alongside its
     * Resources.
     */
    private var highlightResources: Resources? = null
    private var highlightSizeRes = 0
    private var highlightBold = false

    fun setHighlightText(text: String) = apply { highlightText = text }

    fun setTextSize(resources: Resources, @DimenRes sizeRes: Int) = apply {
        highlightResources = resources
        highlightSizeRes = sizeRes
    }

    fun setBold(bold: Boolean) = apply { highlightBold = bold }

    /** The names the decline screen gives the same steps. */
    fun setSubtitle(text: String) = setHighlightText(text)

    fun setSubtitleSize(resources: Resources, @DimenRes sizeRes: Int) = setTextSize(resources, sizeRes)

    fun setSubtitleBold(bold: Boolean) = setBold(bold)

    fun buildSpanner(): SpannableStringBuilder = build()

    fun build(): SpannableStringBuilder {
        val spanner = GuideSwapImageSpannableStringBuilder(text, textColor, imageText, drawable)
        // Settings that were never made are not passed to the builder.
        highlightText?.let { spanner.setTargetText(it) }
        highlightResources?.let { spanner.setTargetTextSize(it, highlightSizeRes) }
        val builder = spanner.build()
        val target = highlightText
        if (highlightBold && !target.isNullOrEmpty()) {
            // Bold goes on the first occurrence of the highlight in the raw text. For example,
            // text "Use 30 gems" with highlight "30" gives start 4 and a span over 4 to 6. A
            // highlight that does not occur adds no bold.
            val start = text.indexOf(target)
            if (start >= 0) {
                builder.setSpan(StyleSpan(Typeface.BOLD), start, start + target.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return builder
    }
}
