/*
 * Holds one photo-verification record as read from JSON. The underscore-prefixed constructor
 * fields keep the raw, possibly null values. The public properties below turn each null into a
 * fixed fallback, so readers of userId, the image paths, messageDetail, updatedAt and
 * isRewardTarget never see null; state and requestBy stay nullable.
 */
package com.jallelor.cupist.verification.photo.data

import com.jallelor.cupist.verification.photo.data.adapter.PictureVerificationRequestByCode
import com.jallelor.cupist.verification.photo.data.adapter.PictureVerificationStatusCode
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date
import app.ext.parseDate
import verification.PictureVerificationRequester
import verification.VerificationStatus

@JsonClass(generateAdapter = true)
data class AdminLorreVikData(
    @Json(name = "user_id")
    internal val _userId: String? = "",
    @PictureVerificationStatusCode
    @Json(name = "state")
    internal val _state: VerificationStatus? = null,
    @PictureVerificationRequestByCode
    @Json(name = "request_by")
    internal val _requestBy: PictureVerificationRequester? = null,
    @Json(name = "message_detail")
    internal val _messageDetail: AdminLorreVikMessageDetail? = null,
    @Json(name = "request_image_path")
    internal val _requestImagePath: String? = "",
    @Json(name = "submit_image_path")
    internal val _submitImagePath: String? = "",
    @Json(name = "updated_at")
    internal val _updatedAt: String? = "",
    @Json(name = "is_reward_target")
    internal val _isRewardTarget: Boolean? = false
) {
    val userId: String = _userId ?: ""
    val state: VerificationStatus? = _state

    val requestBy: PictureVerificationRequester? = _requestBy

    /**
     * An absent or null message_detail becomes an instance built entirely from its own defaults.
     */
    val messageDetail: AdminLorreVikMessageDetail = _messageDetail ?: AdminLorreVikMessageDetail()

    val requestImagePath: String = _requestImagePath ?: ""

    val submitImagePath: String = _submitImagePath ?: ""

    /**
     * A missing or null timestamp is passed to parseDate as an empty string rather than being
     * skipped.
     */
    val updatedAt: Date = (_updatedAt ?: "").parseDate()

    val isRewardTarget: Boolean = _isRewardTarget ?: false
}
