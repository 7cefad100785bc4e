/*
 * Suspends on the chat repository to get the free count response, which may be null.
 */
package app.chat.room

import com.jallelor.cupist.data.model.glam.response.FreeCountResponse

/**
 * 무료 대화 횟수 정보 가져오기
 */
class FetchFreeCountAction(
    private val viewModel: ChatRoomViewModel
) {

    suspend operator fun invoke(): FreeCountResponse? {
        return viewModel.chatRepository.getFreeCount()
    }

}
