/*
 * Reads the "has_message" flag, and hasMessage is true only for exactly "Y", otherwise false.
 */
package com.jallelor.cupist.message.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadMessageResponse(
    @Json(name = "has_message")
    val _hasMessage: String? = "N"
) {
    val hasMessage: Boolean = _hasMessage == "Y"
}
