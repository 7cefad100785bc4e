/*
 * Stand-in for the SendBird chat SDK v3 (com.sendbird.android, not served by any registry): the
 * classes the app's chat data source names, with the members the app calls. The chat part (P07)
 * extends it with channels and messages kept in memory. No connection is made anywhere, so there is
 * no current user until the SDK is connected, and the app's own "not signed in" path runs.
 */
package com.sendbird.android

/** A chat user as the SDK knows it. */
open class User(val userId: String, val nickname: String = "", val profileUrl: String = "")

/** A user who belongs to a group channel. */
class Member(userId: String, nickname: String = "", profileUrl: String = "") : User(userId, nickname, profileUrl)

/** A channel, known by its URL. */
abstract class BaseChannel(val url: String)

/** A one-to-one or group chat channel, its members and the last message sent in it. */
class GroupChannel(url: String, val members: List<Member> = emptyList(), val lastMessage: BaseMessage? = null) : BaseChannel(url)

/** A message sent in a channel. */
abstract class BaseMessage(val channelUrl: String)

/** The paging position while reading a user's group channels. */
class GroupChannelListQuery

/** The paging position while reading the earlier messages of a channel. */
class PreviousMessageListQuery(val channel: BaseChannel)

object SendBird {
    private var currentUser: User? = null

    /** Receives the events of the channels the app listens to. */
    abstract class ChannelHandler {
        abstract fun onMessageReceived(channel: BaseChannel?, message: BaseMessage?)

        open fun onChannelChanged(channel: BaseChannel?) {}

        open fun onUserLeft(channel: GroupChannel?, user: User?) {}
    }

    /** The signed-in chat user, or null while the SDK is not connected. */
    @JvmStatic
    fun getCurrentUser(): User? = currentUser
}
