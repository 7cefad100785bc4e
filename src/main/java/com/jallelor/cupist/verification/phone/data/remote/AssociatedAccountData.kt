/*
 * Holds three nullable strings read from the JSON keys user_id, identification and type; any may
 * be absent.
 */
package com.jallelor.cupist.verification.phone.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AssociatedAccountData(
    @Json(name = "user_id") val userId: String?,
    @Json(name = "identification") val identification: String?,
    @Json(name = "type") val type: String?
)
