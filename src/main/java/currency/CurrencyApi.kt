/*
 * Retrofit endpoint that fetches the currency list as one call.
 */
package currency

import com.jallelor.cupist.currency.data.remote.CurrencyResponse

import retrofit2.Call

import retrofit2.http.GET

interface CurrencyApi {

    @GET("/api/v1/currencies")
    fun getCurrencies(): Call<CurrencyResponse>

}
