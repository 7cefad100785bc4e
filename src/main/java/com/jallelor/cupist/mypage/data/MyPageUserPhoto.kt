/*
 * Holds one user photo read from JSON and exposes each nullable raw field as a non-null string,
 * with null becoming empty.
 */
package com.jallelor.cupist.mypage.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MyPageUserPhoto(
    @Json(name = "id") val _id: String? = "",
    @Json(name = "path") val _path: String? = "",
    @Json(name = "path_small") val _pathSmall: String? = ""
) {
    val id: String = _id.orEmpty()
    val path: String = _path.orEmpty()
    val pathSmall: String = _pathSmall.orEmpty()
}
