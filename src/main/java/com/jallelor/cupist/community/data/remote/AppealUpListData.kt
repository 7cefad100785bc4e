package com.jallelor.cupist.community.data.remote

import com.jallelor.cupist.user.data.User
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Raw nullable fields as received, with non-null views that fall back to defaults.
 */
@JsonClass(generateAdapter = true)
data class AppealUpListData(
    @Json(name = "id") val _id: String? = "",
    @Json(name = "user_id") val _userId: String? = "",
    @Json(name = "user") val _user: User? = User(),
) {
    val idOrEmpty: String = _id ?: ""

    val userIdOrEmpty: String = _userId ?: ""

    /**
     * A new User() stands in when "user" is JSON null or missing.
     */
    val userOrDefault: User = _user ?: User()
}
