/*
 * Holds a user's rating data as decoded by Moshi: the raw nullable fields keep the JSON values,
 * and the non-null properties in the body either replace a null with a fallback equal to that
 * field's default or turn the Y/N strings into booleans.
 */
package com.jallelor.cupist.rating.data

import com.jallelor.cupist.profile.data.TierUtils
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RatingUserRatings(
    @Json(name = "id")
    val _id: String? = "",

    @Json(name = "user_id")
    val _userId: String? = "",

    @Json(name = "is_complete")
    val _isComplete: String? = "N", // 제작 완료 여부

    @Json(name = "is_open")
    val _isOpen: String? = "Y", // 오픈 여부

    @Json(name = "score")
    val _score: Double? = 0.0, // 레이팅 점수

    @Json(name = "amount")
    val _amount: Int? = 0, // 지불한 좋아요수

    @Json(name = "amount_limit")
    val _amountLimit: Int? = 60, // 최대 좋아요수

    @Json(name = "attempt_count")
    val _attemptCount: Int? = 0, // 좋아요수 결제 횟수

    @Json(name = "addtional_score")
    val _additionalScore: Double? = 0.0,

    @Json(name = "addtional_user_amount")
    val _additionalUserAmount: Int? = 0, // 추가로 등록된 좋아요수

    @Json(name = "free_retry_count")
    val _freeRetryCount: Int? = 0,

    @Json(name = "ave_score")
    val _aveScore: Double? = 0.0, // 평균 레이팅 점수

    @Json(name = "level")
    val _level: Int? = 0,
) {
    val id: String = _id ?: ""

    val userId: String = _userId ?: ""

    /**
     * Any value other than "N", null included, counts as complete, so the default "N" gives false
     * but a JSON null gives true.
     */
    val isComplete: Boolean = _isComplete != "N"

    val isOpen: Boolean = _isOpen != "N"

    val score: Double = _score?: 0.0

    val amount: Int = _amount ?: 0

    val amountLimit: Int = _amountLimit?: 60

    val attemptCount: Int = _attemptCount ?: 0

    val additionalScore: Double = _additionalScore ?: 0.0

    val additionalUserAmount: Int = _additionalUserAmount ?: 0

    val freeRetryCount: Int = _freeRetryCount ?: 0

    val aveScore: Double = _aveScore ?: 0.0

    val level: Int = _level ?: 0

    /**
     * Receives the raw _level, so a null level reaches TierUtils.toTier instead of the 0 fallback
     * used by level.
     */
    val tier: Int = TierUtils.toTier(_level)

    /**
     * For example, amount 10 plus additionalUserAmount 5 gives 15, with null inputs counted as 0.
     */
    val totalAmount: Int = amount + additionalUserAmount
}
