/*
 * Maps a JSON join review onto non-null fields: a missing or null id becomes an empty string, and
 * the Y/N flags become Booleans.
 */
package com.jallelor.cupist.authorization.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JoinReview(@Json(name = "id") val _id: String? = "",
                 @Json(name = "user_id") val _userId: String? = "",
                 @Json(name = "is_confirm") val _isConfirm: String? = "N",
                      @Json(name = "is_hidden") val _isHidden: String? = "N") {
    val id = _id ?: ""
    val userId = _userId ?: ""
    /**
     * Only the exact string "Y" gives true; null, "N" or lowercase "y" all give false.
     */
    val isConfirm: Boolean = _isConfirm == "Y"
    val isHidden = _isHidden == "Y"
}
