/*
 * Models the top-level advertisement settings response, whose "data" object holds the settings,
 * and falls back to default settings when it is null.
 */
package com.jallelor.cupist.advertisement.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdvertisementSettingResponse(
    @Json(name = "data") val _setting: AdvertisementSettingData? = AdvertisementSettingData()
) {
    /**
     * Covers an explicit JSON null, which the constructor default would not replace.
     */
    val setting = _setting ?: AdvertisementSettingData()
}
