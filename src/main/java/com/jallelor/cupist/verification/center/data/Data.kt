/*
 * Holds the "self_verifications" field; selfVerificationsOrDefault replaces a null value with a
 * fresh SelfVerificationList().
 */
package com.jallelor.cupist.verification.center.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Data(
    @Json(name = "self_verifications")
    val _selfVerifications: SelfVerificationList? = SelfVerificationList()
) {
    val selfVerificationsOrDefault: SelfVerificationList = _selfVerifications ?: SelfVerificationList()
}
