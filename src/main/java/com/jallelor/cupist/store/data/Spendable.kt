/*
 * Decodes the "is_spendable" JSON flag; an absent or null value reads as false through
 * isSpendable.
 */
package com.jallelor.cupist.store.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Spendable(
    @Json(name = "is_spendable")
    val _isSpendable: Boolean? = false
) {
    val isSpendable = _isSpendable ?: false
}
