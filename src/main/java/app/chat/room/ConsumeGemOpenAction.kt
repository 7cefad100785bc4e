/*
 * Asks the chat repository to open the channel, passing true as the second argument only when
 * count is positive: a count of 2 gives true, and 0 gives false.
 */
package app.chat.room

import com.jallelor.cupist.chat.data.response.OpenResponse

/**
 * 젬 소비로 대화 시작
 */
class ConsumeGemOpenAction(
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
