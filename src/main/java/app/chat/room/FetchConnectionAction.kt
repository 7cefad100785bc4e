/*
 * Fetches connection data for the channel URL the view model holds at the moment of invocation,
 * passing through a null result.
 */
package app.chat.room

import com.jallelor.cupist.chat.data.response.ConnectionResponse

/**
 * 연결 정보 가져오기
 */
class FetchConnectionAction(
    private val viewModel: ChatRoomViewModel
) {

    suspend operator fun invoke(): ConnectionResponse? {
        return viewModel.chatRepository.getConnection(
            viewModel.channelUrl
        )
    }

}
