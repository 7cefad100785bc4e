/*
 * Lists the channel groups that NotificationCategory points to, each with a numeric id, a string
 * key spelled like the constant's own name, and a title resource; the four ids run from 10001 to
 * 10004.
 */
package app.notification.model

import androidx.annotation.StringRes
import com.jallelor.cupist.R

enum class NotificationGroup(
    val groupId: Int,
    val key: String,
    @StringRes val titleRes: Int,
) {
    Notice(
        groupId = 10001,
        key = "Notice",
        titleRes = R.string.notification_group_notice,
    ),

    Relationship(
        groupId = 10002,
        key = "Relationship",
        titleRes = R.string.notification_group_relationship,
    ),

    Connection(
        groupId = 10003,
        key = "Connection",
        titleRes = R.string.notification_group_connection,
    ),

    Chatting(
        groupId = 10004,
        key = "Chatting",
        titleRes = R.string.notification_group_chatting,
    ),
}
