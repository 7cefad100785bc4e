/*
 * Marketing consent record whose nullable JSON fields back non-null views: missing or null strings
 * become empty, and a missing or null has_agreed becomes true.
 */
package com.jallelor.cupist.register.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MarketingData(
    @Json(name = "id")
    val _id: String? = "",
    @Json(name = "user_id")
    val _userId: String? = "",
    @Json(name = "has_agreed")
    val _hasAgreed: Boolean? = true,
    @Json(name = "updated_at")
    val _updatedAt: String? = ""
) {
    private val id: String = _id.orEmpty()
    private val userId: String = _userId.orEmpty()
    /**
     * Mutable after construction; changing it leaves _hasAgreed untouched.
     */
    @Transient
    var hasAgreed: Boolean = _hasAgreed ?: true
    val updatedAt: String = _updatedAt.orEmpty()
}
