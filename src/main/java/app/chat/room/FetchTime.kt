/*
 * Fetches the time from the time repository. The result may be null.
 */
package app.chat.room

import com.jallelor.cupist.time.data.response.TimeResponse

suspend fun ChatRoomViewModel.fetchTime(): TimeResponse? = timeRepository.getTime()
