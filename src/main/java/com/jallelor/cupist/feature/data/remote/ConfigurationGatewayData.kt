/*
 * Holds two nullable configuration flags read from JSON. An absent key yields false, while an
 * explicit JSON null stays null.
 */
package com.jallelor.cupist.feature.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConfigurationGatewayData(
    @Json(name = "is_join_flow_short") private val _isShortJoinFlow: Boolean? = false,
    @Json(name = "is_dating_on") private val _isDatingEnabled: Boolean? = false
) {
    val isShortJoinFlow: Boolean? get() = _isShortJoinFlow
    val isDatingEnabled: Boolean? get() = _isDatingEnabled
}
