package com.jallelor.cupist.verification.phone.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Raw server payload wrapping [PhoneStateData] in `data`.
 */
@JsonClass(generateAdapter = true)
data class PhoneStateResponse(
  @Json(name = "data")
  val data: PhoneStateData?,
)
