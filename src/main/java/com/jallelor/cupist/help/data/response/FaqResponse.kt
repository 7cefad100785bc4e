/*
 * Holds the FAQ list read from "data"; the data property turns a null list into an empty one.
 */
package com.jallelor.cupist.help.data.response

import com.jallelor.cupist.help.data.FaqData
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FaqResponse(
    @Json(name = "data") val _data: List<FaqData>? = ArrayList()
) {

    val data: List<FaqData> = _data ?: ArrayList()
}
