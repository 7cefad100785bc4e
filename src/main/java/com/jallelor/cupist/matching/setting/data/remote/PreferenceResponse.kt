/*
 * Wraps PreferenceData under a data key, defaulting to an empty PreferenceData when the key is
 * absent.
 */
package com.jallelor.cupist.matching.setting.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreferenceResponse(
  @Json(name = "data")
  val `data`: PreferenceData? = PreferenceData(),
)
