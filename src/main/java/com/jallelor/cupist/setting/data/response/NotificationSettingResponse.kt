/*
 * Carries a user's notification choices, with one nullable string per JSON key from NT00 to NT15
 * plus NT_CLUB and NT_APPEAL. Each string becomes a mutable Boolean flag when the object is
 * constructed, and set() lets callers flip one flag by NotificationType. The flags are computed
 * only once from the raw strings. Later changes through set() update only the Boolean, so the
 * underscore fields keep the values that came from the server. The current choices must therefore
 * be read from the Boolean properties.
 */
package com.jallelor.cupist.setting.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.notification.model.NotificationType

/**
 * Moshi generates the adapter for this class, and each raw field defaults to null, so a key
 * missing from the JSON leaves its flag false.
 */
@JsonClass(generateAdapter = true)
class NotificationSettingResponse(
    // 좋아요 수신
    @Json(name = "NT00")
    val _likeReceive: String? = null,
    // 상호 좋아요
    @Json(name = "NT01")
    val _likeCheck: String? = null,
    // 정기 소개
    @Json(name = "NT02")
    val _introductionRegular: String? = null,
    // 커넥션
    @Json(name = "NT03")
    val _connection: String? = null,
    // 등급 평가 완료
    @Json(name = "NT04")
    val _ratingComplete: String? = null,
    // 초대 수신
    @Json(name = "NT05")
    val _recommendReceive: String? = null,
    // 이벤트(커스텀)
    @Json(name = "NT06")
    val _eventCustom: String? = null,
    // 대화
    @Json(name = "NT07")
    val _conversation: String? = null,
    // 이벤트(정기)
    @Json(name = "NT08")
    val _eventRegular: String? = null,
    // 초대 발송
    @Json(name = "NT09")
    val _recommendSend: String? = null,
    // 고등급
    @Json(name = "NT10")
    val _ratingHigh: String? = null,
    // 중복 로그인
    @Json(name = "NT11")
    val _duplicationLogin: String? = null,
    // 비활성화
    @Json(name = "NT12")
    val _deactivate: String? = null,
    // 등급 수정
    @Json(name = "NT13")
    val _ratingUpdate: String? = null,
    // 후기 사진 승인 (후기 등록 통합)
    @Json(name = "NT14")
    val _reviewPictureApproval: String? = null,
    @Json(name = "NT15")
    val _nt15: String? = null,
    // 클럽 전체
    @Json(name = "NT_CLUB")
    val _clubTotal: String? = null,
    // 커뮤니티 전체
    @Json(name = "NT_APPEAL")
    val _communityTotal: String? = null,
) {
    /**
     * Only the exact string "Y" counts as on. Null, a missing key, "N", a lowercase "y" or any
     * other value gives false, so an unknown setting reads as off.
     */
    var likeReceive: Boolean = _likeReceive == "Y"
    var likeCheck: Boolean = _likeCheck == "Y"
    var introductionRegular: Boolean = _introductionRegular == "Y"
    var connection: Boolean = _connection == "Y"
    var ratingComplete: Boolean = _ratingComplete == "Y"
    var recommendReceive: Boolean = _recommendReceive == "Y"
    var eventCustom: Boolean = _eventCustom == "Y"
    var conversation: Boolean = _conversation == "Y"
    var eventRegular: Boolean = _eventRegular == "Y"
    var recommendSend: Boolean = _recommendSend == "Y"
    var ratingHigh: Boolean = _ratingHigh == "Y"
    var duplicationLogin: Boolean = _duplicationLogin == "Y"
    var deactivate: Boolean = _deactivate == "Y"
    var ratingUpdate: Boolean = _ratingUpdate == "Y"
    var reviewPictureApproval: Boolean = _reviewPictureApproval == "Y"
    var nt15: Boolean = _nt15 == "Y"
    /**
     * These two flags come from the NT_CLUB and NT_APPEAL keys and are changed through ClubTotal
     * and CommunityTotal.
     */
    var clubTotal: Boolean = _clubTotal == "Y"
    var communityTotal: Boolean = _communityTotal == "Y"


    /**
     * Maps each listed NotificationType to one flag. For example, Chatting writes conversation and
     * InvitationSent writes recommendSend. Because the names differ, every type needs its own
     * explicit branch, and a type with no branch hits the empty else and changes nothing.
     */
    fun set(type: NotificationType, value: Boolean) {
        when(type) {
            NotificationType.LikeReceived -> {
                likeReceive = value
            }

            NotificationType.LikeCheck -> {
                likeCheck = value
            }

            NotificationType.IntroduceRegular -> {
                introductionRegular = value
            }

            NotificationType.Connection -> {
                connection = value
            }

            NotificationType.RatingComplete -> {
                ratingComplete = value
            }

            NotificationType.InvitationReceived -> {
                recommendReceive = value
            }

            NotificationType.EventCustom -> {
                eventCustom = value
            }

            NotificationType.Chatting -> {
                conversation = value
            }

            NotificationType.EventRegular -> {
                eventRegular = value
            }

            NotificationType.InvitationSent -> {
                recommendSend = value
            }

            NotificationType.HighRated -> {
                ratingHigh = value
            }

            NotificationType.DuplicatedSession -> {
                duplicationLogin = value
            }

            NotificationType.Deactivated -> {
                deactivate = value
            }

            NotificationType.RatingUpdated -> {
                ratingUpdate = value
            }

            NotificationType.PictureReviewApproved -> {
                reviewPictureApproval = value
            }

            // NotUsedNT15 still has its own flag and is stored like the others.
            NotificationType.NotUsedNT15 -> {
                nt15 = value
            }

            NotificationType.ClubTotal -> {
                clubTotal = value
            }

            NotificationType.CommunityTotal -> {
                communityTotal = value
            }

            else -> {}
        }
    }
}
