/*
 * Replaces Arabic-Indic and extended Arabic-Indic digits with ASCII digits, leaving every other
 * character, and the length, unchanged.
 */
package app.common.util

/**
 * Arabic-Indic digits (as Arabic locales format numbers) turned into ASCII digits.
 */
object DigitNormalizer {
    @JvmStatic
    fun normalizeDigits(text: String): String = buildString(text.length) {
        // Example: U+0663 becomes '3' and U+06F5 becomes '5'.
        for (c in text) {
            append(
                when (c) {
                    in '\u0660'..'\u0669' -> '0' + (c - '\u0660')
                    in '\u06F0'..'\u06F9' -> '0' + (c - '\u06F0')
                    else -> c
                }
            )
        }
    }
}
