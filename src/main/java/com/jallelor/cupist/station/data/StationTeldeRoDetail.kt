/*
 * Holds one record read from JSON and turns its nullable fields into non-null values when built.
 * The ids become empty strings when null. The dates fall back to Date().toUtc() at build time
 * whenever the parse chain yields null. Missing user data becomes a new Station. isUnlocked and
 * rank are declared in the class body, so they stay mutable and are left out of equals, hashCode
 * and copy.
 */
package com.jallelor.cupist.station.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.ext.parseDate
import app.ext.toUtc
import java.util.Date

@JsonClass(generateAdapter = true)
data class StationTeldeRoDetail(
    @Json(name = "id")
    val _id: String? = "",

    @Json(name = "user_id")
    val _userId: String? = "",

    @Json(name = "viewed_user_id")
    val _viewedUserId: String? = "",

    @Json(name = "created_at")
    val _createdAt: String? = "",

    @Json(name = "updated_at")
    val _updatedAt: String? = "",

    @Json(name = "viewed_user_data")
    val _viewedUserData: Station? = null,

    @Json(name = "profile_unlocked")
    val _profileUnlocked: Boolean? = false
) {
    val safeId: String = _id ?: ""
        get() { return field }

    val safeUserId: String = _userId ?: ""
        get() { return field }

    val safeViewedUserId: String = _viewedUserId ?: ""
        get() { return field }

    val createdDate: Date = _createdAt?.let { _createdAt.parseDate() }
        ?: Date().toUtc()

    val updatedDate: Date = _updatedAt?.let { _updatedAt.parseDate() }
        ?: Date().toUtc()

    val safeViewedUserData: Station = _viewedUserData
        ?: Station()

    var isUnlocked = _profileUnlocked ?: false

    var rank = 0

    /**
     * Changes this same object in place and returns it, so calls can be chained.
     */
    fun boostRank(): StationTeldeRoDetail {
        rank = 99
        return this
    }
}
