/*
 * Request body carrying one optional flag, sent as JSON key is_ad_agreed.
 */
package com.jallelor.cupist.register.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegisterRequest(
    @Json(name = "is_ad_agreed")
    val isAdAgreed: Boolean? = null
)
