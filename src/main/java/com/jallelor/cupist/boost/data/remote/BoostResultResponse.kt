/*
 * Wraps the BoostResult at JSON key "data"; an absent key yields a default BoostResult, an
 * explicit null yields null.
 */
package com.jallelor.cupist.boost.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BoostResultResponse(
    @param:Json(name = "data")
    private val _data: BoostResult? = BoostResult()
) {
    val data: BoostResult?
        get() = _data
}
