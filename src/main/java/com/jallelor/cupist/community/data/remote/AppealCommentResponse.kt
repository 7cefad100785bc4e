/*
 * Wraps one comment under "data"; data substitutes a default AppealComment() when _data is null.
 */
package com.jallelor.cupist.community.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppealCommentResponse(
    @Json(name = "data") val _data: AppealComment? = AppealComment()
) {
    val data: AppealComment = _data ?: AppealComment()
}
