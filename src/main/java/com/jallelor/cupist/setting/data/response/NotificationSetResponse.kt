/*
 * Wraps the server's result string and exposes it non-null, turning a JSON null into an empty
 * string.
 */
package com.jallelor.cupist.setting.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationSetResponse(
    @Json(name = "result")
    val _result: String? = ""
) {
    val result: String get() = _result ?: ""
}
