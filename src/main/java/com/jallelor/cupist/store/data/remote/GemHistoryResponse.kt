/*
 * Holds one page of gem history, pairing raw nullable JSON fields with non-null views computed
 * once at construction.
 */
package com.jallelor.cupist.store.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GemHistoryResponse(
    @Json(name = "current_page") val _currentPage: Int? = 0,
    @Json(name = "next_page_url") val _nextPageUrl: String? = "",
    @Json(name = "data") val _data: List<GemHistory>? = arrayListOf()
) {
    val currentPage: Int = _currentPage ?: 0
    /**
     * A null or an empty next-page URL both mean there is no further page.
     */
    val hasNext: Boolean = !_nextPageUrl.isNullOrEmpty()
    val data: List<GemHistory> = _data ?: arrayListOf()
}
