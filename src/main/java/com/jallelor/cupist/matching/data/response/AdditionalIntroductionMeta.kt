/*
 * Holds minimum_limit from the response meta, falling back to 16 when the JSON omits the key.
 */
package com.jallelor.cupist.matching.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdditionalIntroductionMeta(
    @Json(name = "minimum_limit") val minimumLimit : Int? = 16
)
