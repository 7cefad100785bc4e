package com.jallelor.cupist.community.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One post with its comments, as the post detail returns it under "data".
 */
@JsonClass(generateAdapter = true)
data class AppealResponse(
    @Json(name = "data") val _data: Appeal? = null
)
