package com.jallelor.cupist.community.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Raw nullable fields as received, with non-null views that fall back to defaults.
 */
@JsonClass(generateAdapter = true)
data class AppealUpListResponse(
    @Json(name = "data") val _data: List<AppealUpListData>? = ArrayList(),
    @Json(name = "meta") val _meta: AppealCursorResponse? = AppealCursorResponse(),
) {
    /**
     * Unlike the hash-tag response, this returns _data itself when it is present, not a copy.
     */
    val dataOrEmpty: List<AppealUpListData> = _data ?: ArrayList()

    /**
     * Falls back to a new AppealCursorResponse when "meta" is JSON null or missing.
     */
    val metaOrDefault: AppealCursorResponse = _meta ?: AppealCursorResponse()
}
