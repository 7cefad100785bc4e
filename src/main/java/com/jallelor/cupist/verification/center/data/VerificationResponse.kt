/*
 * Wraps a response's data and meta, with non-null versions that fall back to fresh defaults when
 * the JSON gave null.
 */
package com.jallelor.cupist.verification.center.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerificationResponse(
    @Json(name = "data")
    val _data: Data? = Data(),
    @Json(name = "meta")
    val _meta: Meta? = Meta(),
) {
    val data = _data ?: Data()
    val meta = _meta ?: Meta()
}
