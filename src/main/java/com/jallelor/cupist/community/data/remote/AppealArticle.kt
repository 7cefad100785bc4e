/*
 * Holds a post's article, with the body exposed as a string that is empty when JSON gives null.
 */
package com.jallelor.cupist.community.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppealArticle(
    @Json(name = "id") val _id: String? = "",
    @Json(name = "body") val _body: String? = ""
) {
    private val nonNullId = _id ?: ""
    val nonNullBody = _body ?: ""
}
