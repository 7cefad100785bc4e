/*
 * Wraps the payload under JSON key "data"; Moshi pairs it with JoinReviewResponseJsonAdapter.
 */
package com.jallelor.cupist.authorization.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JoinReviewResponse(
    @Json(name = "data") val data: JoinReviewData
)
