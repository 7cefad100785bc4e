/*
 * Holds one flag read from the JSON key "link_text_to_rate"; its getter treats a missing or null
 * value as false.
 */
package com.jallelor.cupist.station.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StationInduce(@Json(name = "link_text_to_rate") val _linkTextToRate: Boolean? = false) {
    val isLinkTextToRateFlag: Boolean
        get() = _linkTextToRate ?: false
}
