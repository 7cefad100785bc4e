/*
 * Request body naming one type string, with factories for the "facebook" and "phone" values.
 */
package com.jallelor.cupist.blocking.data.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RefreshBlockRequest(
    @Json(name = "type") val type: String
) {
    companion object {
        fun createFacebook() = RefreshBlockRequest("facebook")
        fun createPhone(enable:Boolean = true) = RefreshBlockRequest("phone")
    }
}
