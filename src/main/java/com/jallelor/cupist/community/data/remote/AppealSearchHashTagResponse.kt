/*
 * Wraps a decoded hash tag list that may be null, exposing a copied view that falls back to an
 * empty list.
 */
package com.jallelor.cupist.community.data.remote

import com.jallelor.cupist.community.data.HashTag
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppealSearchHashTagResponse(
    @Json(name = "data") val _data: List<HashTag>? = ArrayList(),
) {
    val nonNullData: List<HashTag> = _data?.toMutableList() ?: ArrayList()
}
