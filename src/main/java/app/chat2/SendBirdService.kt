/*
 * Wraps the chat SDK's global calls in one class: connection, unread count, channel handlers and
 * notifications. whenConnected reuses an existing session for the same user and otherwise
 * initialises the SDK and then connects. Callers register and remove handlers under their own
 * identifier. createNotification passes only group-channel text messages to the notification
 * handler.
 */
package app.chat2

import app.di3.NotificationHandler
import app.di3.NotificationParser
import com.jallelor.cupist.config.data.source.ConfigDataSource
import com.jallelor.cupist.constant.data.source.ConstantDataSource
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.sendbird.android.BaseChannel
import com.sendbird.android.BaseMessage
import com.sendbird.android.GroupChannel
import com.sendbird.android.SendBird
import com.sendbird.android.SendBirdException
import com.sendbird.android.UserMessage

/**
 * The app's one connection to the chat SDK: initialises it with the app id (decrypted by the
 * constant repository from the id the config holds), connects as the signed-in user before any chat
 * call, and turns messages of other channels into notifications.
 */
class SendBirdService(
    private val constantDataSource: ConstantDataSource,
    private val configDataSource: ConfigDataSource,
    private val profileDataSource: ProfileDataSource,
    private val notificationHandler: NotificationHandler,
) {
    /** Runs the block once the SDK is connected as the signed-in user, with the error if that failed. */
    fun whenConnected(block: (SendBirdException?) -> Unit) {
        val userId = profileDataSource.getMyUserId()
        // When the SDK is already connected as this user, the block runs at once, with no init or
        // connect.
        if (SendBird.getCurrentUser()?.userId == userId) return block(null)
        // init comes before connect, since connect needs the app id set. The block then runs from
        // connect's callback, with null on success.
        SendBird.init(constantDataSource.getSendBirdAppId(configDataSource.getEncryptedSendBirdAppId()))
        SendBird.connect(userId) { _, e -> block(e) }
    }

    /**
     * The disconnect callback is empty, so callers get no notice when it finishes.
     */
    fun disconnectSocket() = SendBird.disconnect {}

    /** Asks the SDK for the unread total; the count reaches the app through the channel events. */
    fun getTotalUnreadMessageCount() = SendBird.getTotalUnreadMessageCount { _, _ -> }

    /**
     * Channels are compared by URL, so two objects for one channel match; if either is null the
     * result is false.
     */
    fun isSameChannel(channel1: BaseChannel?, channel2: BaseChannel?): Boolean =
        channel1 != null && channel2 != null && channel1.url == channel2.url

    fun addChannelHandler(identifier: String, handler: SendBird.ChannelHandler) = SendBird.addChannelHandler(identifier, handler)

    fun removeChannelHandler(identifier: String) = SendBird.removeChannelHandler(identifier)

    /** A text message of another channel becomes a notification; anything else is not shown. */
    fun createNotification(channel: BaseChannel?, message: BaseMessage?): Boolean {
        // Open channels, file messages and admin messages return false and create no notification.
        if (channel !is GroupChannel || message !is UserMessage) return false
        notificationHandler.handleNotification(NotificationParser.fromChannelMessage(channel, message))
        return true
    }
}
