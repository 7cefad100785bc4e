/*
 * Stand-in for the SendBird chat SDK v3 (com.sendbird.android, not served by any registry): the
 * classes the app's chat code names, with the members the app calls. Channels, members and messages
 * are kept in memory in this process, shared by every user of one run: what one user sends in a
 * channel is what the other member reads. The API stand-in (stubs/api) creates a channel when it
 * creates a connection; the app connects as its user and reads and writes the channels it belongs to.
 * No network connection is made; until connect() there is no current user and the app's own
 * "not signed in" path runs.
 */
package com.sendbird.android

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

/** A chat user as the SDK knows it. */
open class User(val userId: String, val nickname: String = "", val profileUrl: String = "")

/** A user who belongs to a group channel. */
class Member(userId: String, nickname: String = "", profileUrl: String = "") : User(userId, nickname, profileUrl)

/** An error the SDK reports to a callback. */
class SendBirdException(message: String?, val code: Int = 0) : Exception(message)

/** A channel, known by its URL. */
abstract class BaseChannel(val url: String) {
    val createdAt: Long = System.currentTimeMillis()
}

/** A message sent in a channel. */
abstract class BaseMessage(val channelUrl: String, val sender: User, val createdAt: Long) {
    val messageId: Long = SendBird.nextId.incrementAndGet()
}

/** A text message; the app sends its own JSON body as the text. */
class UserMessage(channelUrl: String, sender: User, createdAt: Long, val message: String) : BaseMessage(channelUrl, sender, createdAt)

/** A one-to-one or group chat channel: its members, its data text, its messages and who read them. */
class GroupChannel internal constructor(url: String, val members: List<Member>, val data: String) : BaseChannel(url) {
    internal val messages = CopyOnWriteArrayList<BaseMessage>()
    private val readAt = ConcurrentHashMap<String, Long>()

    val lastMessage: BaseMessage? get() = messages.lastOrNull()

    /** Messages of the other members that the current user has not read yet. */
    val unreadMessageCount: Int
        get() {
            val me = SendBird.getCurrentUser()?.userId ?: return 0
            val since = readAt[me] ?: 0L
            return messages.count { it.sender.userId != me && it.messageId > since }
        }

    fun markAsRead() {
        val me = SendBird.getCurrentUser()?.userId ?: return
        readAt[me] = messages.lastOrNull()?.messageId ?: 0L
    }

    /** Stores the text as a message of the current user and tells the other handlers of the run. */
    fun sendUserMessage(text: String, handler: (UserMessage?, SendBirdException?) -> Unit): UserMessage? {
        // The handler runs at once, on the calling thread and before the message is returned, as
        // every callback here does; the SDK returns a pending message and calls back later on the
        // main thread.
        val me = SendBird.getCurrentUser()
        if (me == null || members.none { it.userId == me.userId }) {
            handler(null, SendBirdException("not a member of $url", 400108))
            return null
        }
        val message = UserMessage(url, me, System.currentTimeMillis(), text)
        messages.add(message)
        readAt[me.userId] = message.messageId
        handler(message, null)
        // Every registered handler hears the message, the sender's own included, while the SDK
        // does not report the current user's own sent messages to onMessageReceived.
        SendBird.handlers.values.forEach { it.onMessageReceived(this, message) }
        return message
    }

    /** The current user leaves: the channel is no longer among theirs, and the members are told. */
    fun leave(handler: (SendBirdException?) -> Unit) {
        val me = SendBird.getCurrentUser()
        if (me == null) {
            handler(SendBirdException("not connected", 800101))
            return
        }
        SendBird.left.getOrPut(url) { ConcurrentHashMap.newKeySet() }.add(me.userId)
        handler(null)
        SendBird.handlers.values.forEach { it.onUserLeft(this, me) }
    }

    fun createPreviousMessageListQuery() = PreviousMessageListQuery(this)

    companion object {
        /** The current user's channels, newest message first. */
        @JvmStatic
        fun createMyGroupChannelListQuery() = GroupChannelListQuery()

        @JvmStatic
        fun getChannel(url: String, handler: (GroupChannel?, SendBirdException?) -> Unit) {
            val channel = SendBird.channels[url]
            if (channel == null) handler(null, SendBirdException("channel not found: $url", 400201)) else handler(channel, null)
        }
    }
}

