/*
 * Holds one station payload: three station lists, a profile-viewed block and an induce block, any
 * of which may arrive as JSON null. Each nullable constructor property has a non-null twin that
 * falls back to an empty list or a default object, and init then tags every station in the three
 * lists with its source key.
 */
package com.jallelor.cupist.station.data.response

import com.jallelor.cupist.station.data.Station
import com.jallelor.cupist.station.data.StationInduce
import com.jallelor.cupist.station.data.StationLatestTeldeRo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StationDataResponse(
    @Json(name = "score_from") val _scoreFrom: List<Station>? = mutableListOf(),
    @Json(name = "score_to") val _scoreTo: List<Station>? = mutableListOf(),
    @Json(name = "like_from") val _likeFrom: List<Station>? = mutableListOf(),
    @Json(name = "profile_viewed") val _Latest_profileViewed: StationLatestTeldeRo? = StationLatestTeldeRo(),
    @Json(name = "induce") val _induce: StationInduce? = StationInduce()) {

    val scoreFrom = _scoreFrom ?: mutableListOf()
    val scoreTo = _scoreTo ?: mutableListOf()
    val likeFrom = _likeFrom ?: mutableListOf()
    val profileViewed = _Latest_profileViewed ?: StationLatestTeldeRo()
    val induce = _induce ?: StationInduce()
    /**
     * Counts only the three lists; with 2, 0 and 3 stations it is 5.
     */
    val totalStations = scoreFrom.size + scoreTo.size + likeFrom.size

    init {
        // Tag each station with the list it came from
        scoreFrom?.forEach {
            it.categoryType = "score_from"
        }

        scoreTo?.forEach {
            it.categoryType = "score_to"
        }

        likeFrom?.forEach {
            it.categoryType = "like_from"
        }
    }
}
