/*
 * Holds the company, job and photo self-verification entries, each replaced by a fresh
 * SelfVerification when the parsed value is null.
 */
package com.jallelor.cupist.verification.center.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SelfVerificationList(
    @Json(name = "company")
    val _company: SelfVerification? = SelfVerification(),
    @Json(name = "job")
    val _job: SelfVerification? = SelfVerification(),
    @Json(name = "photo")
    val _photo: SelfVerification? = SelfVerification(),
) {
    /**
     * These are non-null views of the nullable fields that the JSON maps into.
     */
    val company = _company ?: SelfVerification()
    val job = _job ?: SelfVerification()
    val photo = _photo ?: SelfVerification()
}
