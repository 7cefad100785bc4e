/*
 * Audience-visibility enum whose code matches its JSON name, and each value carries short and long
 * description string resources.
 */
package com.jallelor.cupist.community.data

import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.jallelor.cupist.R
import com.squareup.moshi.Json

@Keep
enum class ExposureSetting(
        val code: String,
        @StringRes val descResId: Int = 0,
        @StringRes val descLongResId: Int = 0
) {
    /**
     * None leaves both resource ids at the default 0, which is not a valid resource id, so it has
     * no description text.
     */
    @Json(name = "N")
    None("N"),

    @Json(name = "ALL")
    All("ALL", R.string.appeal_view_setting_all, R.string.appeal_view_setting_all_long),

    @Json(name = "WOMAN")
    Woman("WOMAN", R.string.appeal_view_setting_woman, R.string.appeal_view_setting_woman_long),

    @Json(name = "MAN")
    Man("MAN", R.string.appeal_view_setting_man, R.string.appeal_view_setting_man_long),
}
