/*
 * Declares two Retrofit GET endpoints: app parameters filtered by platform, version, language and
 * country, and a parameterless API key fetch.
 */
package app.di.data

import com.jallelor.cupist.config.data.response.ApiKeyResponse
import com.jallelor.cupist.config.data.response.AppParameterResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface ConfigApi {

    /**
     * Each argument is sent as a query parameter; the Call runs only when executed or enqueued.
     */
    @GET("/api/v8/app_parameter")
    fun getAppParameter(
        @Query("os") os: String,
        @Query("version") version: Int,
        @Query("lang") lang: String,
        @Query("country") country: String
    ): Call<AppParameterResponse>

    @GET("/api/platform/v1/api_keys")
    fun getApiKeys(): Call<ApiKeyResponse>
}
