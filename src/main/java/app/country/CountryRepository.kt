package app.country

import android.content.Context
import com.jallelor.cupist.country.data.remote.CountryData
import com.jallelor.cupist.country.data.remote.CountryResponse
import app.country2.Country
import countrylocal.CountryLocalSource
import country.api.CountryApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.logging.AppLogger

class CountryRepository(
    val remote: CountryApi,
    val local: CountryLocalSource
) : CountryStore {
    /**
     * Starts with just the unknown placeholder and is never reassigned here, so it is the fallback
     * when local storage is empty.
     */
    private var countries = listOf(Country.unknown())

    /**
     * A null code skips the local lookup, and the in-memory search then compares codes against
     * null.
     */
    override fun findCountry(code: String?): Country =
        // Find in local source
        code?.let { local.findCountry(it) } ?:
            // Find in memory
            countries.find { it.code == code } ?:
            // Otherwise, return unknown country type
            Country.unknown()

    override fun getCountries(): List<Country> {
        // Try to read from local source
        val room = local.getCountries()

        return if (room.isNotEmpty()) {
            room
        } else {
            // Otherwise, fall back to the in-memory list
            countries
        }
    }

    override fun init(context: Context, currencyCode: String?) {
        // Runs on a new IO scope that nothing cancels, so init returns before data arrives and
        // calling it again starts another fetch.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response: CountryResponse? = remote.fetchCountries(currencyCode).execute().body()
                val items = response?.countries()?.mapNotNull { data ->

                    data.takeIf {
                        // Entries without an ISO code, name or flag URL are dropped; a null
                        // response or list ends the job with no changes.
                        it.isoCode() != null && it.countryName() != null && it.flagUrl() != null
                    }?.toCountry()
                } ?: return@launch

                // An empty fetch keeps the old stored list instead of wiping it.
                if (items.isNotEmpty()) {
                    // Replace the stored countries with the fetched list
                    local.clear()
                    local.insertAll(items)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                AppLogger.logException(e)
            }
        }
    }

    fun CountryData.toCountry(): Country {
        return Country(
                code = this.code(),
                name = this.name(),
                dialCode = this.dialCode(),
                flagUrl = this.imageUrl(),
                region = this.region()
        )
    }
}
