/*
 * Holds the timezone lookup fields, with nullable stored values that default to 0 or "" when a key
 * is absent, and getters that never return null.
 */
package com.jallelor.cupist.geolocation.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GoogleTimezoneResponse(
    @Json(name = "dstOffset") val _dstOffset: Int? = 0,
    @Json(name = "rawOffset") val _rawOffset: Int? = 0,
    @Json(name = "status") val _status: String? = "",
    @Json(name = "timeZoneId") val _timeZoneId: String? = "",
    @Json(name = "timeZoneName") val _timeZoneName: String? = "",
) {
    /**
     * An explicit JSON null is kept in the stored value, and these getters turn it into 0 or "".
     */
    val dstOffset get() = _dstOffset ?: 0
    val rawOffset get() = _rawOffset ?: 0
    val status get() = _status ?: ""
    val timeZoneId get() = _timeZoneId ?: ""
    val timeZoneName get() = _timeZoneName ?: ""
}
