/*
 * Holds the "base_counts" integer; baseCountsValue turns a null count into 0.
 */
package com.jallelor.cupist.verification.center.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MetaData(
    @Json(name = "base_counts")
    val _baseCounts: Int? = 0
) {
    val baseCountsValue: Int = _baseCounts ?: 0
}
