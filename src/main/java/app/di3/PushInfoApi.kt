package app.di3

import com.jallelor.cupist.notification.data.remote.PushInfoRequest

import gm.b_2

import jm.o_2
import jm.a_2

interface PushInfoApi {
    /**
     * Sends the device push info to this path. The response body is typed as Any.
     */
    @o_2("/api/v3/devices/pushinfo")
    fun sendPushInfo(@a_2 pushInfoRequest: PushInfoRequest): b_2<Any>

}
