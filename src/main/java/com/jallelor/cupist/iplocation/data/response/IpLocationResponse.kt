/*
 * Wraps an IpLocation under the key data; data is never null, falling back to an empty IpLocation.
 */
package com.jallelor.cupist.iplocation.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IpLocationResponse(
    @Json(name = "data") val _data: IpLocation? = IpLocation()
) {
    val data: IpLocation = _data ?: IpLocation()
}
