/*
 * Models a chat opponent read from JSON. The constructor keeps the raw nullable values under their
 * JSON names, and body properties expose non-null versions, turning null into an empty string or a
 * default Like.
 */
package com.jallelor.cupist.chat.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Opponent(
    @Json(name = "id")
    val _id: String? = "",
    @Json(name = "nickname")
    val _nickname: String? = "",
    @Json(name = "like")
    val _like: Like? = Like(),
    @Json(name = "pictures")
    val _pictures: List<Picture>? = ArrayList()
) {
    val id = _id ?: ""
    val nickname = _nickname ?: ""
    val like = _like ?: Like()
    /**
     * Uses the small path of the first picture only. A null or empty list yields an empty string.
     */
    val pictureUrl = _pictures?.run {
        firstOrNull()?.pathSmall
    } ?: ""

    @JsonClass(generateAdapter = true)
    data class Like(
        @Json(name = "like_message")
        val _likeMessage: String? = ""
    ) {
        val likeMessage = _likeMessage ?: ""
    }

    @JsonClass(generateAdapter = true)
    data class Picture(
        @Json(name = "path")
        val _path: String? = "",
        @Json(name = "path_small")
        val _pathSmall: String? = ""
    ) {
        val path = _path ?: ""
        val pathSmall = _pathSmall ?: ""
    }
}
