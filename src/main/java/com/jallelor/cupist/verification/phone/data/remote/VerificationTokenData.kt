/*
 * Holds the nullable token taken from the JSON "token" key, read and written by
 * VerificationTokenDataJsonAdapter.
 */
package com.jallelor.cupist.verification.phone.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerificationTokenData(
    @Json(name = "token") val token: String?,
)
