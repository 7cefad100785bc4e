/*
 * Request body for a profile visit, holding an optional path.
 */
package com.jallelor.cupist.user.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VisitorRequest(
    @Json(name = "path") val path: String?
)
