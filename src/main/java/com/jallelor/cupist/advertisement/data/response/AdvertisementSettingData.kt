/*
 * Wraps the activation flag and the interval settings, and derives values that are never null from
 * them. Missing, null and zero intervals fall back to 6.
 */
package com.jallelor.cupist.advertisement.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdvertisementSettingData(
    @Json(name = "is_active")
    val _isActive: Int? = 0,
    @Json(name = "data")
    val _data: AdvertisementSetting? = AdvertisementSetting()
) {
    /**
     * True only when the raw value is exactly 1, so 0, 2 and null all give false.
     */
    val isActive = _isActive != null && _isActive == 1
    /**
     * Zero and null both become 6. For example, an "interval" of 0 yields 6, while 3 stays 3.
     */
    val interval = _data?.interval?.let { if (it != 0) it else 6 } ?: 6
    val firstInterval = _data?.firstInterval?.let { if (it != 0) it else 6 } ?: 6
}
