/*
 * Holds one photo attachment's id, full path and small path, and gives each nullable JSON field a
 * non-null copy in which null becomes an empty string.
 */
package com.jallelor.cupist.community.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** 게시글의 사진 첨부 */
@JsonClass(generateAdapter = true)
data class AppealAttachment(
    @Json(name = "id")
    val _id: String? = "",
    @Json(name = "path")
    val _path: String? = "",
    @Json(name = "path_small")
    val _pathSmall: String? = ""
) {
    val safeId: String = _id ?: ""
    val safePath: String = _path ?: ""
    val safePathSmall: String = _pathSmall ?: ""
}
