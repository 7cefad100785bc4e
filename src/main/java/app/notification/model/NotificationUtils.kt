package app.notification.model

import com.jallelor.cupist.notification.data.remote.NotificationData

/**
 * Only the listed user-driven types get text: the notification's message. Every other type
 * yields null.
 */
fun NotificationData.getNotificationText(): String? {
    return when (type) {
        NotificationType.LikeReceived,
        NotificationType.LikeCheck,
        NotificationType.Connection,
        NotificationType.InvitationReceived,
        NotificationType.Chatting,
        NotificationType.HighRated,
        NotificationType.SelroViaReceived,
        NotificationType.CommunityComment,
        NotificationType.CommunityChildComment,
        NotificationType.CommunityCommentLike,
        NotificationType.CommunityUP,
        NotificationType.CommunityUPBundle,
        NotificationType.MyTeldeRo,
        -> message

        else -> null
    }
}

/**
 * Scans all constants in a line. An unknown code yields null.
 */
fun String.findByCode(): NotificationType? {
    return NotificationType.values().find { it.code == this }
}

/**
 * Lets callers reach these functions through the file name as a class (Kotlin and Java alike).
 */
object NotificationUtils {
    @JvmStatic fun findByCode(code: String) = code.findByCode()
}
