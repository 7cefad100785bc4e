/*
 * Wraps the optional "data" object and exposes a non-null data, substituting an empty
 * EventInfoResponse for null.
 */
package com.jallelor.cupist.store.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventResponse(
    @Json(name = "data") val _data: EventInfoResponse? = EventInfoResponse(),
) {
    val data: EventInfoResponse = _data ?: EventInfoResponse()
}
