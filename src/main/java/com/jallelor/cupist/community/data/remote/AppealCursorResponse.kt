/*
 * Parses a paging cursor from JSON; each nullable wire field gets a non-null getter that falls
 * back to an empty string or zero.
 */
package com.jallelor.cupist.community.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppealCursorResponse(
    @Json(name = "current") val _current: String? = "",
    @Json(name = "previous") val _previous: String? = "",
    @Json(name = "count") val _count: Int? = 0
) {
    val current: String get() = _current ?: ""
    val previous: String get() = _previous ?: ""
    val count: Int get() = _count ?: 0
    /**
     * An empty string counts as no previous page, whether the key was null or absent.
     */
    val hasPrevious: Boolean get() = previous.isNotEmpty()
}
