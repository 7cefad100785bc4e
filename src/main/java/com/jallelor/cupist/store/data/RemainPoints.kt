/*
 * Decodes the "remains" JSON count; an absent or null value reads as zero through remains.
 */
package com.jallelor.cupist.store.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemainPoints(
    @Json(name = "remains")
    val _remains: Int? = 0
) {
    val remains = _remains ?: 0
}
