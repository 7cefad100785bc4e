/*
 * Wraps the related-user list and drops entries whose id is missing or empty.
 */
package com.jallelor.cupist.profile.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RelatedUserResponse(
    @Json(name = "data") val _data: List<RelatedUser>? = mutableListOf(),
) {
    /**
     * A null list becomes empty.
     */
    val data = _data?.filter { it.userId.isNotEmpty() } ?: mutableListOf()
}
