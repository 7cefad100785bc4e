package com.jallelor.cupist.matching.data.response

import com.jallelor.cupist.matching.data.RelationData
import com.jallelor.cupist.profile.data.RelationUtils
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A missing "data" key yields a default RelationData, while an explicit null keeps _data null.
 */
@JsonClass(generateAdapter = true)
data class RelationResponse(
    @Json(name = "data")
    val _data: RelationData? = RelationData()
) {
    /**
     * Every derived value tolerates a null or absent data object; selroVia falls back to false
     * and the others to null.
     */
    val relationship = RelationUtils.toRelation(_data?._relationship)
    val chatChannelUrl = _data?._connections?._chatChannelUrl
    val selroVia = _data?._like?._isSpecial ?: false
    val likeMessage = _data?._like?._likeMessage
    val path = _data?._like?._path
}
