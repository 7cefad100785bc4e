/*
 * Opens the channel through the chat repository with count > 0 as the second argument: a count of
 * 3 sends true, and 0 or less sends false.
 */
package app.chat.room

import com.jallelor.cupist.chat.data.response.OpenResponse

/**
 * 대화 시작
 */
class OpenChatAction(
    private val viewModel: ChatRoomViewModel,
    private val channelUrl: String,
    private val count: Int
) {

    suspend operator fun invoke(): OpenResponse? {
        return viewModel.chatRepository.open(
            channelUrl,
            count > 0
        )
    }

}
