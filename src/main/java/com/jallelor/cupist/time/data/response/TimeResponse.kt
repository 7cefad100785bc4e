/*
 * Holds the raw time strings read from JSON and exposes them as Date values. The Date properties
 * are computed once, when the object is built, and do not change afterwards.
 */
package com.jallelor.cupist.time.data.response

import app.common.util.DateDiffUtils
import app.ext.parseDate
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class TimeResponse(
    @Json(name = "time")
    val _time: String? = "",
    @Json(name = "statistics_time")
    val _statisticsTime: String? = ""
) {
    // Missing or unparsable values fall back to the current UTC time
    val time: Date = _time?.parseDate()
        ?: Date(DateDiffUtils.toUtc(Date().time))

    val statisticsTime: Date = _statisticsTime?.parseDate()
        ?: Date(DateDiffUtils.toUtc(Date().time))
}
