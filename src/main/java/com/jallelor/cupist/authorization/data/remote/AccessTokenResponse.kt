/*
 * Moshi model of a token response: both strings default to empty when absent, while expiresIn is
 * required.
 */
package com.jallelor.cupist.authorization.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AccessTokenResponse(
    @Json(name = "access_token") val accessToken: String? = "",
    @Json(name = "token_type") val tokenType: String? = "",
    @Json(name = "expires_in") val expiresIn: Int
)
