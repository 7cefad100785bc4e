/*
 * Retrofit interface that posts a device push info request and returns an untyped call.
 */
package app.di3

import com.jallelor.cupist.notification.data.remote.PushInfoRequest

import retrofit2.Call

import retrofit2.http.POST
import retrofit2.http.Body

interface PushInfoApi {
    @POST("/api/v3/devices/pushinfo")
    fun sendPushInfo(@Body pushInfoRequest: PushInfoRequest): Call<Any>

}
