/*
 * Holds a picture's path and path_small from JSON; safePath and safePathSmall turn a null into ""
 * when the object is built.
 */
package com.jallelor.cupist.station.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StationPicture(
    @Json(name = "path")
    val _path: String? = "",

    @Json(name = "path_small")
    val _pathSmall: String? = ""
) {
    val safePath: String = _path ?: ""
        get() { return field }

    val safePathSmall: String = _pathSmall ?: ""
        get() { return field }
}
