/*
 * Holds the list of users and the search_after string read from JSON; data turns a null list into
 * an empty one.
 */
package com.jallelor.cupist.matching.data.response

import com.jallelor.cupist.user.data.User
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GeneralIntroductionResponse(
    @Json(name = "data") val _data: List<User>? = mutableListOf(),
    @Json(name = "search_after") val searchAfter: String? = null,
) {
    val data: List<User> = _data ?: mutableListOf()
}
