/*
 * Wraps the nullable list of nearby users found under "data".
 */
package com.jallelor.cupist.nearby.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NearbyUserResponse(
  @Json(name = "data") val data: List<NearbyUserData>?,
)
