package app.country2

/**
 * Data access for countries
 */
abstract class CountryRepository {
    /**
     * Gets all countries
     *
     * @return List of all countries
     */
    abstract fun getCountries(): List<Country>

    /**
     * Finds a country by country code
     *
     * @param code Country code
     * @return Country, or null if not found
     */
    abstract fun findByCode(code: String): Country?

    /**
     * Saves list of countries
     *
     * @param countries List of countries to save
     */
    abstract fun setCountries(countries: List<Country>)

    /**
     * Clears all countries
     */
    abstract fun clear()
}
