/*
 * Pairs the optional data and meta parts of a contributions reply and exposes each count as a
 * plain Int.
 */
package com.jallelor.cupist.statistics.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContributionsResponse(
    @Json(name = "data") val data: ContributionsData?,
    @Json(name = "meta") val meta: ContributionsMeta?
) {
    /**
     * Set once when the object is built; with meta = null or total null, total becomes 0.
     */
    val total: Int = meta?.total ?: 0
    val likePoints: Int = data?.likePoints ?: 0
    val selroViaPoints: Int = data?.selroViaPoints ?: 0
    val chatOpenPoints: Int = data?.chatOpenPoints ?: 0
    val profileUnlockPoints: Int = data?.profileUnlockPoints ?: 0
    val videoCallGenderFilterPoints: Int = data?.videoCallGenderFilterPoints ?: 0
}
