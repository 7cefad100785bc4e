/*
 * Holds the relationship string plus connection and like details read from JSON, each field
 * nullable with a non-null default.
 */
package com.jallelor.cupist.matching.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RelationData (
    /**
     * 관계
     * 상수로 매칭
     */
    @Json(name = "relationship") val _relationship: String? = "",
    @Json(name = "connections") val _connections: RelationConnections? = RelationConnections(),
    @Json(name = "like") val _like: RelationLike? = RelationLike()
)
