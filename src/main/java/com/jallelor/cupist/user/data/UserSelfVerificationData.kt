/*
 * Holds the is_verified flag from JSON; a null or missing value reads as false through isVerified.
 */
package com.jallelor.cupist.user.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserSelfVerificationData(
    @Json(name = "is_verified") val _isVerified: Boolean? = false
) {
    val isVerified: Boolean = _isVerified ?: false
}
