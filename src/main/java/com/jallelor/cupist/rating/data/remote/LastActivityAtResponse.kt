/*
 * Wraps last-activity entries; a missing "data" key gives an empty list.
 */
package com.jallelor.cupist.rating.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LastActivityAtResponse(
  @Json(name = "data") val data: List<LastActivityAt>? = emptyList()
)
