/*
 * Declares the chat data operations. Message and group-channel paging is built on SendBird and
 * reports through callbacks, and each callback hands back a query of the type the next-page method
 * takes. Other methods register channel handlers, control the connection and return results
 * directly for opening, disconnecting, refunding, opponent lookup and free counts. The interface
 * also tracks waiting time. The companion holds the paging sizes, a waiting interval and a lookup
 * of the current SendBird user id.
 */
package com.jallelor.cupist.chat.data.source

import com.jallelor.cupist.chat.data.ChatRoom
import com.jallelor.cupist.chat.data.response.ConnectionResponse
import com.jallelor.cupist.chat.data.response.OpenResponse
import com.jallelor.cupist.chat.data.response.OpponentResponse
import com.jallelor.cupist.data.model.glam.response.FreeCountResponse
import com.jallelor.cupist.like.exception.RequestResultException
import com.sendbird.android.BaseChannel
import com.sendbird.android.BaseMessage
import com.sendbird.android.GroupChannel
import com.sendbird.android.GroupChannelListQuery
import com.sendbird.android.PreviousMessageListQuery
import com.sendbird.android.SendBird

import app.logging.AppLogger

import java.util.Date

interface ChatDataSource {
    // Message
    fun getInitChatMessages(
        channel: GroupChannel,
        forward: Boolean,
        callback: (List<BaseMessage>?, PreviousMessageListQuery?, Exception?) -> Unit
    )

    fun getPastChatMessages(
        messageListQuery: PreviousMessageListQuery,
        forward: Boolean,
        callback: (List<BaseMessage>?, PreviousMessageListQuery?, Exception?) -> Unit
    )

    // Channel
    fun getInitGroupChannels(
        pageSize: Int,
        callback: (MutableList<ChatRoom>?, GroupChannelListQuery?, Exception?) -> Unit
    )

    fun getNextGroupChannels(
        pageSize: Int,
        channelListQuery: GroupChannelListQuery,
        callback: (MutableList<ChatRoom>?, GroupChannelListQuery?, Exception?) -> Unit
    )

    /**
     * Handlers are stored under a string key, and removeChannelHandler takes that same key.
     */
    fun addChannelHandler(key: String, handler: SendBird.ChannelHandler)

    fun removeChannelHandler(key: String)

    fun getGroupChannel(channelUrl: String, callback: (GroupChannel?, Exception?) -> Unit)

    // Internal
    fun connect()

    fun disconnectSocket()

    // Feature
    fun createNotification(selectedChannel: BaseChannel?, message: BaseMessage?): Boolean

    fun isSameChannel(channel: BaseChannel?, selectedChannel: BaseChannel?): Boolean

    fun getTotalUnreadMessageCount()

    fun getConnection(channelUrl: String): ConnectionResponse?

    @Throws(RequestResultException::class)
    fun open(cid: String, free: Boolean): OpenResponse?

    fun disconnect(cid: String, reason: String): Any?

    fun refreshRefundable(cid: String, channelUrl: String): Any?

    @Throws(RequestResultException::class)
    fun refund(cid: String): Any?

    fun getOpponent(channelUrl: String): OpponentResponse?

    fun getFreeCount(): FreeCountResponse?

    fun isShowWaiting(cid: String, now: Date): Boolean

    /**
     * Both waiting methods take the current time as a parameter instead of reading a clock
     * themselves.
     */
    fun updateWaitingTime(cid: String, now: Date)

    companion object {
        // 24 * 60 * 60 * 1000 = 86,400,000 milliseconds, which is one day.
        const val REWARD_CHAT_WATING_INTERVAL_MILLIS = 24 * 60 * 60 * 1000L
        const val CHANNEL_PAGING_COUNT = 30
        const val MESSAGE_PAGING_COUNT = 50

        // Reads SendBird again on every access. It returns an empty string when there is no
        // current user, or logs the exception when the lookup throws and returns an empty string,
        // so it never returns null.
        val chatCurrentUserId: String get() {
            return try {
                SendBird.getCurrentUser()?.userId ?: ""
            } catch (e: Exception) {
                e.printStackTrace()
                AppLogger.logException(e)
                ""
            }
        }
    }
}
