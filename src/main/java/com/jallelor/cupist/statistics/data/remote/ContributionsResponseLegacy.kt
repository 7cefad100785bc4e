/*
 * Pairs the optional legacy gem data and meta of a reply and exposes each count as a plain Int.
 */
package com.jallelor.cupist.statistics.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContributionsResponseLegacy(
    @Json(name = "data") val data: ContributionsDataLegacy?,
    @Json(name = "meta") val meta: ContributionsMeta?
) {
    /**
     * A missing meta or data part, or a null count, yields 0; with data = null, every gem count is
     * 0.
     */
    val total: Int = meta?.total ?: 0
    val likeGem: Int = data?.likeGem ?: 0
    val selroViaGem: Int = data?.selroViaGem ?: 0
    val chatOpenGem: Int = data?.chatOpenGem ?: 0
    val profileUnlockGem: Int = data?.profileUnlockGem ?: 0
}
