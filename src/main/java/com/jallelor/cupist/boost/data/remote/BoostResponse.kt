/*
 * Moshi-generated wrapper reading a Boost from the JSON key "data".
 */
package com.jallelor.cupist.boost.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BoostResponse(@param:Json(name = "data") private val _data: Boost? = Boost()) {
    /**
     * An explicit JSON null yields a default Boost() here.
     */
    val safeData: Boost = _data ?: Boost()

    val data: Boost?
        get() = _data
}
