package com.jallelor.cupist.community.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The post as stored after it was written or edited, under "data".
 */
@JsonClass(generateAdapter = true)
data class AppealEditorResponse(
    @Json(name = "data") val _appeal: Appeal? = null
)
