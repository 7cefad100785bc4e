/*
 * Makes the same repository call as the Connection variant, but takes the like id directly and the
 * URL from the GroupChannel.
 */
package app.chat.room

import com.sendbird.android.GroupChannel

suspend fun ChatRoomViewModel.refreshRefundableTask(likeId: String, channel: GroupChannel) = chatRepository.refreshRefundable(likeId, channel.url)
