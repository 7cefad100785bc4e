/*
 * Turns chat notifications on. Gives true only when a response comes back with result "OK", and
 * false when the response is null.
 */
package app.chat.room

import app.notification.model.NotificationType

suspend fun ChatRoomViewModel.setNotificationTask(): Boolean {
    return settingRepository.setNotificationSetting(NotificationType.Chatting, true)?.result == "OK"
}
