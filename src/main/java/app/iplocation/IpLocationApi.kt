/*
 * Retrofit POST with no body to the ip_api proxy path, decoded into an IpLocationResponse.
 */
package app.iplocation

import com.jallelor.cupist.iplocation.data.response.IpLocationResponse
import retrofit2.Call
import retrofit2.http.POST

interface IpLocationApi {

    @POST("/api/platform/v1/proxy/ip_api")
    fun fetchIpLocation(): Call<IpLocationResponse>
}
