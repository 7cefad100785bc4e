/*
 * Holds the decoded "event_properties" JSON object as a string-keyed map, or null when it is
 * absent.
 */
package com.jallelor.cupist.statistics.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class StatisticsResponse(
  @Json(name = "event_properties") val eventProperties: Map<String, Any>?
)
