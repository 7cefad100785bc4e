/*
 * Finishes opening a chat room once the first page of messages arrives. It marks the channel read,
 * dismisses this opponent's chat notification and loads the messages with the first flag set to
 * true. It then publishes the connection and opponent pair and sets the closing message.
 */
package app.chat.room

import com.jallelor.cupist.chat.data.Connection
import com.jallelor.cupist.chat.data.Opponent
import com.jallelor.cupist.malice.data.response.MaliceRefundHistoryResponse
import com.sendbird.android.PreviousMessageListQuery
import com.sendbird.android.BaseMessage
import app.notification.model.NotificationType

/**
 * 메세지 로드 콜백
 */
class ChatMessagesLoadCallback(
    private val viewModel: ChatRoomViewModel,
    private val opponent: Opponent,
    private val connection: Connection,
    private val response: MaliceRefundHistoryResponse?
) : (List<BaseMessage>?, PreviousMessageListQuery?, Exception?) -> Unit {

    override fun invoke(messages: List<BaseMessage>?, query: PreviousMessageListQuery?, error: Exception?) {
        if (messages != null && query != null) {
            // Uses the channel stored earlier by ChannelEnterCallback; if none is stored, marking
            // as read is skipped and the rest still runs.
            viewModel.channel?.markAsRead()
            viewModel.apply {
                // Saved so that later page loads continue from where this query stopped.
                pastMessageQuery = query
                notificationRepository.dismissNotification(NotificationType.Chatting, opponent.id)
                messages.loadMessages(true, query.hasMore, opponent, connection)
                // Published before setCloseMessage, so the pair is already set when the closing
                // message is computed.
                connectionOpponent.setValue(Pair(connection, opponent))
                // The cast throws if connectionState holds a value that is not a String.
                setCloseMessage(connectionState.value as String, connection, opponent, response)
            }
        }
    }

}
