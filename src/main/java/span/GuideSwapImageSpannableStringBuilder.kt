/*
 * The setters only store values and return the builder for chaining. Each build reads them and
 * makes a new SpannableStringBuilder over text. build first colors the whole text, then styles the
 * first occurrence of targetText, then puts an ImageSpan over every occurrence of swapText. All of
 * these image spans share the one Drawable.
 */
package span

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import androidx.annotation.DimenRes

/**
 * Builds a label in one color in which every occurrence of swapText is drawn as the given image
 * (e.g. a gem before a price). A target part of the text may get its own size and a half alpha.
 */
class GuideSwapImageSpannableStringBuilder(
    private val text: String,
    private val fontColor: Int,
    private val swapText: String,
    private val image: Drawable?
) {
    /**
     * Only the first occurrence in text is styled. Null, empty or an absent target means no target
     * styling.
     */
    private var targetText: String? = null
    /**
     * Size in pixels, taken from a dimension resource. 0 leaves the target at the size the view
     * gives all the text.
     */
    private var targetTextSize = 0
    private var targetAlpha = false

    fun setTargetText(targetText: String) = apply { this.targetText = targetText }

    fun setTargetTextSize(resources: Resources, @DimenRes sizeRes: Int) =
        apply { targetTextSize = resources.getDimensionPixelSize(sizeRes) }

    fun setStrTextAlpha(alpha: Boolean) = apply { targetAlpha = alpha }

    fun build(): SpannableStringBuilder {
        val builder = SpannableStringBuilder(text)
        builder.setSpan(ForegroundColorSpan(fontColor), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        targetText?.takeIf { it.isNotEmpty() }?.let { target ->
            val start = text.indexOf(target)
            if (start >= 0) {
                val end = start + target.length
                if (targetTextSize > 0) {
                    builder.setSpan(AbsoluteSizeSpan(targetTextSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                if (targetAlpha) {
                    // Example: fontColor 0xFF336699 gives alpha 255 / 2 = 127, that is 0x7F336699.
                    // The red, green and blue stay unchanged.
                    val halfAlpha = Color.argb(Color.alpha(fontColor) / 2, Color.red(fontColor), Color.green(fontColor), Color.blue(fontColor))
                    builder.setSpan(ForegroundColorSpan(halfAlpha), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
        if (image != null && swapText.isNotEmpty()) {
            // ImageSpan draws within the drawable's bounds, so they are set to its intrinsic size
            // before any span is made.
            image.setBounds(0, 0, image.intrinsicWidth, image.intrinsicHeight)
            var start = text.indexOf(swapText)
            while (start >= 0) {
                builder.setSpan(ImageSpan(image), start, start + swapText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The search resumes after the match, so occurrences never overlap. swapText "aa"
                // in "aaa" gets one image, at 0.
                start = text.indexOf(swapText, start + swapText.length)
            }
        }
        return builder
    }
}
