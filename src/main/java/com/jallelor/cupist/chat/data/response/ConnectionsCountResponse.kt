/*
 * Wraps the count payload; a missing "data" key yields ConnectionsCountData with isConnect true.
 */
package com.jallelor.cupist.chat.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConnectionsCountResponse(
        @Json(name = "data") val data: ConnectionsCountData? = ConnectionsCountData()
)
