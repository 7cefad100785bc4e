/*
 * Retrofit GET of /json with a key query, decoded into an untyped map.
 */
package app.iplocation

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface IpInfoApi {

    @GET("/json")
    fun fetchIpInfo(
        @Query("key") key: String,
    ): Call<Map<String, Any>>
}
