/*
 * Wraps the participation count object under JSON key "data"; it is nullable with no default.
 */
package com.jallelor.cupist.nearby.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NearbyParticipationCountResponse(

        @Json(name = "data")
        val data: NearbyParticipationCountData?
)
