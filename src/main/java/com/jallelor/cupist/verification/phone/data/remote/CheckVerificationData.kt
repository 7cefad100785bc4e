/*
 * Carries a nullable phone number and a registration flag that defaults to false when absent.
 */
package com.jallelor.cupist.verification.phone.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckVerificationData(
    @Json(name = "phone_number") val phoneNumber: String?,
    @Json(name = "is_registered") val isRegistered: Boolean = false
)
