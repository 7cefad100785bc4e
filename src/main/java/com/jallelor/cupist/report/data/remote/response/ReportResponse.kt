/*
 * Response body whose optional result string is exposed as result, with null turned into an empty
 * string.
 */
package com.jallelor.cupist.report.data.remote.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReportResponse(
        @Json(name = "result") val _result: String? = ""
) {
    val result = _result ?: ""
}
