/*
 * Contract for initialising, listing and looking up countries, where findCountry takes a nullable
 * code.
 */
package app.country

import android.content.Context
import app.country2.Country

public interface CountryStore {
    public fun init(context: Context, currencyCode: String?)

    public fun findCountry(code: String?): Country

    public fun getCountries(): List<Country>
}
