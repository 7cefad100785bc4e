/*
 * Moshi request body holding one reason string, serialized under the key reason.
 */
package com.jallelor.cupist.report.data.remote.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppealReportRequest(
        @Json(name = "reason") val reason: String
)
