/*
 * Carries the JSON result field; its getter turns null into an empty string.
 */
package com.jallelor.cupist.community.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppealDeleteResponse(
    @Json(name = "result") val _result: String? = ""
) {
    val result: String get() = _result ?: ""
}
