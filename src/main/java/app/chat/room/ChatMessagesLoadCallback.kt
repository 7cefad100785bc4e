package app.chat.room

import com.jallelor.cupist.chat.data.Connection
import com.jallelor.cupist.chat.data.Opponent
import com.jallelor.cupist.malice.data.response.MaliceRefundHistoryResponse
import com.sendbird.android.PreviousMessageListQuery
import com.sendbird.android.BaseMessage

/**
 * 메세지 로드 콜백
 */
class ChatMessagesLoadCallback(
    private val viewModel: ChatRoomViewModel,
    private val opponent: Opponent,
    private val connection: Connection,
    private val response: MaliceRefundHistoryResponse?
) : (MutableList<BaseMessage>?, PreviousMessageListQuery?, Exception?) -> Unit {

    override fun invoke(messages: MutableList<BaseMessage>?, query: PreviousMessageListQuery?, error: Exception?) {
        if (messages != null && query != null) {
            // Runs only when both messages and query are present. The notification for this
            // opponent is cancelled before messages are loaded.
            viewModel.channel?.markAsRead()
            viewModel.apply {
                pastMessageQuery = query
                notificationRepository.cancelNotification(opponent.id)
                loadMessages(messages, true, query.hasMore, opponent, connection)
                connectionOpponent.setValue(Pair(connection, opponent))
                // The cast throws if status() holds a value that is not a String.
                setCloseMessage(status().value as String, connection, opponent, response)
            }
        }
    }

}
