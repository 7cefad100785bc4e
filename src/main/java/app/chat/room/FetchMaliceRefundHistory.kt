/*
 * Fetches malice refund history for the opponent from the malice repository. A null opponent sends
 * an empty id.
 */
package app.chat.room

import com.jallelor.cupist.chat.data.Opponent
import com.jallelor.cupist.malice.data.response.MaliceRefundHistoryResponse

suspend fun ChatRoomViewModel.fetchMaliceRefundHistory(opponent: Opponent?): MaliceRefundHistoryResponse = maliceRepository.getTargetMaliceRefunds(opponent?.id ?: "")
