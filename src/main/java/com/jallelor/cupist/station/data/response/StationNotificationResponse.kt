/*
 * Models a page of station notifications plus a meta block, with non-null data and meta fallbacks
 * for when the JSON held null.
 */
package com.jallelor.cupist.station.data.response

import com.jallelor.cupist.station.data.StationNotification
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StationNotificationResponse(
    @Json(name = "data") val _data: MutableList<StationNotification>? = mutableListOf(),
    @Json(name = "meta") val _meta: Meta? = Meta()) {

    val data = _data ?: mutableListOf()
    val meta = _meta ?: Meta()
    /**
     * Empty data gives an empty-string id rather than null; otherwise it is the first
     * notification's id.
     */
    @Transient val firstItemId = if (data.isNotEmpty()) data.first().notificationId else ""

    @JsonClass(generateAdapter = true)
    data class Meta(
        @Json(name = "is_next_remain") val _isNextRemain: Boolean? = false) {

        val isNextRemain: Boolean = _isNextRemain ?: false
    }
}
