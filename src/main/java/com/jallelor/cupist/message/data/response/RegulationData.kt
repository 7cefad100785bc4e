/*
 * Holds the "is_default_photo" flag, and a missing or null value reads as false through
 * isDefaultPhoto.
 */
package com.jallelor.cupist.message.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegulationData(
    @Json(name = "is_default_photo")
    val _isDefaultPhoto: Boolean? = false
) {
    val isDefaultPhoto = _isDefaultPhoto ?: false
}
