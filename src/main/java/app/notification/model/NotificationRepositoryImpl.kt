/*
 * Keeps notification counters, cancels posted notifications and registers this device's push token
 * with the server. Two in-memory maps hold the counts: typeCounts per NotificationType and
 * userCounts per user id. Both are lost when the process ends. Dismiss and clear calls cancel one
 * notification, then cancel the group summary if no other notification of the group remains, and
 * then zero the matching counter. Channel setup runs only from Android O and is gated by a version
 * stored in preferences. The enabled check combines the app-wide switch with the channel's
 * importance.
 */
package app.notification.model

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.res.Resources
import android.os.Build

import androidx.core.app.NotificationManagerCompat

import app.common.util.DigitUtil
import app.di.factory.MyPageApi
import app.di3.PushInfoApi
import app.logging.AppLogger

import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.notification.data.remote.PushInfoRequest
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.util.concurrent.ConcurrentHashMap

class NotificationRepositoryImpl(
    private val notificationManager: NotificationManager,
    private val notificationManagerCompat: NotificationManagerCompat,
    private val myPageApi: MyPageApi,
    private val notificationApi: PushInfoApi,
    private val prefManager: PrefManager,
) : NotificationRepository {
    /**
     * Raise this to make migrateChannelsIfNeeded report true once. The stored default is 0, so the
     * first run reports true.
     */
    private val channelListVersion = 1L
    /**
     * Per-type counts. getCount reads a missing type as 1, while resetCount and clearNotification
     * store 0.
     */
    private val typeCounts = ConcurrentHashMap<NotificationType, Int>()
    /**
     * Per-user chat counts. clearUserChatCount subtracts a user's entry from the Chatting total
     * and then zeroes it.
     */
    private val userCounts = ConcurrentHashMap<String, Int>()

    private fun areNotificationsEnabled(): Boolean {
        return notificationManagerCompat.areNotificationsEnabled()
    }

    /**
     * Channels exist only from Android O. Below that, only the app-wide switch applies. An empty
     * id counts as inactive.
     */
    private fun isChannelActive(channelId: String): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (channelId.isNotEmpty()) {
                val channel = notificationManager.getNotificationChannel(channelId)
                // For an id never created, getNotificationChannel returns null and this line
                // throws. isChannelEnabled catches that and answers true.
                channel.importance != NotificationManager.IMPORTANCE_NONE
            } else {
                false
            }
        } else {
            areNotificationsEnabled()
        }
    }

    override fun cancelAll() {
        try {
            notificationManagerCompat.cancelAll()
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
        }
    }

    /**
     * A null category and any exception both answer true, so a check that throws never suppresses
     * a notification.
     */
    override fun isChannelEnabled(channel: NotificationCategory?): Boolean {
        return try {
            channel ?: return true
            // Both conditions must hold. Below O, isChannelActive repeats the app-wide check, so
            // only that switch decides.
            areNotificationsEnabled() && isChannelActive(channel.channelId)
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
            true
        }
    }

    override fun incrementCount(type: NotificationType) {
        // A missing type counts from 0 here but reads as 1 in getCount, so the first increment
        // leaves getCount at 1.
        typeCounts[type] = (typeCounts[type] ?: 0) + 1
    }

    /**
     * execute is synchronous, so this blocks the calling thread on the network.
     */
    override fun trackCloseChatNotification() {
        myPageApi.induceTrackings(arrayListOf("close_chat_notification_note")).execute().body()
    }

    override fun incrementUserCount(userId: String) {
        // As with types, a missing user starts at 0 here, while getUserCount reads the same user
        // as 1.
        userCounts[userId] = (userCounts[userId] ?: 0)+1
    }

    override fun resetCount(type: NotificationType) {
        typeCounts[type] =  0
    }

    /**
     * An absent key reads as 1, while a reset or cleared key reads as 0.
     */
    override fun getUserCount(userId: String) = userCounts.getOrElse(userId) { 1 }

    /**
     * A null type and a type never counted both give 1, and a stored 0 gives 0.
     */
    override fun getCount(type: NotificationType?) = type?.let { typeCounts[it] } ?: 1

    override fun dismissNotification(type: NotificationType, userId: String) {
        // userId must be a decimal integer, because toInt throws on anything else and nothing here
        // catches it.
        userId.ifEmpty { return }
        // The id is the type's band plus the numeric user id: a band of 2000 and user "17" cancel
        // notification 2017.
        cancelNotification(type.band + userId.toInt())
        // The summary is cancelled here only when cancelGroupSummary finds no other notification
        // left in the type's group.
        cancelGroupSummary(type)
        // Only chat dismissal zeroes the user's count. The Chatting total is adjusted by
        // clearUserChatCount instead.
        if (type == NotificationType.Chatting) {
            userCounts[userId] = 0
        }
    }

    override fun clearNotification(type: NotificationType) {
        // Cancels the type's single notification by type.id, not the per-user ids that
        // dismissNotification uses.
        cancelNotification(type.id)
        cancelGroupSummary(type)
        // Zeroes the type count and leaves userCounts untouched.
        typeCounts[type] = 0
    }

    override fun clearUserChatCount(userId: String) {
        // A user with no entry contributes 0 to the subtraction and is stored as 0 afterwards.
        val userCount = userCounts[userId] ?: 0
        userCounts[userId] = 0
        val count = typeCounts[NotificationType.Chatting] ?: 0
        // Takes the user's share out of the Chatting total, clamped at 0: total 5 minus user 3
        // gives 2, and minus user 7 gives 0.
        val newCount = count - userCount
        typeCounts[NotificationType.Chatting] = if (newCount >= 0) newCount else 0
    }

    fun cancelNotification(id: Int) {
        try {
            // Failures are logged and swallowed, so callers never see a cancel error.
            notificationManagerCompat.cancel(id)
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
        }
    }

    fun cancelGroupSummary(type: NotificationType) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Counts active notifications of any type in the group, leaving out the summary
                // itself. The summary is cancelled only when none remain.
                val childNotificationCount = notificationManager.activeNotifications.count {
                    // The summary carries the group key too, so its own id is excluded. When only
                    // the summary is left, the count is 0 and the summary is cancelled.
                    it.notification.group == type.channel.group.key && it.id != type.channel.group.groupId
                }
                if (childNotificationCount == 0) {
                    notificationManagerCompat.cancel(type.channel.group.groupId)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
        }
    }

    override fun registerPushInfo() {
        // Runs on IO because Tasks.await blocks. Failures are only logged, and the response is not
        // checked.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // token is a Task. Tasks.await blocks this IO thread until the task completes and
                // throws if the task failed.
                val task = FirebaseMessaging.getInstance().token

                val result = Tasks.await(task)
                // An empty token sends nothing to the server.
                if (result.isNotEmpty()) {
                    val packageInfo = DigitUtil.getAppPackageInfo()

                    // appVersion falls back to a fixed value when package info is unavailable.
                    @Suppress("DEPRECATION") val request = PushInfoRequest(
                        deviceName = Build.MODEL,
                        deviceToken = result,
                        appVersion = packageInfo?.versionCode ?: 618,
                    )

                    val call = notificationApi.sendPushInfo(request)
                    call.execute()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                AppLogger.logException(e)
            }
        }
    }

    /**
     * From Android O, creates the groups of NotificationGroup and the channels of NotificationCategory, with their
     * titles, descriptions and importance, once for each channel list version.
     */
    override fun createChannelsIfNeeded(resources: Resources) {
        // The || short-circuits below O, so the version is stored only on devices that create
        // channels.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !migrateChannelsIfNeeded()) return
        // Groups are created first because each channel below refers to its group by key.
        notificationManager.createNotificationChannelGroups(NotificationGroup.values().map {
            NotificationChannelGroup(it.key, resources.getString(it.titleRes))
        })
        // For a channel that already exists, Android updates its name and description but keeps
        // the importance the user chose.
        notificationManager.createNotificationChannels(NotificationCategory.values().map { category ->
            NotificationChannel(category.channelId, resources.getString(category.titleRes), category.importance).apply {
                group = category.group.key
                // A category with no description resource leaves the channel's description unset.
                category.descriptionRes?.let { description = resources.getString(it) }
            }
        })
    }

    /** Stores the current channel list version; returns true when the stored one differed. */
    fun migrateChannelsIfNeeded(): Boolean {
        prefManager.getLong(PrefManager.KEY.LONG_NOTIFICATION_CHANNEL_LIST_VERSION, 0L).let {
            if (it != channelListVersion) {
                // The version is stored before any channel is created, so every later call returns
                // false until channelListVersion changes.
                prefManager.putLong(PrefManager.KEY.LONG_NOTIFICATION_CHANNEL_LIST_VERSION, channelListVersion)
                return true
            }
        }
        return false
    }

    companion object
}
