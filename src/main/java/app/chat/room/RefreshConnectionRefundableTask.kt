/*
 * Refreshes a connection's refundable state by passing its id and channel URL to the chat
 * repository.
 */
package app.chat.room

import com.jallelor.cupist.chat.data.Connection

suspend fun ChatRoomViewModel.refreshConnectionRefundableTask(connection: Connection) = chatRepository.refreshRefundable(connection.id, connection.channelUrl)
