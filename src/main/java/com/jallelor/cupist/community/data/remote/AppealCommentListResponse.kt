/*
 * Holds a page of comments with paging flags; data and meta replace a null list or meta with an
 * empty list or default Meta, and data is a mutable copy.
 */
package com.jallelor.cupist.community.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppealCommentListResponse(
    @Json(name = "data") val _data: List<AppealComment>? = ArrayList(),
    @Json(name = "meta") val _meta: Meta? = Meta()
) {
    val data = _data?.toMutableList() ?: ArrayList()
    val meta = _meta ?: Meta()

    @JsonClass(generateAdapter = true)
    data class Meta(
        @Json(name = "is_next_remain") val _isNextRemain: Boolean? = false,
        @Json(name = "is_prev_remain") val _isPrevRemain: Boolean? = false
    ) {
        // Missing or null flags read as false.
        val isNextRemain: Boolean get() = _isNextRemain ?: false
        val isPrevRemain: Boolean get() = _isPrevRemain ?: false
    }
}
