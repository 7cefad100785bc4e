/*
 * Moshi model for a geolocation reply. Nullable raw fields receive the JSON, and non-null views
 * beside them replace null with defaults, so an explicit null location still reads as lat 0.0 and
 * lng 0.0.
 */
package com.jallelor.cupist.geolocation.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GoogleGeoLocationResponse(
    @Json(name = "location")
    val _location: Location? = Location(),
) {

    val location: Location = _location ?: Location()

    @JsonClass(generateAdapter = true)
    data class Location(
        @Json(name = "lat")
        val _lat: Double? = 0.0,

        @Json(name = "lng")
        val _lng: Double? = 0.0

    ) {
        val lat: Double = _lat ?: 0.0
        val lng: Double = _lng ?: 0.0
    }
}
