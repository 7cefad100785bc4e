package com.jallelor.cupist.verification.phone.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Raw server payload wrapping [UserGuidanceData] in `data`.
 */
@JsonClass(generateAdapter = true)
data class UserGuidanceResponse(
  @Json(name = "data")
  val data: UserGuidanceData? = UserGuidanceData(),
)
