/*
 * Keeps a first-in, first-out queue of pending messages, saved through MessageDataSource, and
 * while online resends them one at a time from the head. resendHead submits ResendHeadTask to a
 * single-thread executor. The task peeks the head, looks up its open or group channel and resends
 * it. Depending on the outcome it drops the head, or every queued message of a deleted channel,
 * and schedules the next head, or it leaves the head in place. onConnected sets the online flag
 * and starts this chain, onDisconnected clears the flag and cancels submitted tasks, and register,
 * restorePendingMessages and clearAll feed or empty the queue.
 */
package com.sendbird.android

import java.util.concurrent.BlockingQueue
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicReference
import messaging.log.LogCategory
import log.Logger

internal object MessageAutoResender {

    /**
     * Result of one resend attempt: proceedToNext means the head may leave the queue, and
     * channelDeleted means the head's channel is gone.
     */
    interface ResendListener {
        fun onResendFinished(proceedToNext: Boolean, channelDeleted: Boolean)
    }

    private val messageDataSource: MessageDataSource = MessageDataSource.getInstance()

    /**
     * The head stays in the queue until its resend outcome allows removal, so an attempt that does
     * not proceed retries the same message later.
     */
    val pendingQueue: BlockingQueue<BaseMessage> = LinkedBlockingQueue()
    /**
     * Futures of submitted tasks, kept so that onDisconnected and clearAll can cancel them.
     */
    private val futures = mutableListOf<Future<*>>()
    /**
     * One thread, so submitted ResendHeadTask runs happen one after another in submission order.
     */
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * Checked by ResendHeadTask; while false, a task returns without touching the queue.
     */
    private val online = AtomicReference(false)

    /**
     * Told of each outcome with the same flags, always after the queue has been updated for it.
     */
    var resendListener: ResendListener? = null
        private set


    // region task
    private object ResendHeadTask : Runnable {
        /**
         * Returns at once on an empty queue or while offline. The head is only peeked here; it is
         * removed only once the resend outcome arrives.
         */
        override fun run() {
            val peek = pendingQueue.peek() ?: return
            if (!online.get()) {
                return
            }
            Logger.d(LogCategory.AUTO_RESENDER, "resending head")
            dispatchResend(peek, object : ResendListener {
                override fun onResendFinished(proceedToNext: Boolean, channelDeleted: Boolean) {
                    Logger.d(
                        LogCategory.AUTO_RESENDER,
                        "getChannelAndResend proceedToNext:$proceedToNext, channelDeleted:$channelDeleted",
                    )
                    // channelDeleted is checked first, so it wins when both flags are true.
                    // Example: with queue [A(ch1), B(ch2), C(ch1)] and A's channel deleted, the
                    // queue becomes [B], and B is resent next.
                    when {
                        channelDeleted -> {
                            ChannelCache.getInstance().removeChannel(peek.channelUrl)
                            pendingQueue.removeAll { it.channelUrl == peek.channelUrl }
                            resendListener?.onResendFinished(proceedToNext, channelDeleted)
                            // Schedules the next head, so the chain goes on until the queue is
                            // empty, the flag is offline or an attempt does not proceed.
                            resendHead()
                        }
                        proceedToNext -> {
                            pendingQueue.poll()
                            resendListener?.onResendFinished(proceedToNext, channelDeleted)
                            resendHead()
                        }
                        else -> {
                            // No new task is submitted, so the head waits for the next resendHead
                            // call, such as one from onConnected or register.
                            resendListener?.onResendFinished(proceedToNext, channelDeleted)
                        }
                    }
                }
            })
        }
    }

    /**
     * A null channel type yields no channel plus an error, which dispatchResend treats as a
     * deleted channel.
     */
    private fun getChannelForMessage(
        message: BaseMessage,
        callback: (Serializer?, Exception?) -> Unit
    ) {
        when (message.channelType) {
            Serializer.ChannelType.OPEN -> {
                OpenChannel.getChannel(message.channelUrl) { channel, e -> callback(channel, e) }
            }
            Serializer.ChannelType.GROUP -> {
                GroupChannel.getChannel(message.channelUrl) { channel, e -> callback(channel, e) }
            }
            null -> callback(null, IllegalStateException("Unknown channel type"))
        }
    }

