/*
 * Wraps is_progress, which is true only for the exact string "Y"; null or anything else gives
 * false.
 */
package com.jallelor.cupist.mypage.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MyPageBannerInner(
    @Json(name = "is_progress") val _progress: String? = "N",
) {
    val progress: Boolean = _progress?.equals("Y") ?: false
}
