/*
 * Defines the notification channels as constants, each bundling a channel id, its
 * NotificationGroup, an Android importance level and string resources for a title and an optional
 * description.
 */
package app.notification.model

import android.app.NotificationManager
import androidx.annotation.StringRes
import com.jallelor.cupist.R

/**
 * descriptionRes defaults to null and only Notice sets it, so code that builds a channel from
 * these values has to handle a missing description.
 */
enum class NotificationCategory(
    val channelId: String,
    val group: NotificationGroup,
    val importance: Int,
    @StringRes val titleRes: Int,
    @StringRes val descriptionRes: Int? = null,
) {
    Chatting(
        channelId = "CHANNEL_CHATTING",
        group = NotificationGroup.Chatting,
        importance = NotificationManager.IMPORTANCE_HIGH,
        titleRes = R.string.notification_channel_chatting,
    ),

    Connection(
        channelId = "CHANNEL_CONNECTION",
        group = NotificationGroup.Connection,
        importance = NotificationManager.IMPORTANCE_HIGH,
        titleRes = R.string.notification_channel_connection,
    ),

    Relationship(
        channelId = "CHANNEL_RELATIONSHIP",
        group = NotificationGroup.Relationship,
        importance = NotificationManager.IMPORTANCE_DEFAULT,
        titleRes = R.string.notification_channel_relationship,
    ),

    Notice(
        channelId = "CHANNEL_NOTICE",
        group = NotificationGroup.Notice,
        importance = NotificationManager.IMPORTANCE_DEFAULT,
        titleRes = R.string.notification_channel_system,
        descriptionRes = R.string.notification_channel_system_description,
    ),

    /**
     * Introduction shares NotificationGroup.Notice with Notice, so five categories map onto four
     * groups, yet it uses IMPORTANCE_HIGH where Notice uses IMPORTANCE_DEFAULT.
     */
    Introduction(
        channelId = "CHANNEL_INTRODUCTION",
        group = NotificationGroup.Notice,
        importance = NotificationManager.IMPORTANCE_HIGH,
        titleRes = R.string.notification_channel_introduction,
    ),
}
