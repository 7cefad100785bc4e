/*
 * Holds a decoded appeal-up reply and gives null-tolerant views of it. safeUserId and safeCount
 * fall back to empty or zero, and isUpState is true only for the exact state UP.
 */
package com.jallelor.cupist.community.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppealUpResponse(
    @Json(name = "user_id") val _userId: String? = "",
    @Json(name = "state") val _state: String? = "",
    @Json(name = "count") val _count: Int? = 0
) {

    private val safeUserId: String = _userId ?: ""

    // Negative or missing counts are treated as zero
    @Transient
    val safeCount: Int = if ((_count != null) && (_count >= 0)) _count else 0

    @Transient
    val isUpState: Boolean = _state == "UP"
}
