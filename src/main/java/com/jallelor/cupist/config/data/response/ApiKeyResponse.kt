/*
 * Holds the parsed key response, exposing nullable JSON fields as non-null values with empty
 * fallbacks.
 */
package com.jallelor.cupist.config.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiKeyResponse(
    @Json(name = "data") val _data: Data? = Data()
) {
    /**
     * An explicit JSON null still yields an empty Data.
     */
    val data: Data = _data ?: Data()

    @JsonClass(generateAdapter = true)
    data class Data(
        @Json(name = "sendbird_api_key") val _sendbirdApiKey: String? = ""
    ) {
        val sendbirdApiKey: String = _sendbirdApiKey ?: ""
    }
}
