/*
 * Holds the nullable "join_nearby" flag nested under a participation-state response.
 */
package com.jallelor.cupist.nearby.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NearbyParticipationStateData(
  @Json(name = "join_nearby") val join_nearby: Boolean?,
)
