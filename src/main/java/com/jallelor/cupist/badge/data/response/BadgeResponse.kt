/*
 * Holds a badge count and a like flag read from JSON, and exposes the count with a missing or null
 * value mapped to zero.
 */
package com.jallelor.cupist.badge.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BadgeResponse(
        @Json(name = "notification_count")
        val _stationNotificationCount: Int? = 0,

        @Json(name = "is_like_from")
        val _isLikeFrom: Boolean? = false
) {
    val notificationCountValue = _stationNotificationCount ?: 0
    private val likeFromValue = _isLikeFrom ?: false
}
