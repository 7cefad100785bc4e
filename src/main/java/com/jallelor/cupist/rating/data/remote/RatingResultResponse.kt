/*
 * Holds the rating result, exposing a non-null user and tiers converted from the raw levels.
 */
package com.jallelor.cupist.rating.data.remote

import com.jallelor.cupist.profile.data.TierUtils
import com.jallelor.cupist.rating.data.RatingUser
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RatingResultResponse(
    @Json(name = "users") val _user: RatingUser? = RatingUser(),
    @Json(name = "upper_level") val _upperLevel: Int? = 0,
    @Json(name = "lower_level") val _lowerLevel: Int? = 0
) {
    /**
     * An explicit JSON null bypasses the default, so this falls back to an empty RatingUser.
     */
    val user: RatingUser = _user ?: RatingUser()
    val upperTier: Int = TierUtils.toTier(_upperLevel)
    val lowerTier: Int = TierUtils.toTier(_lowerLevel)
}
