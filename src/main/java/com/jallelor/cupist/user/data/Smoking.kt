/*
 * Smoking habit options shaped like Drinking, with @Json names equal to the codes "N" and SM00 to
 * SM02.
 */
package com.jallelor.cupist.user.data

import androidx.annotation.StringRes
import com.jallelor.cupist.R
import com.squareup.moshi.Json

enum class Smoking(val code: String,
                   @StringRes val desc: Int,
                   val descKor: String,
                   @StringRes val longDesc: Int? = desc) {
    /**
     * NOTHING sets longDesc to null, so it has no long label.
     */
    @Json(name = "N") NOTHING("N", R.string.match_preferences_no_matter, "상관없음", null),
    @Json(name = "SM02") NEVER("SM02", R.string.smoking_do_not, "안 함", R.string.profile_card_smoking_never),
    @Json(name = "SM01") SOMETIME("SM01", R.string.smoking_sometimes, "가끔", R.string.profile_card_smoking_sometime),
    @Json(name = "SM00") MANY("SM00", R.string.smoking_yes, "자주", R.string.profile_card_smoking_often),
}
