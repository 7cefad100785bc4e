/*
 * Holds one IP geolocation record read from JSON. Each nullable underscored property maps one JSON
 * key, and six plain properties give non-null views of them, using an empty string or 0.0 in place
 * of null.
 */
package com.jallelor.cupist.iplocation.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IpLocation(
    @Json(name = "as") val _as: String? = "",
    @Json(name = "city") val _city: String? = "",
    @Json(name = "country") val _country: String? = "",
    @Json(name = "countryCode") val _countryCode: String? = "",
    @Json(name = "isp") val _isp: String? = "",
    @Json(name = "lat") val _lat: Double? = 0.0,
    @Json(name = "lon") val _lon: Double? = 0.0,
    @Json(name = "org") val _org: String? = "",
    @Json(name = "query") val _query: String? = "",
    @Json(name = "region") val _region: String? = "",
    @Json(name = "regionName") val _regionName: String? = "",
    @Json(name = "status") val _status: String? = "",
    @Json(name = "timezone") val _timezone: String? = "",
    @Json(name = "zip") val _zip: String? = ""
) {
    /**
     * Constructor defaults apply only when a key is absent, and an explicit JSON null still
     * arrives as null, so each view falls back again here.
     */
    val city: String = _city ?: ""
    val countryCode = _countryCode ?: ""
    val lat = _lat ?: 0.0
    val lon = _lon ?: 0.0
    val regionName = _regionName ?: ""
    val timezone = _timezone ?: ""
}
