/*
 * Two spellings, a property and a function, of one conversion on Int.
 */
package app.ext

/** Density-independent pixels to pixels, as the callers write it: `24.dp`, `24.dp2Px()`. */
val Int.dp: Int
    get() = scaleByDensity()

fun Int.dp2Px() = dpToPx()
