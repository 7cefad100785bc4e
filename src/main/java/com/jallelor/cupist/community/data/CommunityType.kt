/*
 * Community category enum that pairs a numeric code with a display string, and Moshi maps the JSON
 * value "0" to Appeal.
 */
package com.jallelor.cupist.community.data

import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.jallelor.cupist.R
import com.squareup.moshi.Json

@Keep
enum class CommunityType(val code: Int, @StringRes val textRes: Int) {
    @Json(name = "0")
    Appeal(0, R.string.appeal_category_appeal),
}
