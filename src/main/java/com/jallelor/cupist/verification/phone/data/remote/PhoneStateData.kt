/*
 * Describes a phone's state: an optional blocked flag and an optional message, each null when
 * missing.
 */
package com.jallelor.cupist.verification.phone.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PhoneStateData(
    @Json(name = "blocked") val blocked: Boolean?,
    @Json(name = "message") val message: PhoneStateMessage?
)
