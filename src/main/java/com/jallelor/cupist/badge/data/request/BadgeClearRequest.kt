/*
 * Moshi request body naming a badge type to clear; the secondary constructor stores a BadgeType's
 * value string.
 */
package com.jallelor.cupist.badge.data.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.badge.BadgeType

@JsonClass(generateAdapter = true)
data class BadgeClearRequest(
    @Json(name = "type") val type: String,
    @Json(name = "event_banner_id") val eventBannerId: String? = null
) {
    constructor(type: BadgeType, eventBannerId: String?) : this(type = type.value, eventBannerId)
}
