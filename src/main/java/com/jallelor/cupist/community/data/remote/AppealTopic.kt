package com.jallelor.cupist.community.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Raw nullable fields as received, with non-null views that fall back to empty strings.
 */
@JsonClass(generateAdapter = true)
data class AppealTopic(
    @Json(name = "id") val _id: String? = "",
    @Json(name = "name") val _name: String? = "",
) {
    /**
     * An explicit JSON null gets past the constructor default, so this fallback still applies.
     */
    val idOrEmpty: String = _id ?: ""

    val nameOrEmpty: String = _name ?: ""

    companion object
}
