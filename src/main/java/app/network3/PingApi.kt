/*
 * Declares a Retrofit GET ping call whose body parses into PingResponse.
 */
package app.network3

import com.jallelor.cupist.network.data.remote.PingResponse
import retrofit2.Call
import retrofit2.http.GET

interface PingApi {

    @GET("potato/configuration/v1/ping")
    fun ping(): Call<PingResponse>

}
