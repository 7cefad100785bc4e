/*
 * Asks the chat repository to refund the given like id and returns its result.
 */
package app.chat.room

suspend fun ChatRoomViewModel.refundTask(likeId: String) = chatRepository.refund(likeId)
