/*
 * Holds one boost as the server returns it. The constructor takes the raw, nullable JSON values,
 * and each derived property replaces a null with a fallback, so callers read non-null dates,
 * counts and status. Constructor defaults apply only when a key is absent. An explicit JSON null
 * still arrives as null and is caught by the derived property.
 */
package com.jallelor.cupist.boost.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.ext.parseDate
import app.ext.toUtc
import app.boost.BoostStatus
import java.util.Date

@JsonClass(generateAdapter = true)
data class Boost (
    @Json(name = "attempt_count") val _attemptCount: Int? = 0,
    @Json(name = "created_at") val _createdAt: String? = "",
    @Json(name = "expired_at") val _expiredAt: String? = "",
    @Json(name = "ended_at") val _endedAt: String? = "",
    @Json(name = "now_timestamp") val _nowTimestamp: String? = "",
    @Json(name = "high_rate_count") val _highRateCount: Int? = 0,
    @Json(name = "id") val _id: String? = "",
    @Json(name = "is_proceedable") val _isProceedable: Boolean? = true,
    @Json(name = "like_count") val _likeCount: Int? = 0,
    @Json(name = "progress_rate") val _progressRate: Double? = 0.0,
    @Json(name = "status") val _status: Int? = 0,
    @Json(name = "user_id") val _userId: String? = "",
    @Json(name = "visit_count") val _visitCount: Int? = 0,
    @Json(name = "total_count") val _totalCount: Int? = 0
) {
    private val attempts: Int = _attemptCount ?: 0
    /**
     * A null timestamp, or a null result from parseDate, falls back to the current time via toUtc.
     * These dates are therefore never null, but they may reflect when the object was built rather
     * than server data.
     */
    val createdDate: Date = _createdAt?.parseDate() ?: Date().toUtc()
    private val expiredDate: Date = _expiredAt?.parseDate() ?: Date().toUtc()
    private val endedDate: Date = _endedAt?.parseDate() ?: Date().toUtc()
    val nowDate: Date = _nowTimestamp?.parseDate() ?: Date().toUtc()
    private val highRateCountValue: Int = _highRateCount ?: 0
    val idValue: String = _id ?: ""
    /**
     * A missing flag counts as proceedable.
     */
    val proceedable: Boolean = _isProceedable ?: true
    private val likeCountValue: Int = _likeCount ?: 0
    val progressRateValue: Double = _progressRate ?: 0.0
    /**
     * Status 1 maps to InProgress and 2 maps to Result. Any other value, such as 0, 3 or null,
     * maps to Start.
     */
    val statusType: BoostStatus = when (_status) {
        1 -> BoostStatus.InProgress
        2 -> BoostStatus.Result
        else -> BoostStatus.Start
    }
    private val userIdValue: String = _userId ?: ""
    private val visitCountValue: Int = _visitCount ?: 0
    val totalCountValue: Int = _totalCount ?: 0

}
