/*
 * Holds the message part of a verification record as four raw nullable fields read from JSON, with
 * context also exposed as a non-null string that falls back to empty.
 */
package com.jallelor.cupist.verification.photo.data

import com.jallelor.cupist.verification.photo.data.adapter.PictureVerificationStatusCode
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import verification.VerificationStatus

@JsonClass(
    generateAdapter = true
)
data class AdminLorreVikMessageDetail(
    @Json(name = "context")
    internal val _context: String? = "",
    @PictureVerificationStatusCode
    @Json(name = "state")
    internal val _state: VerificationStatus? = null,
    @Json(name = "request_image_path")
    internal val _requestImagePath: String? = "",
    @Json(name = "submit_image_path")
    internal val _submitImagePath: String? = ""
) {
    val context: String = _context ?: ""
}
