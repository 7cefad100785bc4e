package app.message

import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.ReceiveChannel
import app.logging.AppLogger

class MessageChannel<T> {
    companion object {
        private const val MAX_SIZE = 100
    }

    private val subject = ConflatedBroadcastChannel<List<ChannelMessage<T>>>()
    private val buffer = mutableListOf<ChannelMessage<T>>()

    /**
     * Drops the oldest message once 100 are held, then republishes the whole list to subscribers.
     */
    @Synchronized
    fun emit(data: T) {
        if (buffer.size >= MAX_SIZE) {
            buffer.removeAt(0)
        }

        buffer.add(ChannelMessage(data))

        try {
            // A snapshot of the list is offered each time, so subscribers do not see later changes to it.
            subject.trySend(buffer.toList())
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(Exception("offer/emit fail", e))
        }
    }

    /**
     * Empties the buffer and offers the empty list, so a later subscriber gets none of the old
     * messages.
     */
    @Synchronized
    fun clear() {
        buffer.clear()
        subject.trySend(emptyList())
    }

    /** A copy of the buffered messages, oldest first. */
    @Synchronized
    fun messages(): List<ChannelMessage<T>> = buffer.toList()

    /**
     * New subscribers receive the most recent list first, since the channel is conflated.
     */
    fun observe(): ReceiveChannel<List<ChannelMessage<T>>> {
        return subject.openSubscription()
    }
}
