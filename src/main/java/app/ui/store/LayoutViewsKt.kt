/*
 * Extension functions that append icon ImageViews to a LinearLayout: a gem icon, a plus icon and a
 * row of digit drawables. The shorter variants fill in a 3dp margin, converted to pixels, and pass
 * it on. addGemIcon calls addTintedGemIcon, which calls addGemIconWithMargin, which ends in
 * addDirectionalIcon. createHorizontalLayout builds a wrap-content horizontal row that these icons
 * are appended to, in call order.
 */
package app.ui.store

import android.content.Context
import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.common.util.DigitUtil
import app.common.util.DimenUtils
import app.common.util.GemDrawableFactory
import app.common.util.LayoutDirectionHelper
import com.jallelor.cupist.R
import kotlin.math.abs

fun LinearLayout.addGemIcon() {
    addTintedGemIcon(false)
}

fun LinearLayout.addGemIconWithMargin(margin: Int, grayTint: Boolean) {
    addDirectionalIcon(R.drawable.ic_gem_large_blue_20x20, margin, grayTint)
}

fun LinearLayout.addTintedGemIcon(grayTint: Boolean) {
    val margin = DimenUtils.dpToPx(3f)
    addGemIconWithMargin(margin, grayTint)
}

fun LinearLayout.addDrawableIcons(
    colorResId: Int,
    count: Int,
    trueColor: Int
) {
    // abs(count) means a negative count draws the same digits as its positive value; no sign is
    // drawn.
    DigitUtil.toDigits(abs(count)).forEach {
        val drawable = GemDrawableFactory.digitDrawable(
            resources, it, trueColor
        )
        // A digit whose drawable comes back null is skipped, so the row can hold fewer icons than
        // the number has digits.
        drawable?.let {
            val icon = ImageView(this.context)
            icon.setImageDrawable(drawable)
            // SRC_IN recolors the drawable's opaque pixels with the given color but keeps its
            // shape.
            icon.setColorFilter(colorResId, PorterDuff.Mode.SRC_IN)
            icon.scaleType = ImageView.ScaleType.CENTER
            this.addView(icon)
        }
    }
}

fun LinearLayout.addTintedPlusIcon(margin: Int, tintColorResId: Int) {
    val plusIcon = ImageView(this.context)
    plusIcon.layoutParams = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.WRAP_CONTENT
    ).apply {
        // Unlike addDirectionalIcon, the plus icon gets the same margin on all four sides.
        setMargins(margin, margin, margin, margin)
    }
    plusIcon.setImageResource(R.drawable.ic_plus_black)
    plusIcon.setColorFilter(tintColorResId, PorterDuff.Mode.SRC_IN)
    this.addView(plusIcon)
}

fun LinearLayout.addPlusIcon(tintColorResId: Int) {
    val margin = DimenUtils.dpToPx(3f)
    addTintedPlusIcon(margin, tintColorResId)
}

fun LinearLayout.addDirectionalIcon(drawableRes: Int, margin: Int, grayTint: Boolean) {
    val icon = ImageView(this.context)
    icon.layoutParams = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.WRAP_CONTENT
    ).apply {
        // The side without a margin depends on the view's layout direction
        if (LayoutDirectionHelper.isRtl(icon)) {
            // setMargins takes left, top, right, bottom, so the right margin is zero under RTL and
            // the left margin is zero under LTR.
            setMargins(margin, margin, 0, margin)
        } else {
            setMargins(0, margin, margin, margin)
        }
    }
    icon.setImageResource(drawableRes)
    icon.scaleType = ImageView.ScaleType.CENTER

    // Without grayTint, the drawable keeps its own colors.
    if (grayTint) {
        icon.setColorFilter(
            icon.resources.getColor(R.color.guide_gray),
            PorterDuff.Mode.SRC_IN
        )
    }
    this.addView(icon)
}

fun createHorizontalLayout(context: Context): LinearLayout {
    return LinearLayout(context).apply {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        orientation = LinearLayout.HORIZONTAL
        // Forcing LTR places children left to right even under an RTL locale.
        layoutDirection = View.LAYOUT_DIRECTION_LTR
    }
}
