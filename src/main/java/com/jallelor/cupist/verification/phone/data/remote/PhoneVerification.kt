package com.jallelor.cupist.verification.phone.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Raw server payload nested in `data`.
 */
@JsonClass(generateAdapter = true)
data class PhoneVerification(
  @Json(name = "phone_verification_id")
  val id: Int?,
  @Json(name = "send_from")
  val sentFrom: String?,
)
