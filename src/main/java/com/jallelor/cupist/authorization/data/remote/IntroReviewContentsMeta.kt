/*
 * Holds pacing settings read from JSON: a total and two groups of interval, minimum amount and
 * maximum amount, each arriving as a nullable field with a default. The non-null properties below
 * give callers the same defaults whenever a field came through as null.
 */
package com.jallelor.cupist.authorization.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IntroReviewContentsMeta(
    @Json(name = "total") val _total: Long? = 0,
    @Json(name = "first_interval") val _firstInterval: Int? = 5000,
    @Json(name = "first_amount_min") val _firstAmountMin: Int? = 5,
    @Json(name = "first_amount_max") val _firstAmountMax: Int? = 20,
    @Json(name = "second_interval") val _secondInterval: Int? = 60000,
    @Json(name = "second_amount_min") val _secondAmountMin: Int? = 1,
    @Json(name = "second_amount_max") val _secondAmountMax: Int? = 5
) {
    /**
     * An explicit JSON null reaches the constructor as null and skips the parameter default, so
     * each property applies the default again; for example "total": null gives _total null and
     * total 0.
     */
    val total: Long = _total ?: 0
    val firstInterval: Int = _firstInterval ?: 5000
    val firstAmountMin: Int = _firstAmountMin ?: 5
    val firstAmountMax: Int = _firstAmountMax ?: 20
    val secondInterval: Int = _secondInterval ?: 60000
    val secondAmountMin: Int = _secondAmountMin ?: 1
    val secondAmountMax: Int = _secondAmountMax ?: 5
}
