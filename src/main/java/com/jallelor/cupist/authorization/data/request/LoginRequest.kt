/*
 * Carries the credential payload for a login call and maps each property to a snake_case JSON key
 * through Moshi annotations; the two phone verification fields are optional and default to null.
 */
package com.jallelor.cupist.authorization.data.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LoginRequest(
    @Json(name = "client_id")
    val clientId: String,
    @Json(name = "client_secret")
    val clientSecret: String,
    @Json(name = "grant_type")
    val grantType: String,
    @Json(name = "identification")
    val identification: String,
    @Json(name = "password")
    val password: String,
    @Json(name = "type")
    val authType: String,
    @Json(name = "phone_verification_id")
    val phoneVerificationId: Int? = null,
    @Json(name = "phone_verification_code")
    val phoneVerificationCode: String? = null
)
