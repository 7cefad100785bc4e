/*
 * Holds four gem counts read from a JSON object by snake_case key, each null when its key is
 * absent or null.
 */
package com.jallelor.cupist.statistics.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContributionsDataLegacy(
    @Json(name = "like_gem") val likeGem: Int?,
    @Json(name = "special_like_gem") val selroViaGem: Int?,
    @Json(name = "chat_open_gem") val chatOpenGem: Int?,
    @Json(name = "profile_unlock_gem") val profileUnlockGem: Int?
)
