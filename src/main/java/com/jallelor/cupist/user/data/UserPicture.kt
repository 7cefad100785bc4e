/*
 * Decoded picture paths, each expanded once at construction by ImageUrlHelper.toFullUrl; a null
 * path is passed to it as an empty string.
 */
package com.jallelor.cupist.user.data

import app.common.util.ImageUrlHelper
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserPicture(
    @Json(name = "path") val _path: String? = "",
    @Json(name = "path_small") val _pathSmall: String? = "") {

    val path: String = ImageUrlHelper.toFullUrl(_path ?: "")
    val pathSmall: String = ImageUrlHelper.toFullUrl(_pathSmall ?: "")
}