    /**
     * Picks the resend call by message subtype and passes its result straight to the callback.
     */
    private fun resendMessage(
        serializer: Serializer, message: BaseMessage, callback: (BaseMessage?, Exception?) -> Unit
    ) {
        when (message) {
            is UserMessage -> {
                serializer.resendUserMessage(message) { m, e -> callback(m, e) }
            }
            is FileMessage -> {
                serializer.resendFileMessage(message) { m, e -> callback(m, e) }
            }
        }
    }

    /**
     * Turns the channel lookup and resend results into the two ResendListener flags.
     */
    private fun dispatchResend(message: BaseMessage, listener: ResendListener) {
        getChannelForMessage(message) { channel, e ->
            channel?.let {
                resendMessage(it, message) { baseMessage, e ->
                    Logger.d(
                        LogCategory.AUTO_RESENDER,
                        "resend result status:${baseMessage?.sendingStatus}, e:$e"
                    )
                    // A returned message is dropped when it is no longer resendable, and its
                    // channel counts as deleted when errorCode is one of the two listed codes.
                    // Example: a resendable message with any other code gives (false, false) and
                    // stays at the head.
                    when {
                        // A null result with no message counts as proceed and not deleted, so the
                        // head is dropped.
                        baseMessage == null -> listener.onResendFinished(true, false)
                        else -> listener.onResendFinished(
                            !baseMessage.isResendable,
                            setOf(900020, 900500).contains(baseMessage.errorCode)
                        )
                    }
                }
            } ?: run {
                // If the lookup fails with an error for a known channel type, the head is kept for
                // a later resendHead. If it gives no channel otherwise, including for an unknown
                // channel type, the message is handled as belonging to a deleted channel.
                if (e != null && message.channelType != null) {
                    listener.onResendFinished(false, false)
                } else {
                    listener.onResendFinished(true, true)
                }
            }
        }
    }

    // endregion

    // region public
    @Synchronized
    fun clearAll() {
        Logger.d(LogCategory.AUTO_RESENDER, "clearAll")
        futures.forEach { it.cancel(true) }
        futures.clear()
        // Only messages still in the queue are removed from storage; the list is copied before the
        // queue is cleared.
        messageDataSource.removePendingMessages(pendingQueue.toList())
        pendingQueue.clear()
    }

    /**
     * Appends every stored pending message to the tail. Resending does not start here; it waits
     * for a later resendHead, such as the one from onConnected.
     */
    fun restorePendingMessages() {
        val messages = messageDataSource.loadAllPendingMessages()
        pendingQueue.addAll(messages)
    }

    @Synchronized
    fun onConnected() {
        Logger.d(LogCategory.AUTO_RESENDER, "onConnected")
        // The flag is set before resendHead so that the submitted task does not return early.
        online.set(true)
        resendHead()
    }

    @Synchronized
    fun onDisconnected() {
        Logger.d(LogCategory.AUTO_RESENDER, "onDisconnected")
        online.set(false)
        // A resend already handed to getChannel is not stopped by this; its outcome can still
        // arrive, but any follow-up task returns early because the flag is now false.
        futures.forEach { it.cancel(true) }
        futures.clear()
    }


    fun register(message: BaseMessage): Boolean {
        // Only PENDING messages are accepted. Returns true when the message is queued or is
        // already queued.
        if (message.sendingStatus != BaseMessage.SendingStatus.PENDING) {
            return false
        }
        // A message already in the queue is not saved or added again.
        if (pendingQueue.contains(message)) {
            return true
        }
        // register
        message.isAutoResendRegistered = true
        message.sendingStatus = BaseMessage.SendingStatus.PENDING
        // Saved so that restorePendingMessages can load it again later.
        messageDataSource.savePendingMessage(message)
        Logger.d(LogCategory.AUTO_RESENDER, "register new message")
        pendingQueue.add(message)
        // While offline the message just waits; onConnected starts the chain.
        if (online.get()) {
            resendHead()
        }
        return true
    }

    /**
     * Each call submits a new task and records its future.
     */
    fun resendHead() {
        Logger.d(
            LogCategory.AUTO_RESENDER, "resendHeadAndRepeat called [queue : ${pendingQueue.size}]"
        )
        val future = executor.submit(ResendHeadTask)
        futures.add(future)
    }
    // endregion
}
