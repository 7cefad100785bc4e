/*
 * Holds an optional CheckVerificationData under the JSON key data.
 */
package com.jallelor.cupist.verification.phone.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckVerificationResponse(
    @Json(name = "data") val data: CheckVerificationData?
)
