/*
 * Shape of an error body. Through the qualifier, an unrecognised type becomes null, and a missing
 * description defaults to empty.
 */
package com.jallelor.cupist.data.remote.exception

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteApiErrorResponse(
    @RemoteApiErrorCode
    @Json(name = "type")
    val type: RemoteApiError?,
    @Json(name = "description")
    val description: String? = ""
)
