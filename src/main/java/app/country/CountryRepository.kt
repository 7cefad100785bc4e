package app.country

import android.content.Context
import com.jallelor.cupist.country.data.remote.CountryData
import com.jallelor.cupist.country.data.remote.CountryResponse
import app.country2.Country
import app.country2.CountryRepository as CountryLocalSource
import country.api.CountryApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.logging.AppLogger
import java.util.Locale

class CountryRepository(
    val remote: CountryApi,
    val local: CountryLocalSource
) : CountryStore {
    /**
     * Starts with just the default (Korea) entry and is never reassigned here, so it is the fallback
     * when local storage is empty.
     */
    private var countries = listOf(Country.createKorea())

    /**
     * A null code skips the local lookup, and the in-memory search then compares codes against
     * null.
     */
    override fun findCountry(code: String?): Country =
        // Find in local source
        code?.let { local.findByCode(it) } ?:
            // Find in memory
            countries.find { it.code == code } ?:
            // Otherwise, return the default country (Korea)
            Country.createKorea()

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
                val response: CountryResponse? = remote.getCountries(currencyCode ?: Locale.getDefault().language).execute().body()
                val items = response?.data?.mapNotNull { data ->

                    data.takeIf {
                        // Entries without an ISO code, name or flag URL are dropped; a null
                        // response or list ends the job with no changes.
                        it._code != null && it._name != null && it._flag != null
                    }?.toCountry()
                } ?: return@launch

                // An empty fetch keeps the old stored list instead of wiping it.
                if (items.isNotEmpty()) {
                    // Replace the stored countries with the fetched list
                    local.clear()
                    local.setCountries(items)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                AppLogger.logException(e)
            }
        }
    }

    fun CountryData.toCountry(): Country {
        return Country(
                id = this.keyValue,
                code = this.safeCountryCode,
                name = this.safeCountryName,
                callingCode = this.safeCallingCode,
                flag = this.safeFlag
        )
    }
}
