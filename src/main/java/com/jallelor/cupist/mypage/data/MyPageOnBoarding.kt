/*
 * Holds onboarding state read from JSON; the nullable raw fields fall back to true and an empty
 * list when they are missing or null.
 */
package com.jallelor.cupist.mypage.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MyPageOnBoarding(
    @Json(name = "is_complete")
    val _isComplete: Boolean? = true,
    @Json(name = "next_list")
    val _nextList: List<String>? = mutableListOf(),
) {
    val isComplete: Boolean = _isComplete ?: true
    val isNotComplete: Boolean
        get() = !isComplete
    val nextList: List<String> = _nextList ?: mutableListOf()
}
