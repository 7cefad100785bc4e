/*
 * Wraps a parsed connection and its metadata, keeping the raw nullable fields beside non-null
 * views of them.
 */
package com.jallelor.cupist.chat.data.response

import com.jallelor.cupist.chat.data.Connection
import com.jallelor.cupist.chat.data.ConnectionMeta
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConnectionResponse(
        @Json(name = "data") val _data: Connection? = Connection(),
        @Json(name = "meta") val _meta: ConnectionMeta? = ConnectionMeta()
) {

    /**
     * A JSON null here becomes an empty Connection().
     */
    val data = _data ?: Connection()
    val meta = _meta ?: ConnectionMeta()

}
