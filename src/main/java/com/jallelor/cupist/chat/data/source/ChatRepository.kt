/*
 * Backs the chat screens by combining three sources: synchronous HTTP calls for connection,
 * opponent, open, refund and free-count data; SendBird SDK callbacks for channel lists and
 * messages; and a local database that holds waiting timestamps. The SendBird paths wait on
 * sendBirdService.whenConnected before querying. They log failures through the log exception
 * classes and pass the query object back to the caller, who feeds it into getNextGroupChannels or
 * getPastChatMessages to page further. Analytics conversions fire when a non-empty channel list
 * first loads and when a chat opens successfully.
 */
package com.jallelor.cupist.chat.data.source

import androidx.core.os.bundleOf
import app.statistics.StatisticsFacade
import app.chat2.SendBirdService
import com.jallelor.cupist.chat.data.remote.ConnectionApi
import com.jallelor.cupist.chat.data.ChatRoom
import com.jallelor.cupist.chat.data.response.ConnectionResponse
import com.jallelor.cupist.chat.data.response.OpenResponse
import com.jallelor.cupist.chat.data.response.OpponentResponse
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.model.glam.response.FreeCountResponse
import com.jallelor.cupist.data.remote.api.glam.LegacyConnectionApi
import com.jallelor.cupist.database.GlamDatabase
import com.jallelor.cupist.exception.log.sendbird.SendBirdChat_2_LogException
import com.jallelor.cupist.exception.log.sendbird.SendBirdChatList_1_LogException
import com.jallelor.cupist.exception.log.sendbird.SendBirdChatList_2_LogException
import com.jallelor.cupist.exception.log.sendbird.SendBirdChat_3_LogException
import com.jallelor.cupist.exception.log.sendbird.SendBirdChat_4_LogException
import com.jallelor.cupist.like.exception.RequestResultException
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.statistics.data.StatisticsCallback
import com.jallelor.cupist.statistics.data.StatisticsConversion
import com.sendbird.android.BaseChannel
import com.sendbird.android.BaseMessage
import com.sendbird.android.GroupChannel
import com.sendbird.android.GroupChannelListQuery
import com.sendbird.android.PreviousMessageListQuery
import com.sendbird.android.SendBird
import java.util.Date

