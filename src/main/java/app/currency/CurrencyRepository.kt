/*
 * Converts amounts between currencies using an in-memory rate list that loadRates seeds from the
 * database and refreshes from the remote API when it is stale. A fetch stores the new ratios in
 * the database, saves the request time in preferences and replaces the list. asyncFetchCurrencies
 * runs loadRates on a background coroutine and logs any failure. convert returns null until both
 * codes are in the list.
 */
package app.currency

import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.database.GlamDatabase
import app.currency2.CurrencyRatio
import currency.CurrencyApi
import exchange.CurrencyConversion
import exchange.CurrencyRate
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.logging.AppLogger

class CurrencyRepository(
    private val remote: CurrencyApi,
    private val database: GlamDatabase,
    private val prefManager: PrefManager
) : CurrencyConverter {
    private val rates = mutableListOf<CurrencyRate>()

    override fun convert(
        currentCurrencyCode: String,
        currentAmount: Double,
        targetCurrencyCode: String
    ): CurrencyConversion? {

        val fromCurrency = rates.firstOrNull { rate ->
            rate.currency.code == currentCurrencyCode
        }
        val toCurrency = rates.firstOrNull { rate ->
            rate.currency.code == targetCurrencyCode
        }
        if (fromCurrency != null && toCurrency != null) {
            return CurrencyConversion(currentAmount, fromCurrency).convertTo(toCurrency)
        }
        return null
    }

    @Throws(IOException::class)
    fun loadRates() {
        val needToUpdate: Boolean

        // The list is seeded from the database only while it is empty, so repeated loads do not
        // add duplicate entries.
        if (rates.isEmpty()) {
            rates.addAll(database.purchaseDao.ratios.map {
                CurrencyRate(it.currency, it.currency, it.ratio)
            })
        }

        val time = System.currentTimeMillis()
        val before = prefManager.getLong(PREF_KEY_LAST_REQUEST_TIME, 0L)
        // A refresh is needed if no rates are cached, no time was saved, or more than 86,400,000
        // ms have passed; a request made 25 hours ago triggers one.
        needToUpdate = rates.isEmpty() || before == 0L || (time - before) > 1000 * 60 * 60 * 24

        if (!needToUpdate) return

        // A missing body or ratio map ends the load here, leaving the old rates and the saved time
        // unchanged.
        val response =
            remote.getCurrencies().execute().body()?.data?.ratios
                ?: return

        prefManager.putLong(PREF_KEY_LAST_REQUEST_TIME, time)
        database.purchaseDao.ratios = response.map {
            CurrencyRatio(it.key, it.value)
        }

        rates.clear()
        rates.addAll(response.map {
            CurrencyRate(it.key, it.key, it.value)
        })
    }

    override fun asyncFetchCurrencies() {
        CoroutineScope(Dispatchers.Default).launch {
            try {
                loadRates()
            } catch (e: Exception) {
                e.printStackTrace()
                AppLogger.logException(e)
            }
        }
    }

    companion object {
        const val PREF_KEY_LAST_REQUEST_TIME = "PREF_KEY_LAST_REQUEST_TIME"
    }
}
