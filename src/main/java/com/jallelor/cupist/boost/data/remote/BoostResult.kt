/*
 * Moshi decodes three User lists from the JSON keys like, high_rating and visit, each empty when
 * its key is absent.
 */
package com.jallelor.cupist.boost.data.remote

import com.jallelor.cupist.user.data.User
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BoostResult(
    @param:Json(name = "like")
    private val _like: List<User>? = arrayListOf(),
    @param:Json(name = "high_rating")
    private val _highRating: List<User>? = arrayListOf(),
    @param:Json(name = "visit")
    private val _visit: List<User>? = arrayListOf(),
) {
    /**
     * An explicit JSON null stays null here, unlike an absent key.
     */
    val like: List<User>?
        get() = _like

    val highRating: List<User>?
        get() = _highRating

    val visit: List<User>?
        get() = _visit
}
