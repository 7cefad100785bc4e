/*
 * Holds cursor strings and counts read from the JSON keys "current", "previous", "count" and
 * "total_user_count"; getters turn null into empty or zero.
 */
package com.jallelor.cupist.station.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StationCursorResponse(
        @Json(name = "current") val _current: String? = "",
        @Json(name = "previous") val _previous: String? = "",
        @Json(name = "count") val _count: Int? = 0,
        @Json(name = "total_user_count") val _totalUserCount: Int? = 0) {
    // Cursor information:
    val previous: String
        get() = _previous ?: ""

    /**
     * This is false when previous is null or empty, so it agrees with the previous getter
     * returning "".
     */
    val hasPrevious: Boolean
        get() = !_previous.isNullOrEmpty()

    val totalUserCount: Int
        get() = _totalUserCount ?: 0
}
