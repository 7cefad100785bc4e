/*
 * Returns false only for exact uppercase KR, KOR, US or USA.
 */
package app.country

object CountryCodes {
    @JvmStatic
    fun isOtherCountry(code: String): Boolean = when (code) {
        "KR", "KOR" -> false
        "US", "USA" -> false
        else -> true
    }
}