class ChatRepository(
    private val remoteConnection: ConnectionApi,
    private val legacyConnectionApi: LegacyConnectionApi,
    private val sendBirdService: SendBirdService,
    private val profileRepository: ProfileDataSource,
    private val statisticsRepository: StatisticsCallback,
    private val glamDatabase: GlamDatabase,
) : ChatDataSource {

    /**
     * Builds one ChatRoom per channel, in the SDK's order, each relative to the current user's id,
     * which is read again for every channel.
     */
    private fun createChatRoomList(channelList: List<GroupChannel>): MutableList<ChatRoom> =
        channelList.map { ChatRoom.createRoom(it, profileRepository.getMyUserId()) }.toMutableList()

    override fun getFreeCount(): FreeCountResponse? {
        // A null body yields null and skips initialize; otherwise initialize runs on the response
        // before it is returned.
        return legacyConnectionApi.freeCount().execute().body()?.also { it.initialize() }
    }

    /**
     * Only starts the connection; the empty callback ignores the outcome, errors included.
     */
    override fun connect() = sendBirdService.whenConnected {}

    override fun disconnect(connectionId: String, reason: String): Any? =
        remoteConnection.disconnect(connectionId, reason).execute().body()

    override fun disconnectSocket() = sendBirdService.disconnectSocket()

    override fun getConnection(channelUrl: String): ConnectionResponse? =
        remoteConnection.getConnection(channelUrl).execute().body()

    /**
     * The handler receives exactly one of two things: the rooms plus the query for later paging,
     * or an exception with both other values null.
     */
    override fun getInitGroupChannels(
        limit: Int,
        handler: (MutableList<ChatRoom>?, GroupChannelListQuery?, Exception?) -> Unit
    ) {
        sendBirdService.whenConnected { e ->
            if (e == null) {
                val query = GroupChannel.createMyGroupChannelListQuery().also {
                    it.setIncludeEmpty(true)
                    // Caps the page size at 100, so a limit of 150 requests 100 and a limit of 20
                    // requests 20.
                    it.setLimit(Math.min(limit, 100))
                }

                query.next { channels, exception ->
                    if (exception != null) {
                        SendBirdChatList_1_LogException(exception.message).a()
                        handler(null, null, exception)
                    } else {
                        // The returned count is not used here.
                        sendBirdService.getTotalUnreadMessageCount()

                        // The handler runs before the statistics block below, so the caller gets
                        // its rooms even if analytics work follows.
                        handler(createChatRoomList(channels), query, null)
                        if (channels.isNotEmpty()) {
                            // The AppsFlyer-only "match" event is sent only while the Connection
                            // preference flag is false or absent.
                            if (PrefManager.getInstance().getBoolean(StatisticsConversion.Connection.preferenceKey, false).not()) {
                                StatisticsFacade.newEventBuilder()
                                    .enableAppsFlyer()
                                    .disableFirebase()
                                    .disableAmplitude()
                                    .sendWithBundle(
                                        "match",
                                        bundleOf("gender" to when (profileRepository.getMyGender()) {
                                            // Gender 0 maps to "M" and 1 maps to "F"; any other
                                            // value sends an empty string.
                                            0 -> "M"
                                            1 -> "F"
                                            else -> ""
                                        }
                                        ))
                            }
                            // Runs on every non-empty initial load; a gendered conversion is added
                            // only for gender 0 or 1.
                            statisticsRepository.logConversion(StatisticsConversion.Connection)
                            when (profileRepository.getMyGender()) {
                                0 -> statisticsRepository.logConversion(StatisticsConversion.ConnectionMale)
                                1 -> statisticsRepository.logConversion(StatisticsConversion.ConnectionFemale)
                            }
                        }
                    }
                }
            } else {
                // The connection itself failed, so the error from whenConnected is passed through.
                handler(null, null, e)
            }
        }
    }

    override fun getNextGroupChannels(
        limit: Int,
        query: GroupChannelListQuery,
        handler: (MutableList<ChatRoom>?, GroupChannelListQuery?, Exception?) -> Unit
    ) {
        // While a previous page is still loading, this returns without calling the handler, so the
        // caller gets no callback at all.
        if (query.isLoading) return

        query.setLimit(Math.min(limit, 100))

        // When the query has no more pages, the handler is also never called.
        if (query.hasNext()) {
            query.next { channels, exception ->
                if (exception != null) {
                    SendBirdChatList_2_LogException(exception.message).a()
                    // Unlike the initial load, the query is returned with the error, so the caller
                    // can retry from the same position.
                    handler(null, query, exception)
                } else {
                    handler(createChatRoomList(channels), query, null)
                }
            }
        }
    }

    override fun isSameChannel(channel1: BaseChannel?, channel2: BaseChannel?): Boolean =
        sendBirdService.isSameChannel(channel1, channel2)

    override fun addChannelHandler(identifier: String, handler: SendBird.ChannelHandler) =
        sendBirdService.addChannelHandler(identifier, handler)

    override fun getOpponent(channelUrl: String): OpponentResponse? =
        remoteConnection.getOpponent(channelUrl).execute().body()

    override fun getTotalUnreadMessageCount() = sendBirdService.getTotalUnreadMessageCount()

    @Throws(RequestResultException::class)
    override fun open(connectionId: String, free: Boolean): OpenResponse? {
        // The free flag chooses the payment mode sent to the server: free count or points.
        val response = remoteConnection.openChat(connectionId, if (free) "spend_free_count" else "spend_point").execute()
        // Conversions are logged only on an HTTP success; any other status throws
        // RequestResultException built from the error body.
        if (response.isSuccessful) {
            statisticsRepository.logConversion(StatisticsConversion.OpenChatRoom)
            when (profileRepository.getMyGender()) {
                0 -> statisticsRepository.logConversion(StatisticsConversion.OpenChatRoomMale)
                1 -> statisticsRepository.logConversion(StatisticsConversion.OpenChatRoomFemale)
            }

            // A successful response with an empty body returns null rather than throwing.
            return response.body()
        }
        throw RequestResultException(response.errorBody())
    }

    @Throws(RequestResultException::class)
    override fun refund(connectionId: String): Any? {
        // Same success-or-throw pattern as open, but with no analytics.
        val response = remoteConnection.refund(connectionId).execute()
        if (response.isSuccessful) {
            return response.body()
        }
        throw RequestResultException(response.errorBody())
    }

    override fun removeChannelHandler(identifier: String) = sendBirdService.removeChannelHandler(identifier)

    override fun createNotification(channel: BaseChannel?, message: BaseMessage?): Boolean =
        sendBirdService.createNotification(channel, message)

    override fun getGroupChannel(channelUrl: String, hanlder: (GroupChannel?, Exception?) -> Unit) {
        // An empty URL returns silently, and the handler is never invoked.
        if (channelUrl.isEmpty()) return

        sendBirdService.whenConnected { e ->
            if (e == null) {
                // Runs only after the connection succeeds; SDK errors are logged and then passed
                // on with a null channel.
                GroupChannel.getChannel(channelUrl) { groupChannel, exception ->
                    if (exception != null) {
                        SendBirdChat_2_LogException(exception.message).a()
                        hanlder(null, exception)
                    } else {
                        hanlder(groupChannel, null)
                    }
                }
            } else {
                hanlder(null, e)
            }
        }
    }

    override fun getInitChatMessages(
        channel: GroupChannel,
        reverse: Boolean,
        handler: (List<BaseMessage>?, PreviousMessageListQuery?, Exception?) -> Unit
    ) {
        // A fresh query is created on each call, so this always starts from the newest messages.
        val preMessageListQuery = channel.createPreviousMessageListQuery()

        if (!preMessageListQuery.isLoading) {
            // Loads 50 messages, with reverse passed straight to the SDK. The query is handed back
            // so getPastChatMessages can continue from it.
            preMessageListQuery.load(50, reverse) { messages, e ->
                if (e != null) {
                    SendBirdChat_3_LogException(e.message).a()
                    handler(null, preMessageListQuery, e)
                } else {
                    handler(messages, preMessageListQuery, e)
                }
            }
        }
    }

    override fun getPastChatMessages(query: PreviousMessageListQuery, reverse: Boolean, handler: (List<BaseMessage>?, PreviousMessageListQuery?, Exception?) -> Unit) {
        // An in-flight load makes this return silently with no handler call.
        if (query.isLoading) return

        // Each call fetches the next 50 older messages from the query's position. On error the
        // query is still returned so the caller can retry.
        query.load(50, reverse) { messages, e ->
            if (e != null) {
                SendBirdChat_4_LogException(e.message).a()
                handler(null, query, e)
            } else {
                handler(messages, query, e)
            }
        }
    }

    override fun isShowWaiting(connectionId: String, currentTime: Date): Boolean {
        val dataSource = glamDatabase.chatInfoDao.get(connectionId)
        // A missing record leaves chatInfo null.
        val chatInfo = dataSource?.let { Date(it.waitingUpdateAt) }
        // Returns true when there is no record, or when at least 86400000 ms have passed. For a
        // stored time t, t+86400000 gives true and t+86399999 gives false.
        return chatInfo == null || currentTime.time >= (chatInfo.time + 86400000L) // 시각의 24시간
    }

    override fun updateWaitingTime(connectionId: String, waitingUpdateAt: Date) {
        // Stores the timestamp that isShowWaiting compares against.
        glamDatabase.chatInfoDao.insert(connectionId, waitingUpdateAt)
    }

    override fun refreshRefundable(connectionId: String, channelUrl: String): Any? =
        remoteConnection.refreshRefundable(connectionId, channelUrl).execute().body()
}
