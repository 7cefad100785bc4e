/*
 * Review entry whose raw nullable fields default when absent; the derived properties also map
 * explicit nulls to empty or zero.
 */
package com.jallelor.cupist.authorization.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IntroReviewContentsData(
    @Json(name = "nickname") val _nickname: String? = "",
    @Json(name = "age") val _age: Int? = 0,
    @Json(name = "order") val _order: Int? = 0,
    @Json(name = "contents") val _contents: String? = ""
) {
    /**
     * Computed once at construction and left out of the data class equals and copy.
     */
    val nickname: String = _nickname ?: ""
    val age: Int = _age ?: 0
    val order: Int = _order ?: 0
    val contents: String = _contents ?: ""
}
