/*
 * Wraps an opponent payload. data falls back to an empty Opponent when _data is null, so data is
 * never null.
 */
package com.jallelor.cupist.chat.data.response

import com.jallelor.cupist.chat.data.Opponent
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpponentResponse(
    @Json(name = "data") val _data: Opponent? = Opponent()
) {
    val data: Opponent = _data ?: Opponent()
}
