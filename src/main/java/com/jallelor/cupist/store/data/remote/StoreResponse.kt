/*
 * Store status response whose nullable raw fields are turned into non-null values when the object
 * is constructed.
 */
package com.jallelor.cupist.store.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoreResponse(
    @Json(name = "hidden_facebook_like") val _hiddenFacebookLike: String? = "",
    @Json(name = "hidden_youtube_subscribe") val _hiddenYoutubeSubscribe: String? = "",
    @Json(name = "remain_point") val _remainPoint: Int? = 0,
    @Json(name = "has_event") val _hasEvent: String? = "",
    @Json(name = "event_info") val _eventInfo: EventInfoResponse? = EventInfoResponse()
) {
    /**
     * Only the exact string "Y" gives true. Null, "" or any other value gives false.
     */
    val hiddenFacebookLike: Boolean = _hiddenFacebookLike == "Y"
    val hiddenYoutubeSubscribe: Boolean = _hiddenYoutubeSubscribe == "Y"
    /**
     * A null point count becomes 0.
     */
    val remainPoint: Int = _remainPoint ?: 0
    val hasEvent: Boolean = _hasEvent == "Y"
    /**
     * A null event info is replaced by a freshly built default EventInfoResponse.
     */
    val eventInfo: EventInfoResponse = _eventInfo ?: EventInfoResponse()
}
