package com.jallelor.cupist.authorization.identification.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Adds a sign-in method (type code and identification, confirmed by a phone verification) to the
 * signed-in account.
 */
@JsonClass(generateAdapter = true)
data class AddAuthorizationRequest(
    @Json(name = "type") val authorizationType: String,
    @Json(name = "identification") val targetId: String,
    @Json(name = "phone_verification_id") val phoneVerificationId: Int
)
