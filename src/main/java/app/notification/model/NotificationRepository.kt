/*
 * Declares the notification operations: per-type and per-user counters, clearing and dismissing,
 * channel checks and creation, and push registration.
 */
package app.notification.model

import android.content.res.Resources

interface NotificationRepository {
    fun cancelAll()
    /**
     * This and getCount both accept null, and what they return for it is left to the
     * implementation.
     */
    fun isChannelEnabled(channel: NotificationCategory?): Boolean
    fun incrementCount(type: NotificationType)
    fun trackCloseChatNotification()
    fun incrementUserCount(userId: String)
    fun resetCount(type: NotificationType)
    fun getUserCount(userId: String): Int
    fun getCount(type: NotificationType?): Int
    fun dismissNotification(type: NotificationType, userId: String)
    fun registerPushInfo()
    fun clearNotification(type: NotificationType)
    fun clearUserChatCount(userId: String)
    fun createChannelsIfNeeded(resources: Resources)
}
