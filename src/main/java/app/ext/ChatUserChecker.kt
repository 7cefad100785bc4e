package app.ext

import com.jallelor.cupist.chat.data.source.ChatDataSource
import com.sendbird.android.BaseMessage

fun BaseMessage.isSentByCurrentUser(): Boolean {
    // Compares with the user id stored in ChatDataSource at the time of the call.
    return this.sender.userId == ChatDataSource.chatCurrentUserId
}

/**
 * Lets callers reach these functions through the file name as a class (Kotlin and Java alike).
 */
object ChatUserChecker {
    @JvmStatic fun isSentByCurrentUser(message: BaseMessage) = message.isSentByCurrentUser()
}
