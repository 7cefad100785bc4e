/*
 * Holds one self-verification entry from JSON; derived properties replace null fields with 0 or ""
 * and resolve the state string.
 */
package com.jallelor.cupist.verification.center.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import verification.VerificationStatus
import app.common.util.ImageUrlHelper

@JsonClass(generateAdapter = true)
data class SelfVerification(
    @Json(name = "counts")
    val _counts: Int? = 0,
    @Json(name = "image_path")
    val _imagePath: String? = "",
    @Json(name = "image_path_name")
    val _imagePathName: String? = "",
    @Json(name = "order")
    val _order: Int? = 0,
    @Json(name = "state")
    val _state: String? = ""
) {
    val countsValue: Int = _counts ?: 0
    /**
     * Computed once at construction; a null path reaches toFullUrl as an empty string.
     */
    val normalizedImagePath: String = ImageUrlHelper.toFullUrl(_imagePath ?: "")
    val imagePathNameOrEmpty: String = _imagePathName ?: ""
    val orderValue: Int = _order ?: 0
    /**
     * Null when no VerificationStatus code equals _state.
     */
    val stateEnum: VerificationStatus? = VerificationStatus.values().find { it.code == _state }
}
