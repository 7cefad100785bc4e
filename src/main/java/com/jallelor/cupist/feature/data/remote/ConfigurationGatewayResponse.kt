/*
 * Wraps the data object. An absent data key yields a default instance with both flags false.
 */
package com.jallelor.cupist.feature.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConfigurationGatewayResponse(
    @Json(name = "data") val _data: ConfigurationGatewayData? = ConfigurationGatewayData()
)
