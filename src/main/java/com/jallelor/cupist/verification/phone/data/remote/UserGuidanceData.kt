package com.jallelor.cupist.verification.phone.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Raw server payload nested in `data`.
 */
@JsonClass(generateAdapter = true)
data class UserGuidanceData(
  @Json(name = "forced_register_phone_number")
  val forcedRegisterPhoneNumber: Boolean? = false,
)
