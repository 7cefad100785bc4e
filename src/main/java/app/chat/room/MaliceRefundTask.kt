/*
 * Asks the malice repository to refund the given malice id and returns its result unchanged.
 */
package app.chat.room

suspend fun ChatRoomViewModel.maliceRefundTask(maliceId: String) = maliceRepository.refund(maliceId)
