/*
 * Request body that carries a device's push token, name, app version and a type that defaults to
 * "A".
 */
package com.jallelor.cupist.notification.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PushInfoRequest(
    @Json(name = "device_name") val deviceName: String,
    @Json(name = "device_token") val deviceToken: String,
    @Json(name = "type") val type: String = "A",
    @Json(name = "app_version") val appVersion: Int) {
}
