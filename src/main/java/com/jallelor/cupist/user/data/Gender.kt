/*
 * Gender values whose @Json names equal their codes "M" and "F", so Moshi's enum adapter reads
 * them directly; both set longDesc to null.
 */
package com.jallelor.cupist.user.data

import androidx.annotation.StringRes
import com.jallelor.cupist.R
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class Gender(val code: String,
                  @StringRes val desc: Int,
                  val descKor: String,
                  @StringRes val longDesc: Int? = desc) {
    @Json(name = "M") MALE("M", R.string.male, "남성", null),
    @Json(name = "F") FEMALE("F", R.string.female, "여성", null),
}
