package app.ext

import android.content.res.Resources

fun Int.dpToPx() = this.scaleByDensity()
fun Int.scaleByDensity(): Int {
    val metrics = Resources.getSystem()?.displayMetrics
    // If no display metrics are available, density falls back to 0 and the result is 0. The result
    // is truncated toward zero.
    return ((metrics?.density ?: 0f) * this).toInt()
}

/**
 * Lets callers reach these functions through the file name as a class (Kotlin and Java alike).
 */
object IntDpConverter {
    @JvmStatic fun dpToPx(value: Int) = value.dpToPx()
    @JvmStatic fun scaleByDensity(value: Int) = value.scaleByDensity()
}
