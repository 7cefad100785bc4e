/*
 * Suspends while the notification repository records that chat notifications were turned off.
 */
package app.chat.room

/**
 * 채팅방 푸쉬 비활성화
 */
class CloseNotificationSettingAction(
    private val viewModel: ChatRoomViewModel
) {
    suspend operator fun invoke() {
        viewModel.notificationRepository.trackCloseChatNotification()
    }
}
