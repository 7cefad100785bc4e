/*
 * Holds a user's join review from JSON. Ids become non-null strings, and the confirm and hidden
 * flags become booleans, where anything but "Y", null included, is false.
 */
package com.jallelor.cupist.rating.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RatingUserJoinReview(
    @Json(name = "id") val _id: String? = "",
    @Json(name = "user_id") val _userId: String? = "",
    @Json(name = "is_confirm") val _isConfirm: String? = "N",
    @Json(name = "is_hidden") val _isHidden: String? = "N"
) {
    val id = _id ?: ""
    val userId = _userId ?: ""
    val isConfirm = (_isConfirm ?: "N") == "Y"
    val isHidden = (_isHidden ?: "N") == "Y"
}
