package app.iplocation

import com.jallelor.cupist.iplocation.data.response.IpLocationResponse
import gm.Call
import jm.POST

interface IpLocationApi {

    /**
     * The lookup is a POST with no body, so the server determines the location from the caller.
     */
    @POST("/api/platform/v1/proxy/ip_api")
    fun fetchIpLocation(): Call<IpLocationResponse>
}
