package app.ext

import com.jallelor.cupist.chat.data.source.ChatDataSource
import com.sendbird.android.BaseMessage

fun BaseMessage.isSentByCurrentUser(): Boolean {
    // Compares with the user id stored in ChatDataSource at the time of the call.
    return this.sender.userId == ChatDataSource.chatCurrentUserId
}
