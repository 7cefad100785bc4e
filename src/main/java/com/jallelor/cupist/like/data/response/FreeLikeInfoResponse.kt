/*
 * Wraps an optional FreeLikeInfoData under the "data" key.
 */
package com.jallelor.cupist.like.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FreeLikeInfoResponse(
    @Json(name = "data")
    val data: FreeLikeInfoData?,
)
