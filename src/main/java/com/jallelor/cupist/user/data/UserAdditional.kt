/*
 * Moshi-generated model holding id and context; the public getters turn an absent or null JSON
 * value into an empty string.
 */
package com.jallelor.cupist.user.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserAdditional(
    @Json(name = "id") val _id: String? = "",
    @Json(name = "context") val _context: String? = ""
) {
    val id: String
        get() = _id.orEmpty()

    val context: String
        get() = _context.orEmpty()
}
