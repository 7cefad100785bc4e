/*
 * Handles the result of entering a chat channel. It stores the channel on the view model, then
 * requests the first page of messages. It passes the results to a ChatMessagesLoadCallback built
 * from the same opponent, connection and refund history.
 */
package app.chat.room

import com.jallelor.cupist.chat.data.Connection
import com.jallelor.cupist.chat.data.Opponent
import com.jallelor.cupist.malice.data.response.MaliceRefundHistoryResponse
import com.sendbird.android.GroupChannel

/**
 * 채널 입장 콜백
 */
class ChannelEnterCallback(
    private val viewModel: ChatRoomViewModel,
    private val opponent: Opponent,
    private val connection: Connection,
    private val response: MaliceRefundHistoryResponse?
) : (GroupChannel?, Exception?) -> Unit {

    override fun invoke(channel: GroupChannel?, error: Exception?) {
        // Set before the load starts, because ChatMessagesLoadCallback later reads
        // viewModel.channel to mark it as read; a null channel is stored too, and then no messages
        // are requested.
        viewModel.channel = channel
        channel?.run {
            viewModel.chatRepository.getInitChatMessages(
                this,
                viewModel.isPagingEnabled(),
                ChatMessagesLoadCallback(viewModel, opponent, connection, response)
            )
        }
    }

}
