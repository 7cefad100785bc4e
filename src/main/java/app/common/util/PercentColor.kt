/*
 * Picks one of three colors for the percent bands up to 30, 31 to 70, and above 70; colorForRate
 * truncates rate times 100 first.
 */
package app.common.util

import android.graphics.Color

object PercentColor {
    fun colorForRate(rate: Float): Int = colorForPercent((rate * 100).toInt())

    fun colorForPercent(percent: Int): Int {
        val color = when {
            percent <= 30 -> "#EF3F3F"
            percent in 31..70 -> "#FF7947"
            else -> "#4B9CFF"
        }
        return Color.parseColor(color)
    }
}
