/*
 * Holds one user's id and last-activity value as nullable JSON strings.
 */
package com.jallelor.cupist.rating.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LastActivityAt(
  @Json(name = "id")              val id: String?,
  @Json(name = "last_activity_at") val lastActivityAt: String?
)
