/*
 * Holds a user rating from JSON and turns the raw Y/N strings into booleans: complete is true only
 * for Y, and open is true for Y or null.
 */
package com.jallelor.cupist.mypage.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MyPageUserRating(
        @Json(name = "id") val _id: String? = "",
        @Json(name = "is_complete") val _complete: String? = "N",
        @Json(name = "is_open") val _open: String? = "Y"
) {
    val id: String = _id.orEmpty()
    val complete: Boolean = _complete == "Y"
    val open: Boolean = _open == null || _open == "Y"
}
