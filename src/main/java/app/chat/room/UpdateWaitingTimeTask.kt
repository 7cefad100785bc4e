/*
 * Sends the like id and the view model's current refundCheckTime to the chat repository to update
 * the waiting time.
 */
package app.chat.room

suspend fun ChatRoomViewModel.updateWaitingTimeTask(likeId: String) {
    chatRepository.updateWaitingTime(likeId, refundCheckTime)
}
