package app.chat.room

import com.jallelor.cupist.data.model.glam.response.FreeCountResponse

/**
 * 새로고침 시 대화 횟수 정보 가져오기
 */
class RefreshFreeCountAction(
    private val viewModel: ChatRoomViewModel
) {

    /**
     * Makes the same repository call as FetchFreeCountAction.
     */
    suspend operator fun invoke(): FreeCountResponse? {
        return viewModel.chatRepository.getFreeCount()
    }

}
