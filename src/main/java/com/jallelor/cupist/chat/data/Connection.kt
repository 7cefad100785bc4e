/*
 * Moshi-generated adapters parse a connection between two users, with a detail for each
 * participant, that participant's user flags and a service block. Each class keeps the raw JSON
 * fields as nullable values and derives non-null properties from them when the object is built.
 * Strings equal to "Y" become booleans, missing strings become empty or defaults, state and block
 * type go through utility mappers, and date strings are parsed. The opponent helpers read
 * ChatDataSource.chatCurrentUserId each time they run and use the first detail whose user id
 * differs from it.
 */
package com.jallelor.cupist.chat.data

import com.jallelor.cupist.chat.data.source.ChatDataSource
import com.jallelor.cupist.like.data.LikePath
import com.jallelor.cupist.profile.data.ServiceBlockUtils
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.common.util.formatDate
import app.ext.toDate
import java.util.ArrayList
import java.util.Date

@JsonClass(generateAdapter = true)
data class Connection(
    @Json(name = "id") val _id: String? = "",
    @Json(name = "state") val _state: String? = "",
    @Json(name = "user_sender") val _userSender: String? = "",
    @Json(name = "user_receiver") val _userReceiver: String? = "",
    @Json(name = "open_user") val _openUser: String? = "0",
    @Json(name = "is_refund") val _isRefund: String? = "",
    @Json(name = "is_refundable") val _isRefundable: String? = "",
    @Json(name = "is_free_open") val _isFreeOpen: Boolean? = false,
    @Json(name = "chat_server_url") val _channelUrl: String? = "",
    @Json(name = "is_special") val _isSpecial: Boolean? = false,
    @Json(name = "path") val _path: String? = "",
    @Json(name = "call_at") val _callAt: String? = null,
    @Json(name = "created_at") val _createdAt: String? = "",
    @Json(name = "refund_standard_time") val _refundStandardTime: String? = "",
    @Json(name = "connection_details") val _details: List<Detail>? = ArrayList(),
    @Json(name = "send_like_user") val _sendLikeUser: String? = "",
    @Json(name = "receive_like_user") val _receiveLikeUser: String? = "",
) {
    /**
     * The derived values are fixed at construction, so copy() with new raw fields recomputes them,
     * but nothing else changes them later.
     */
    val id: String = _id ?: ""
    val state: String = ConnectionStateUtils.toType(_state)
    val userSender: String = _userSender ?: ""
    val userReceiver: String = _userReceiver ?: ""
    val openUser: String = _openUser ?: "0"
    /**
     * Only the exact string "Y" gives true, so "N", null, "y" or any other value gives false.
     */
    val isRefund: Boolean = _isRefund == "Y"
    val isRefundable: Boolean = _isRefundable == "Y"
    val isFreeOpen: Boolean = _isFreeOpen ?: false
    val channelUrl: String = _channelUrl ?: ""
    val isSpecial: Boolean = _isSpecial ?: false
    /**
     * Null when no LikePath code equals _path.
     */
    val path: LikePath? = LikePath.values().firstOrNull { it.code == _path }
    val isNearby = _path == LikePath.Nearby.code
    val isBlindCall = _path == LikePath.BlindCall.code
    /**
     * Null when call_at is absent or toDate returns null; otherwise this holds formatDate's result
     * rather than a Date.
     */
    val callAt = _callAt?.toDate()?.formatDate()
    /**
     * A missing value becomes an empty string before it is parsed.
     */
    val createdAt: Date? = _createdAt.orEmpty().toDate()
    val refundStandardTime: Date? = _refundStandardTime.orEmpty().toDate()
    val details: List<Detail> = _details ?: ArrayList()
    val sendLikeUser: String = _sendLikeUser ?: ""
    val receiveLikeUser: String = _receiveLikeUser ?: ""

    fun getEqualDetail(userId: String): Detail? {
        return details.firstOrNull { it.userId == userId }
    }

    /**
     * With details for users "a" and "b" and userId "a", this returns b's detail. It returns null
     * when the list is empty or every detail has userId.
     */
    fun getNotEqualDetail(userId: String): Detail? {
        return details.firstOrNull { it.userId != userId }
    }

    fun getOpponentUserId(): String? {
        return getNotEqualDetail(ChatDataSource.chatCurrentUserId)?.userId
    }

    /**
     * These getters run on each access, so they follow the current user id at that moment. They
     * give false when there is no opponent detail.
     */
    val isOpponentBlock: Boolean get() {
        return getNotEqualDetail(ChatDataSource.chatCurrentUserId)?.user?.isBlock ?: false
    }

    val isOpponentMalicious: Boolean get() {
        return getNotEqualDetail(ChatDataSource.chatCurrentUserId)?.isMalicious ?: false
    }

    @JsonClass(generateAdapter = true)
    data class Detail(
        @Json(name = "connections_id") val _connectionId: String? = "",
        @Json(name = "user_id") val _userId: String? = "",
        @Json(name = "state") val _state: String? = "",
        @Json(name = "user") val _user: User? = User(),
    ) {
        val connectionId: String = _connectionId ?: ""
        val userId: String = _userId ?: ""
        val state: String = ConnectionStateUtils.toType(_state)
        val user: User = _user ?: User()
        /**
         * This is checked against the block type after ServiceBlockUtils.toType has mapped it, not
         * against the raw JSON value.
         */
        val isMalicious: Boolean =
            user.serviceBlock.blockType.let {
                it == "5" || it == "3"
            }

        @JsonClass(generateAdapter = true)
        data class User(
            @Json(name = "is_block") val _isBlock: String? = "N",
            @Json(name = "is_out") val _isOut: String? = "N",
            @Json(name = "is_out_pending") val _isOutPending: String? = "N",
            @Json(name = "service_block") val _serviceBlock: ServiceBlock? = ServiceBlock(),
        ) {
            val serviceBlock: ServiceBlock = _serviceBlock ?: ServiceBlock()
            val isBlock: Boolean = _isBlock == "Y"
            val isOut: Boolean = _isOut == "Y"
            val isOutPending: Boolean = _isOutPending == "Y"
            /**
             * This is set once at construction, so isOut true and isOutPending false give true.
             * Assigning it later does not change isOut or isOutPending.
             */
            var isOutComplete: Boolean = isOut && !isOutPending

            @JsonClass(generateAdapter = true)
            data class ServiceBlock(
                @Json(name = "id") val _id: String? = "",
                @Json(name = "user_id") val _userId: String? = "",
                @Json(name = "block_type") val _blockType: String? = "",
            ) {
                val id: String = _id ?: ""
                val userId: String = _userId ?: ""
                val blockType: String = ServiceBlockUtils.toType(_blockType)
            }
        }
    }
}
