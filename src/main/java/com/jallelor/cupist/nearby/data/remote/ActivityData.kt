/*
 * Holds an optional status string that defaults to empty when absent.
 */
package com.jallelor.cupist.nearby.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivityData (

    @Json(name = "status")
    val status: String? = ""

)
