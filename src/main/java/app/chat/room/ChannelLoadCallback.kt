/*
 * Receives a further page of past messages. When both the list and the query arrive, it saves the
 * query for the next page and passes the messages to the view model's loader with the first flag
 * set to false.
 */
package app.chat.room

import com.jallelor.cupist.chat.data.Connection
import com.jallelor.cupist.chat.data.Opponent
import com.sendbird.android.PreviousMessageListQuery
import com.sendbird.android.BaseMessage

/**
 * 메세지 로드 콜백
 */
class ChannelLoadCallback(
    private val viewModel: ChatRoomViewModel,
    private val opponent: Opponent,
    private val connection: Connection
): (List<BaseMessage>?, PreviousMessageListQuery?, Exception?) -> Unit {

    override fun invoke(messages: List<BaseMessage>?, query: PreviousMessageListQuery?, error: Exception?) {
        // If either value is null nothing changes, so the previously saved query stays in place
        // for the next page request.
        if (messages != null && query != null) {
            viewModel.apply {
                pastMessageQuery = query
                messages.loadMessages(false, query.hasMore, opponent, connection)
            }
        }
    }
}
