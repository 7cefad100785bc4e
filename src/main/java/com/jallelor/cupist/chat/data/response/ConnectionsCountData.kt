/*
 * Parses the "is_connect" flag, which is true when the key is absent.
 */
package com.jallelor.cupist.chat.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConnectionsCountData(
        @Json(name = "is_connect") val isConnect: Boolean? = true
)
