/*
 * Describes the JSON body for an authorization call as a Moshi-serialized data class; a missing
 * device type falls back to "A", language and locale fall back to the default locale, and the
 * phone verification id and network info map may be null.
 */
package com.jallelor.cupist.authorization.data.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Locale

@JsonClass(generateAdapter = true)
data class AuthorizationRequest(
    @Json(name = "identification")
    val identification: String,
    @Json(name = "password")
    val password: String,
    @Json(name = "type")
    val authorizationType: String,
    @Json(name = "device_identification")
    val deviceId: String,
    @Json(name = "device_type")
    val deviceType: String = "A",
    @Json(name = "language")
    val language: String = Locale.getDefault().language,
    @Json(name = "locale")
    val locale: String = Locale.getDefault().country,
    @Json(name = "phone_verification_id")
    val phoneVerificationId: Int? = null,
    @Json(name = "network_location_info")
    val ipApiResponse: Map<String, Any>? = null,
)
