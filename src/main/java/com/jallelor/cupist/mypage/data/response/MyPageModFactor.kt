/*
 * Moshi model of a mod factor, defaulting to 10 when the JSON omits it, plus two required integer
 * lists.
 */
package com.jallelor.cupist.mypage.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MyPageModFactor(
    @Json(name = "mod_factor") val modFactor: Int = 10,
    @Json(name = "show_results") val showResults: List<Int>,
    @Json(name = "hide_results") val hideResults: List<Int>
)
