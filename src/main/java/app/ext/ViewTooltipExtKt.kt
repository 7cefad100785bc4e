/*
 * Two builder presets for ViewTooltip that set the same padding, corner, arrow size, colors, text
 * style and scale-up animation, then return the same tooltip so the caller can keep chaining
 * before showing it. applyDefaultStyle fixes zero margins and centered alignment, while applyStyle
 * lets the caller choose alignment and symmetric margins. An object exposes the default preset as
 * a static method.
 */
package app.ext

import android.view.Gravity
import com.jallelor.cupist.R
import com.github.florent37.viewtooltip.ViewTooltip
import com.github.florent37.viewtooltip.ViewTooltip.ALIGN
import com.github.florent37.viewtooltip.ViewTooltip.Position
import com.github.florent37.viewtooltip.ViewTooltip.ScaleUpPivotTooltipAnimation

fun ViewTooltip.applyDefaultStyle(position: Position): ViewTooltip {
    // Auto-hide is turned off and click-to-hide on, so the tooltip is not dismissed on a timer.
    this
        .padding(12.scaleByDensity(), 9.5f.scaleByDensity(), 12.scaleByDensity(), 10.5f.scaleByDensity())
        .margin(0, 0, 0, 0)
        .autoHide(false, 200)
        .clickToHide(true)
        .align(ALIGN.CENTER)
        .corner(8.scaleByDensity())
        .arrowHeight(10.scaleByDensity())
        .arrowWidth(15.scaleByDensity())
        .setTextGravity(Gravity.LEFT or Gravity.CENTER_VERTICAL)
        .textSize(R.dimen.guide_font_main)
        .textColorRes(R.color.guide_black_op90)
        .colorRes(R.color.guide_white)
        .shadowPadding(6.scaleByDensity())
        .peakRadius(1.scaleByDensity())
        .animation(ScaleUpPivotTooltipAnimation())
        .position(position)

    return this
}

/**
 * With all defaults this matches applyDefaultStyle except the horizontal margin, which is
 * 4.scaleByDensity() on left and right instead of 0.
 */
fun ViewTooltip.applyStyle(position: Position, align: ALIGN = ALIGN.CENTER, horizontalMargin: Int = 4.scaleByDensity(), verticalMargin: Int = 0): ViewTooltip {
    this
        .padding(12.scaleByDensity(), 9.5f.scaleByDensity(), 12.scaleByDensity(), 10.5f.scaleByDensity())
        .margin(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin)
        .autoHide(false, 200)
        .clickToHide(true)
        .align(align)
        .corner(8.scaleByDensity())
        .arrowHeight(10.scaleByDensity())
        .arrowWidth(15.scaleByDensity())
        .setTextGravity(Gravity.LEFT or Gravity.CENTER_VERTICAL)
        .textSize(R.dimen.guide_font_main)
        .textColorRes(R.color.guide_black_op90)
        .colorRes(R.color.guide_white)
        .shadowPadding(6.scaleByDensity())
        .peakRadius(1.scaleByDensity())
        .animation(ScaleUpPivotTooltipAnimation())
        .position(position)

    return this
}

/**
 * Lets callers reach these functions through the file name as a class (Kotlin and Java alike).
 */
object ViewTooltipExtKt {
    @JvmStatic fun applyDefaultStyle(tooltip: ViewTooltip, position: Position) = tooltip.applyDefaultStyle(position)
}