/** Pages through the current user's group channels. */
class GroupChannelListQuery {
    private var limit = 20
    private var includeEmpty = false
    private var offset = 0
    private var more = true
    /**
     * Never set to true, since next() finishes before it returns; the SDK reports true while a
     * request is in flight.
     */
    var isLoading = false
        private set

    fun setLimit(limit: Int) { this.limit = limit }

    fun setIncludeEmpty(includeEmpty: Boolean) { this.includeEmpty = includeEmpty }

    fun hasNext() = more

    fun next(handler: (List<GroupChannel>, SendBirdException?) -> Unit) {
        val me = SendBird.getCurrentUser()
        if (me == null) {
            handler(emptyList(), SendBirdException("not connected", 800101))
            return
        }
        val mine = SendBird.channels.values
            .filter { c -> c.members.any { it.userId == me.userId } && SendBird.left[c.url]?.contains(me.userId) != true }
            .filter { includeEmpty || it.lastMessage != null }
            .sortedByDescending { it.lastMessage?.createdAt ?: it.createdAt }
        val page = mine.drop(offset).take(limit)
        offset += page.size
        more = offset < mine.size
        handler(page, null)
    }
}

/** Reads the earlier messages of a channel, one page before another. */
class PreviousMessageListQuery(val channel: GroupChannel) {
    private var before = Long.MAX_VALUE
    var isLoading = false
        private set
    var hasMore = true
        private set

    /** A page of up to limit messages older than the last page; reverse gives the newest first. */
    fun load(limit: Int, reverse: Boolean, handler: (List<BaseMessage>, SendBirdException?) -> Unit) {
        val older = channel.messages.filter { it.messageId < before }.takeLast(limit)
        if (older.isNotEmpty()) before = older.first().messageId
        hasMore = channel.messages.any { it.messageId < before }
        handler(if (reverse) older.reversed() else older, null)
    }
}

object SendBird {
    internal val nextId = AtomicLong()
    internal val channels = ConcurrentHashMap<String, GroupChannel>()
    internal val left = ConcurrentHashMap<String, MutableSet<String>>()
    internal val handlers = ConcurrentHashMap<String, ChannelHandler>()
    private var appId: String? = null
    private var currentUser: User? = null

    /** Receives the events of the channels the app listens to. */
    abstract class ChannelHandler {
        abstract fun onMessageReceived(channel: BaseChannel?, message: BaseMessage?)

        open fun onChannelChanged(channel: BaseChannel?) {}

        open fun onUserLeft(channel: GroupChannel?, user: User?) {}
    }

    /** Any app id is taken (the app's comes from its native library, which is absent). */
    @JvmStatic
    fun init(appId: String): Boolean {
        // Any id succeeds, and no Context is taken, unlike the SDK's init.
        this.appId = appId
        return true
    }

    @JvmStatic
    fun connect(userId: String, handler: (User?, SendBirdException?) -> Unit) {
        if (appId == null) {
            handler(null, SendBirdException("SendBird instance hasn't been initialized", 800100))
            return
        }
        val user = User(userId)
        currentUser = user
        handler(user, null)
    }

    @JvmStatic
    fun disconnect(handler: () -> Unit) {
        currentUser = null
        handler()
    }

    /** The signed-in chat user, or null while the SDK is not connected. */
    @JvmStatic
    fun getCurrentUser(): User? = currentUser

    @JvmStatic
    fun addChannelHandler(identifier: String, handler: ChannelHandler) { handlers[identifier] = handler }

    @JvmStatic
    fun removeChannelHandler(identifier: String) { handlers.remove(identifier) }

    @JvmStatic
    fun getTotalUnreadMessageCount(handler: (Int, SendBirdException?) -> Unit) {
        val me = currentUser ?: return handler(0, SendBirdException("not connected", 800101))
        handler(channels.values.filter { c -> c.members.any { it.userId == me.userId } }.sumOf { it.unreadMessageCount }, null)
    }

    /** Server side (the API stand-in): the channel of a new connection between these users. */
    @JvmStatic
    fun createChannel(url: String, members: List<Member>, data: String): GroupChannel =
        channels.getOrPut(url) { GroupChannel(url, members, data) }
}
