/*
 * Holds the top, bottom and target introduction lists of a matching response; each raw list may be
 * null.
 */
package com.jallelor.cupist.matching.data.response

import com.jallelor.cupist.matching.data.Introduction
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MainMatchingResponse(
    @Json(name = "top_introductions")
    val _top: List<Introduction>? = mutableListOf(),

    @Json(name = "bottom_introductions")
    val _bottom: List<Introduction>? = mutableListOf(),

    @Json(name = "target_introductions")
    val _target: List<Introduction>? = mutableListOf()
) {
    /**
     * Non-null views exist for top and bottom only, falling back to an empty list when the raw
     * value is null.
     */
    val top: List<Introduction> = _top ?: mutableListOf()
    val bottom: List<Introduction> = _bottom ?: mutableListOf()
}
