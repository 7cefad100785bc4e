/*
 * Holds the participation count, which may be null and has no default.
 */
package com.jallelor.cupist.nearby.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NearbyParticipationCountData (

    @Json(name = "count")
    val count: Int?
)
