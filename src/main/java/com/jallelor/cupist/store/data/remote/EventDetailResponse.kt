package com.jallelor.cupist.store.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 이벤트 상세 응답.
 * 값이 없으면 language와 comment는 빈 문자열이 됨.
 */
@JsonClass(generateAdapter = true)
data class EventDetailResponse(
    @Json(name = "language") val _language: String? = "",
    @Json(name = "comment") val _comment: String? = ""
) {
    /**
     * An explicit JSON null skips the parameter default, so null is turned into an empty string
     * here.
     */
    val language: String = _language ?: ""

    val comment: String = _comment ?: ""
}
