/*
 * Holds three rating prompt flags from JSON, namely rating_badge and the two rating tooltips,
 * where a missing or null value reads as false through the non-null properties.
 */
package com.jallelor.cupist.mypage.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MyPageInduce(
    @Json(name = "rating_badge") val _ratingBadge: Boolean? = false,
    @Json(name = "rating_tooltip_by_pictures") val _ratingTooltipByPictures: Boolean? = false,
    @Json(name = "rating_tooltip_by_profile") val _ratingTooltipByProfile: Boolean? = false,
) {
    val ratingBadge: Boolean = _ratingBadge ?: false
    val ratingTooltipByPictures: Boolean = _ratingTooltipByPictures ?: false
    val ratingTooltipByProfile: Boolean = _ratingTooltipByProfile ?: false
}
