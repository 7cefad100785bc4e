/*
 * Moshi-decoded record of one like between users: nullable underscore-prefixed fields take the raw
 * JSON, and the public properties below fold each null into an empty string or false.
 */
package com.jallelor.cupist.user.data

import app.ext.parseDate
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class UserLike(
    @Json(name = "id") val _id: String? = "",
    @Json(name = "user_id") val _userId: String? = "",
    @Json(name = "liked_user_id") val _likedUserId: String? = "",
    @Json(name = "direction") val _direction: String? = "",
    @Json(name = "is_special") val _isSpecial: Boolean? = false,
    @Json(name = "like_message") val _likeMessage: String? = "",
    @Json(name = "path") val _path: String? = "",
    @Json(name = "call_at") val _callAt: String? = null) {

    val id: String = _id ?: ""
    val userId: String = _userId ?: ""
    val likedUserId: String = _likedUserId ?: ""
    val direction: String = _direction ?: ""
    val isSpecial: Boolean = _isSpecial ?: false
    val likeMessage: String = _likeMessage ?: ""
    val path: String = _path ?: ""
    /**
     * Stays null when call_at is missing or null; otherwise the text goes through parseDate once
     * at construction, and that result is kept.
     */
    val callAt: Date? = if (_callAt != null) _callAt.parseDate() else null
}
