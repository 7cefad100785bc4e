/*
 * Holds one message detail with an optional context string.
 */
package com.jallelor.cupist.verification.phone.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PhoneStateMessageDetail(
    @Json(name = "context") val context: String?
)
