/*
 * Moshi model of the like block. The raw fields keep what the JSON held. pathOrEmpty,
 * isSpecialFlag and likeMessageOrEmpty map a JSON null to the same fallback an absent key gets.
 * callDate has no such getter and stays null when the key is absent.
 */
package com.jallelor.cupist.station.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The like block of a station item: the like's path (LikePath code), whether it was a special
 * like, its message and when it was sent (created_at, as sent by the server).
 */
@JsonClass(generateAdapter = true)
data class StationLike(
    @Json(name = "path") val path: String? = "",
    @Json(name = "is_special") val _isSpecial: Boolean? = false,
    @Json(name = "like_message") val _likeMessage: String? = "",
    @Json(name = "created_at") val callDate: String? = null,
) {
    val pathOrEmpty: String get() = path ?: ""
    val isSpecialFlag: Boolean get() = _isSpecial ?: false
    val likeMessageOrEmpty: String get() = _likeMessage ?: ""
}
