/*
 * Retrofit declaration of the GET request that returns the service time.
 */
package app.di.time

import com.jallelor.cupist.time.data.response.TimeResponse
import retrofit2.Call
import retrofit2.http.GET

interface TimeApi {
    @GET("/api/v1/service/time")
    fun getTime(): Call<TimeResponse>
}
