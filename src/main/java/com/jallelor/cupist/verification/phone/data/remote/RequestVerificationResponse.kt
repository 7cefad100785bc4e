package com.jallelor.cupist.verification.phone.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Raw server payload wrapping [PhoneVerification] in `data`.
 */
@JsonClass(generateAdapter = true)
data class RequestVerificationResponse(
  @Json(name = "data")
  val data: PhoneVerification?,
)
