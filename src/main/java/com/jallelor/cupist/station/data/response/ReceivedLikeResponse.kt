/*
 * Wraps a User list from JSON key "data"; data turns a null value into an empty list.
 */
package com.jallelor.cupist.station.data.response

import com.jallelor.cupist.user.data.User
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReceivedLikeResponse(
    @Json(name = "data")
    val _data: List<User>? = arrayListOf(),
) {
    val data: List<User> = _data ?: arrayListOf()
}
