/*
 * Retrofit GET call for the country list, sending the language as a query parameter.
 */
package country.api

import com.jallelor.cupist.country.data.remote.CountryResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface CountryApi {

    @GET("/api/v1/asset/countries")
    fun getCountries(@Query("language") language:String): Call<CountryResponse>
}
