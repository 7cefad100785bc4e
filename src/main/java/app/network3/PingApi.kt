package app.network3

import com.jallelor.cupist.network.data.remote.PingResponse
import gm.b_2
import jm.f_2

interface PingApi {

    /**
     * Takes no arguments; the body is read as PingResponse.
     */
    @f_2("potato/configuration/v1/ping")
    fun ping(): b_2<PingResponse>

}
