/*
 * Wraps an optional ActivityData under the JSON key "data", null by default.
 */
package com.jallelor.cupist.nearby.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivityResponse (

    @Json(name = "data")
    val data: ActivityData? = null
)
