/*
 * Wraps a nullable NearbyParticipationStateData under the "data" key of an object.
 */
package com.jallelor.cupist.nearby.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NearbyParticipationStateResponse(
  @Json(name = "data") val data: NearbyParticipationStateData?,
)
