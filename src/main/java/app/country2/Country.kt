/*
 * Holds one country's code, name, calling code and flag, and offers a factory for a fixed Korean
 * entry.
 */
package app.country2

/**
 * Country domain entity
 */
data class Country(
    val id: Long,
    val code: String,
    val name: String,
    val callingCode: String,
    val flag: String,
) {
    /**
     * createKorea builds a new Country on each call, with id 0L, code KR and calling code 82.
     */
    companion object CountryFactory {
        /**
         * Creates a default Korean country entry
         */
        fun createKorea(): Country = Country(
            id = 0L,
            code = "KR",
            name = "South Korea",
            callingCode = "82",
            flag = "\uD83C\uDDF0\uD83C\uDDF7",
        )
    }
}
