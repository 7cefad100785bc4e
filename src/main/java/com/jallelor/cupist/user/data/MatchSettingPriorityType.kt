/*
 * Attributes a match setting can prioritize, each with a wire code, a label resource and a Korean
 * label. Moshi reads and writes them through @Json names that equal the codes, such as "distance"
 * for DISTANCE.
 */
package com.jallelor.cupist.user.data

import androidx.annotation.StringRes
import com.jallelor.cupist.R
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class MatchSettingPriorityType(val code: String,
                                    @StringRes val desc: Int,
                                    val descKor: String,
                                    @StringRes val longDesc: Int? = desc) {
    /**
     * Each constant passes only three arguments, so longDesc falls back to desc for all of them,
     * NOTHING included, unlike the null that Drinking and Smoking give it.
     */
    @Json(name = "N") NOTHING("N", R.string.match_priority_no_matter, "없음"),
    @Json(name = "age") AGE("age", R.string.match_priority_age, "나이"),
    @Json(name = "distance") DISTANCE("distance", R.string.match_priority_distance, "거리"),
    @Json(name = "height") HEIGHT("height", R.string.match_priority_height, "키"),
    @Json(name = "body") BODY("body", R.string.match_priority_body_shape, "체형"),
    @Json(name = "religion") RELIGION("religion", R.string.match_priority_religion, "종교"),
    @Json(name = "drinking") DRINKING("drinking", R.string.match_priority_drinking, "음주"),
    @Json(name = "smoking") SMOKING("smoking", R.string.match_priority_smoking, "흡연"),
}
