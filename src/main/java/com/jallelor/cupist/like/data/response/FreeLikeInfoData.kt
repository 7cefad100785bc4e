/*
 * Carries the remaining free-like count and two durations in seconds, read from the
 * "remain_free_count", "remain_seconds" and "full_charge_seconds" keys.
 */
package com.jallelor.cupist.like.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FreeLikeInfoData(
    @Json(name = "remain_free_count")
    val freeLikeCount: Int,

    @Json(name = "remain_seconds")
    val remainSeconds: Long,

    @Json(name = "full_charge_seconds")
    val fullChargeSeconds: Long,
)
