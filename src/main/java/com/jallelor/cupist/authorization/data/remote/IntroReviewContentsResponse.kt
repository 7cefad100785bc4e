/*
 * Wraps the review list and its meta; an absent key takes an empty list or an all-default meta.
 */
package com.jallelor.cupist.authorization.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IntroReviewContentsResponse(
    @Json(name = "data") val data: List<IntroReviewContentsData>? = ArrayList(),
    @Json(name = "meta") val meta: IntroReviewContentsMeta? = IntroReviewContentsMeta()
)
