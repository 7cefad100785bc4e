/*
 * Wraps photo verification from JSON; a null or missing photo becomes a default
 * UserSelfVerificationData, whose isVerified is false.
 */
package com.jallelor.cupist.user.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserSelfVerification(
    @Json(name = "photo") val _photo: UserSelfVerificationData? = UserSelfVerificationData()
) {
    val photo: UserSelfVerificationData = _photo ?: UserSelfVerificationData()
}
