package app.chat.room

import com.sendbird.android.r0_2

/**
 * Uses the like id with the channel's url; suspends until the repository finishes.
 */
suspend fun ChatRoomViewModel.refreshRefundableTask(likeId: String, channel: r0_2) = chatRepository.refreshRefundable(likeId, channel.url)
