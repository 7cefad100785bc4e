/*
 * Maps an error body to a FeedErrorData by matching the detail text against two known keys, or the
 * type when detail is empty.
 */
package com.jallelor.cupist.community.data.remote

import app.feed.CommentDisabledForFeedErrorData
import app.feed.CreateRestrictErrorData
import app.feed.FeedErrorData
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorResponse(
    @Json(name = "detail") val _detail: String? = "",
    @Json(name = "type") val _type: String? = "",
    @Json(name = "message") val _message: String? = "",
) {
    // Falls back to the type when the detail is missing or empty
    private val typeKey: String? get() = _detail.takeUnless { it.isNullOrEmpty() } ?: _type.takeUnless { it.isNullOrEmpty() }

    /**
     * Computed once, at construction. For creation_restriction_status, a null or non-numeric
     * message such as abc yields 3,600,000; otherwise the parsed number is used.
     */
    val status: FeedErrorData? = when (typeKey) {
        "Comment is disabled for this feed" -> CommentDisabledForFeedErrorData()
        "creation_restriction_status" ->
            CreateRestrictErrorData(
                try {
                    _message?.toLong() ?: (1000 * 60 * 60).toLong()
                } catch (e: Exception) {
                    1000 * 60 * 60.toLong()
                }
            )
        else -> null
    }

}
