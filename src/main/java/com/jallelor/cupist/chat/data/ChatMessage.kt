/*
 * Models one row of a chat list: the JSON body and type parsed from a Sendbird user message, plus
 * transient display state such as view type, opponent, close type and timestamp. Companion
 * factories build each kind of row. Message rows try parse first and fall back to an empty
 * instance with the same display settings, while title, timeline, padding, loading and close rows
 * carry no parsed body. toJson and parse both go through the shared Moshi instance, and only body
 * and type are serialized.
 */
package com.jallelor.cupist.chat.data

import com.jallelor.cupist.like.data.LikePath
import com.jallelor.cupist.malice.data.response.MaliceRefundHistoryResponse
import com.sendbird.android.BaseMessage
import com.sendbird.android.UserMessage
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.chat2.MoshiProvider

/**
 * Codegen produces ChatMessageJsonAdapter, which reads and writes only the two constructor fields.
 */
@JsonClass(generateAdapter = true)
data class ChatMessage constructor(
    @Json(name = "body")
    val _body: String? = "",
    @Json(name = "type")
    val _type: String? = ""
) {
    @Transient
    var baseMessage: BaseMessage? = null
    @Transient
    var opponent: Opponent? = null
    @Transient
    var maliceHistory: MaliceRefundHistoryResponse? = null

    /**
     * Null from JSON becomes an empty string here, while _body keeps the raw value for
     * serialization.
     */
    val body get() = _body ?: ""
    /**
     * This is computed once at construction. Any type other than the five known codes, including
     * null, becomes an empty string, and the value cannot change later.
     */
    val type = ChatMessageUtils.toType(_type)

    @Transient
    var localCreatedAt = 0L

    @Transient
    var isCornering = false

    @Transient
    var isLikeMessage: Boolean? = false
    @Transient
    var likePath: LikePath? = null

    @Transient
    var isFreeOpen = false

    /**
     * -1 matches no ChatMessageViewType value. Only the factories set a real one, so results of
     * create keep -1.
     */
    @Transient
    var viewType = -1
    @Transient
    var isAttached = false


    /**
     * Stays -1 until createClose picks one of the TYPE_CLOSE_ constants below.
     */
    @Transient
    var closeType = -1

    fun toJson(): String? {
        return MoshiProvider.getMoshi()?.adapter(ChatMessage::class.java)?.toJson(this)
    }

    /**
     * Equality covers only view type, source message, close type, body, type and local timestamp.
     * Opponent, likePath, isAttached and the other flags are ignored, so rows that differ only
     * there compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ChatMessage
        if (viewType != other.viewType) return false
        if (baseMessage != other.baseMessage) return false
        if (closeType != other.closeType) return false
        if (body != other.body) return false
        if (type != other.type) return false
        if (localCreatedAt != other.localCreatedAt) return false
        return true
    }

    companion object {
        /**
         * Returns null unless baseMessage is a UserMessage whose JSON parses; parse errors are printed
         * and swallowed.
         */
        private fun parse(baseMessage: BaseMessage?): ChatMessage? {
            val sendbirdMessage = if (baseMessage is UserMessage) baseMessage else null
            return sendbirdMessage?.run {
                val bodyJson: ChatMessage? = try {
                    // message is the raw text of the user message. A null Moshi instance or
                    // adapter yields null without throwing.
                    MoshiProvider.getMoshi()?.adapter(ChatMessage::class.java)?.fromJson(message)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                // Links the parsed body back to its source message and sets localCreatedAt from
                // createdAt.
                bodyJson?.apply {
                    this.baseMessage = baseMessage
                    localCreatedAt = this@run.createdAt
                }
            }
        }

        /**
         * Never returns null. A non-user or unparseable message yields an empty ChatMessage whose
         * viewType stays -1.
         */
        fun create(baseMessage: BaseMessage?): ChatMessage {
            return parse(baseMessage) ?: ChatMessage()
        }

        fun createClose(
            state: String,
            isPredictRefundable: Boolean,
            isFreeOpen: Boolean,
            isOpponentBlock: Boolean,
            isOpponentMalice: Boolean,
            opponent: Opponent?,
            maliceHistory: MaliceRefundHistoryResponse?
        ): ChatMessage {
            return ChatMessage().apply {
                viewType = ChatMessageViewType.TYPE_CLOSE
                this.opponent = opponent
                this.isFreeOpen = isFreeOpen
                this.maliceHistory = maliceHistory

                // Branches are checked in order and the first match wins. Example: block true,
                // refundable false, no malice or history gives TYPE_CLOSE_BLOCK (4). Refundable
                // true without block gives TYPE_CLOSE_REWARD_FOR_CHAT (0) when state is "X", and
                // TYPE_CLOSE_WATING (2) otherwise.
                closeType = when {
                    // A history with nothing left refundable outranks every other flag, including
                    // malice. The == true test also smart-casts maliceHistory to non-null for the
                    // second call.
                    maliceHistory?.hasHistory() == true
                            && maliceHistory.remainRefundableInHistory() == false
                    -> TYPE_CLOSE_ALREADY_REWARD
                    isOpponentMalice -> TYPE_CLOSE_REWARD_FOR_MALICE
                    // A blocked opponent gets the chat reward whenever a refund is predicted,
                    // whatever the state.
                    isOpponentBlock && isPredictRefundable -> TYPE_CLOSE_REWARD_FOR_CHAT
                    isOpponentBlock && !isPredictRefundable -> TYPE_CLOSE_BLOCK
                    isPredictRefundable && state == "X" -> TYPE_CLOSE_REWARD_FOR_CHAT
                    isPredictRefundable && state != "X" -> TYPE_CLOSE_WATING
                    else -> TYPE_CLOSE_OUT
                }
            }
        }

        fun createLoading(): ChatMessage {
            return ChatMessage().apply {
                viewType = ChatMessageViewType.TYPE_LOADING
            }
        }

        fun createRightMessage(baseMessage: BaseMessage?, isAttached: Boolean = false): ChatMessage {
            // Both branches set the same view type and flag, so a failed parse still renders as a
            // right-side row, only with an empty body and type.
            return parse(baseMessage)?.apply {
                viewType = ChatMessageViewType.TYPE_RIGHT_MESSAGE
                this.isAttached = isAttached
            } ?: ChatMessage().apply {
                viewType = ChatMessageViewType.TYPE_RIGHT_MESSAGE
                this.isAttached = isAttached
            }
        }

        fun createLeftMessage(
            baseMessage: BaseMessage?,
            opponent: Opponent?,
            isAttached: Boolean = false
        ): ChatMessage {
            // Same fallback as the right-side factory, with the opponent also attached in both
            // branches.
            return parse(baseMessage)?.apply {
                viewType = ChatMessageViewType.TYPE_LEFT_MESSAGE
                this.opponent = opponent
                this.isAttached = isAttached
            } ?: ChatMessage().apply {
                viewType = ChatMessageViewType.TYPE_LEFT_MESSAGE
                this.opponent = opponent
                this.isAttached = isAttached
            }
        }

        fun createTimeLine(localCreatedAt: Long?): ChatMessage {
            return ChatMessage().apply {
                viewType = ChatMessageViewType.TYPE_TIMELINE
                // A null timestamp becomes 0.
                this.localCreatedAt = localCreatedAt ?: 0
            }
        }

        fun createPadding(): ChatMessage {
            return ChatMessage().apply { viewType = ChatMessageViewType.TYPE_PADDING }
        }

        fun createTitle(opponent: Opponent?, localCreatedAt: Long, likePath: LikePath?):
                ChatMessage {
            return ChatMessage().apply {
                viewType = ChatMessageViewType.TYPE_TITLE
                this.opponent = opponent
                this.localCreatedAt = localCreatedAt
                this.likePath = likePath
            }
        }

        /**
         * Values stored in closeType; createClose chooses among them.
         */
        const val TYPE_CLOSE_REWARD_FOR_CHAT = 0
        const val TYPE_CLOSE_REWARD_FOR_MALICE = 1
        const val TYPE_CLOSE_WATING = 2
        const val TYPE_CLOSE_OUT = 3
        const val TYPE_CLOSE_BLOCK = 4
        const val TYPE_CLOSE_ALREADY_REWARD = 5
    }

}
