/*
 * Wraps the VerificationTokenData found under the JSON "data" key, and is null when that key is
 * missing from the parsed object.
 */
package com.jallelor.cupist.verification.phone.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerificationTokenResponse(
    @Json(name = "data") val data: VerificationTokenData?,
)
