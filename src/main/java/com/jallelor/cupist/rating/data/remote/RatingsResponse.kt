/*
 * Wraps the user list from the ratings endpoint; "data" may be absent or null.
 */
package com.jallelor.cupist.rating.data.remote

import com.jallelor.cupist.user.data.User
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RatingsResponse(
    @Json(name = "data") val data: List<User>?,
)
