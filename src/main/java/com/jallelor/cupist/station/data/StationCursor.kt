/*
 * Holds three boolean flags read from the JSON keys "score_from", "score_to" and "like_from"; each
 * getter turns a missing or null value into false.
 */
package com.jallelor.cupist.station.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StationCursor(@Json(name = "score_from") val _scoreFrom: Boolean? = false,
                         @Json(name = "score_to") val _scoreTo: Boolean? = false,
                         @Json(name = "like_from") val _likeFrom: Boolean? = false) {
    val isScoreFromFlag: Boolean
        get() = _scoreFrom ?: false

    val isScoreToFlag: Boolean
        get() = _scoreTo ?: false

    val isLikeFromFlag: Boolean
        get() = _likeFrom ?: false
}
