/*
 * Holds the "photo" field; photoOrDefault swaps a null value, as from JSON null, for MetaData().
 */
package com.jallelor.cupist.verification.center.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Meta(
    @Json(name = "photo")
    val _photo: MetaData? = MetaData()
) {
    val photoOrDefault: MetaData = _photo ?: MetaData()
}
