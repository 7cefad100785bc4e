/*
 * Asks the chat repository for the opponent of this view model's channel URL. The result may be
 * null.
 */
package app.chat.room

import com.jallelor.cupist.chat.data.response.OpponentResponse

suspend fun ChatRoomViewModel.fetchOpponent(): OpponentResponse? = chatRepository.getOpponent(channelUrl)
