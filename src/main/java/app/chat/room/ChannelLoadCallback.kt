package app.chat.room

import com.jallelor.cupist.chat.data.Connection
import com.jallelor.cupist.chat.data.Opponent
import com.sendbird.android.l2_2
import com.sendbird.android.n_2

/**
 * 메세지 로드 콜백
 */
class ChannelLoadCallback(
    private val viewModel: ChatRoomViewModel,
    private val opponent: Opponent,
    private val connection: Connection
): (MutableList<n_2>?, l2_2?, Exception?) -> Unit {

    /**
     * Does nothing unless both messages and query are present. Unlike the initial load in
     * ChatMessagesLoadCallback, this call passes false to loadMessages.
     */
    override fun invoke(messages: MutableList<n_2>?, query: l2_2?, error: Exception?) {
        if (messages != null && query != null) {
            viewModel.apply {
                pastMessageQuery = query
                loadMessages(messages, false, query.r(), opponent, connection)
            }
        }
    }
}
