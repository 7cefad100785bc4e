/*
 * Holds the JSON "data" object as a string-keyed map, or null when it is absent.
 */
package com.jallelor.cupist.statistics.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserPropertiesResponse(
  @Json(name = "data") val userProperties: Map<String, Any>?
)
