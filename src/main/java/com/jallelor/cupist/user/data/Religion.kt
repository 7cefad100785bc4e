/*
 * Religion options with a server code, a label resource and a Korean label, serialized by Moshi
 * through @Json names equal to the codes. ReligionAdapter matches the same codes, so either path
 * gives "UR01" for CHRISTIANITY.
 */
package com.jallelor.cupist.user.data

import androidx.annotation.StringRes
import com.jallelor.cupist.R
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class Religion(val code: String,
                    @StringRes val desc: Int,
                    val descKor: String,
                    @StringRes val longDesc: Int? = desc) {
    /**
     * NOTHING uses "N" and shares its label resource with the no-preference entries of Drinking
     * and Smoking.
     */
    @Json(name = "N") NOTHING("N", R.string.match_preferences_no_matter, "상관없음"),
    @Json(name = "UR00") NORELIGIOUS("UR00", R.string.religion_no, "무교"),
    @Json(name = "UR01") CHRISTIANITY("UR01", R.string.religion_christian, "기독교"),
    @Json(name = "UR02") BUDDHISM("UR02", R.string.religion_buddhism, "불교"),
    @Json(name = "UR03") CATHOLIC("UR03", R.string.religion_catholic, "천주교"),
    @Json(name = "UR04") ONE("UR04", R.string.religion_won_buddhism, "원불교"),
    @Json(name = "UR05") ISLAM("UR05", R.string.religion_islam, "이슬람교"),
    @Json(name = "UR06") HINDUISM("UR06", R.string.religion_hinduism, "힌두교"),
    @Json(name = "UR07") JUDAISM("UR07", R.string.religion_judaism, "유대교"),
    @Json(name = "UR08") SIKHISM("UR08", R.string.religion_sikhism, "시크교"),
    @Json(name = "UR09") ANGLICAN_CHURCH("UR09", R.string.religion_anglican, "성공회"),
    @Json(name = "UR10") EASTERN_ORTHODOX_CHURCH("UR10", R.string.religion_eastern_orthodox, "동방정교회"),
    @Json(name = "UR11") FOLK_FAITH("UR11", R.string.religion_folk_faith, "민속 신앙"),
    /**
     * Only ETC passes its own longDesc; every other constant's longDesc defaults to desc. Its code
     * UR99 sits apart from the UR00 to UR11 run.
     */
    @Json(name = "UR99") ETC("UR99", R.string.etc, "기타", R.string.profile_card_religion_etc)
}
