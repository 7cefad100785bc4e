/*
 * Holds the remaining points; remainPoint maps a null remain_points to 0.
 */
package com.jallelor.cupist.store.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemainPointResponse(
    @Json(name = "remain_points") val _remainPoints: Int? = 0
) {
    val remainPoint: Int = _remainPoints ?: 0
}
