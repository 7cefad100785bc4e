/*
 * Drinking habit options, each with a server code, a label resource, a Korean label and an
 * optional long label. The @Json names equal the codes, so Moshi's enum handling and
 * DrinkingAdapter write the same strings.
 */
package com.jallelor.cupist.user.data

import androidx.annotation.StringRes
import com.jallelor.cupist.R
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class Drinking(val code: String,
                    @StringRes val desc: Int,
                    val descKor: String,
                    @StringRes val longDesc: Int? = desc) {
    /**
     * NOTHING sets longDesc to null, so it has no long label.
     */
    @Json(name = "N") NOTHING("N", R.string.match_preferences_no_matter, "상관없음", null),
    @Json(name = "DR02") NEVER("DR02", R.string.drinking_do_not, "안 함", R.string.profile_card_alcohol_never),
    @Json(name = "DR01") SOMETIME("DR01", R.string.drinking_sometimes, "가끔", R.string.profile_card_alcohol_sometime),
    @Json(name = "DR00") MANY("DR00", R.string.drinking_often, "자주", R.string.profile_card_alcohol_often),
}
