/*
 * Suspends on the chat repository's disconnect for this channel and user, and returns its untyped,
 * possibly null, result.
 */
package app.chat.room

/**
 * 해당 상대와의 매치해제
 */
class DisconnectAction(
    private val viewModel: ChatRoomViewModel,
    private val channelUrl: String,
    private val userId: String
) {
    suspend operator fun invoke(): Any? {
        return viewModel.chatRepository.disconnect(
            channelUrl,
            userId
        )
    }
}
