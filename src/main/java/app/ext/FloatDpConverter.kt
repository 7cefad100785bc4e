package app.ext

import android.content.res.Resources

fun Float.dpToPx() = this.scaleByDensity()
fun Float.scaleByDensity(): Int {
    val metrics = Resources.getSystem()?.displayMetrics
    // If no display metrics are available, density falls back to 0 and the result is 0. The result
    // is truncated toward zero.
    return ((metrics?.density ?: 0f) * this).toInt()
}

/**
 * Lets callers reach these functions through the file name as a class (Kotlin and Java alike).
 */
object FloatDpConverter {
    @JvmStatic fun dpToPx(value: Float) = value.dpToPx()
    @JvmStatic fun scaleByDensity(value: Float) = value.scaleByDensity()
}
