/*
 * Holds one page of appeals with its paging limit and cursor, and exposes non-null views that
 * replace a null field with an empty list, zero or a fresh cursor.
 */
package com.jallelor.cupist.community.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppealListResponse(
    @Json(name = "data")
    val _appeals: List<Appeal>? = ArrayList(),

    @Json(name = "default_paging_limit")
    val _limit: Int? = 0,

    @Json(name = "cursor")
    val _cursor: AppealCursorResponse? = AppealCursorResponse(),
) {
    val appeals: List<Appeal> = _appeals ?: ArrayList()

    val limitValue: Int = _limit ?: 0

    val cursor: AppealCursorResponse = _cursor ?: AppealCursorResponse()
}
