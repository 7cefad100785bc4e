/*
 * Wraps the data object; spendable reads its isSpendable and falls back to false when data is
 * null.
 */
package com.jallelor.cupist.store.data.remote

import com.jallelor.cupist.store.data.Spendable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpendableResponse(
    @Json(name = "data") val _spendable: Spendable? = Spendable()
) {
    val spendable = _spendable?.isSpendable ?: false
}
