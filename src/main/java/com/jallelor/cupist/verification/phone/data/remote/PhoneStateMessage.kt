/*
 * Wraps an optional list of message details read from the JSON key message_details.
 */
package com.jallelor.cupist.verification.phone.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PhoneStateMessage(
    @Json(name = "message_details") val messageDetails: List<PhoneStateMessageDetail>?
)
