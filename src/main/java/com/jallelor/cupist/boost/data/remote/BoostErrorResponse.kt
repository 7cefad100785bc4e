/*
 * Describes the error body of the boost API. The qualifier on error routes it through
 * BoostErrorAdapter, so unknown codes become null, and errorMessage defaults to empty when absent.
 */
package com.jallelor.cupist.boost.data.remote

import com.jallelor.cupist.boost.data.adapter.BoostErrorCode
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.boost.api.BoostErrorCode2

@JsonClass(generateAdapter = true)
data class BoostErrorResponse(
    @BoostErrorCode
    @Json(name = "error")
    val error: BoostErrorCode2?,
    @Json(name = "error_message")
    val errorMessage: String? = ""
)
