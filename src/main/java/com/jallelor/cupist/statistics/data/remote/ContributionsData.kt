/*
 * Holds the five point counts of a contributions reply, each read from its snake_case JSON key and
 * left null when that key is absent or null.
 */
package com.jallelor.cupist.statistics.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContributionsData(
    @Json(name = "like_points") val likePoints: Int?,
    @Json(name = "special_like_points") val selroViaPoints: Int?,
    @Json(name = "chat_open_points") val chatOpenPoints: Int?,
    @Json(name = "profile_unlock_points") val profileUnlockPoints: Int?,
    @Json(name = "video_call_gender_filter_points") val videoCallGenderFilterPoints: Int?
)
