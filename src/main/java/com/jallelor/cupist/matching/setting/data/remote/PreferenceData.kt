/*
 * Holds the optional desired_meetings list, which defaults to an empty list when the key is
 * absent.
 */
package com.jallelor.cupist.matching.setting.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreferenceData(
  @Json(name = "desired_meetings")
  val desiredMeetings: List<String>? = arrayListOf(),
)
