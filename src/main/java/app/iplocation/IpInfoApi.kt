package app.iplocation

import gm.Call
import jm.GET
import jm.Query

/**
 * The key is sent as a query parameter and the response is parsed into an untyped map.
 */
interface IpInfoApi {

    @GET("/json")
    fun fetchIpInfo(
        @Query("key") key: String,
    ): Call<Map<String, Any>>
}
