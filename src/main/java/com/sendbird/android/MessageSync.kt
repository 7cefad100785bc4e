/*
 * Keeps one channel's cached messages in step with the server. It pages backwards toward the
 * oldest message and forwards toward the latest, each direction on its own single-thread executor.
 * run() refreshes the channel, inspects its message chunk and submits loadPrev, loadNext or both,
 * waiting on the returned futures either in turn or together. Each loader calls loadFrom
 * repeatedly, merges each page into the channel's chunk with updateMessageChunk, saves the channel
 * and sleeps for the configured backoff between pages. Instances sort by priority and then by
 * creation time, and dispose() shuts both executors down so that later loads throw.
 */
package com.sendbird.android

import messaging.log.LogCategory
import logging.Logger
import util.KeyValuePair
import java.util.LinkedHashSet
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

class MessageSync internal constructor(
    val channel: BaseChannel,
    private val maxLoopCount: KeyValuePair<Int, Int>,
    private val fetchCount: Int
) : Comparable<MessageSync> {
    /**
     * Set to false once in dispose() and never set back; loadNext and loadPrev check it before
     * submitting work.
     */
    var isLive = true
        private set

    /** Worker that loads previous messages until reaching the oldest */
    private val prevWorker = Executors.newSingleThreadExecutor()

    /** Worker that loads next messages until reaching the latest */
    private val nextWorker = Executors.newSingleThreadExecutor()

    /** Lower value means higher priority for the sync */
    private val priority = AtomicInteger(0)

    /** Creation time stamp for the same priority messge sync as secondary source */
    private val createdAt = AtomicLong(System.currentTimeMillis())

    /**
     * Equality depends only on the channel URL, so two syncs for the same channel are equal
     * whatever their priority or liveness.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as MessageSync
        return channel.url == other.channel.url
    }

    /**
     * Sorts by priority, lower first, then by creation time, earlier first; two syncs with
     * priority 0 created at 100 and 200 sort 100 before 200.
     */
    override fun compareTo(other: MessageSync): Int {
        val compare = priority.get().compareTo(other.priority.get())
        return if (compare == 0) createdAt.get().compareTo(other.createdAt.get()) else compare
    }

    /**
     * Disposes all on-going sync related to the channel.
     */
    fun dispose() {
        Logger.d(LogCategory.MESSAGE_SYNC, "dispose : $this")
        // The early return makes repeated calls harmless. The flag is cleared before shutdown so
        // that new load requests are refused at once, and shutdownNow also tries to interrupt a
        // running page loop.
        if (!isLive) return
        isLive = false
        if (prevWorker.isEnabled) prevWorker.shutdownNow()
        if (nextWorker.isEnabled) nextWorker.shutdownNow()
    }

    /**
     * @param apiCallCount if 1, next and prev messages are loaded one by one; otherwise simultaneously
     */
    @Synchronized
    @Throws(Exception::class)
    fun run(apiCallCount: Int) {
        // Runs under the instance lock, so two run calls on the same sync cannot overlap. It
        // blocks until the submitted loads finish, and a load's exception surfaces from get()
        // wrapped in ExecutionException.
        Logger.d(
            LogCategory.MESSAGE_SYNC,
            "run : ${channel.url}. apiCallCount: $apiCallCount"
        )

        // The channel is refreshed first, so the chunk and last message read below are the values
        // after the refresh.
        channel.refresh()
        val chunk = channel.messageChunk
        // With no chunk there is nothing to extend forward. Only a backwards load starting at
        // Long.MAX_VALUE runs, and loadPrev widens its loop limit to cover both directions.
        if (chunk == null) {
            Logger.d(LogCategory.MESSAGE_SYNC, "no chunk. loading only prev from ${Long.MAX_VALUE}")
            loadPrev(Long.MAX_VALUE)?.get()
            return
        }
        Logger.d(LogCategory.MESSAGE_SYNC, "starting chunk : ${chunk.toSimpleString()}")
        // With a count of 1 the next load finishes before the prev load is submitted, so at most
        // one request runs at a time.
        if (apiCallCount == 1) {
            val shouldLoadNext = shouldLoadNext()
            Logger.d(
                LogCategory.MESSAGE_SYNC,
                "loading both one by one. shouldLoadNext: $shouldLoadNext, prevSyncDone: ${chunk.prevSyncDone}"
            )
            if (shouldLoadNext) loadNext(chunk.latestTs)?.get()
            if (!chunk.prevSyncDone) loadPrev(chunk.oldestTs)?.get()
        } else {
            val shouldLoadNext = shouldLoadNext()
            Logger.d(
                LogCategory.MESSAGE_SYNC,
                "loading both simultaneously. shouldLoadNext: $shouldLoadNext"
            )
            // Both futures are submitted before either is awaited, so the two executors page at
            // the same time; this branch takes every count other than 1.
            val next = if (shouldLoadNext) loadNext(chunk.latestTs) else null
            Logger.d(LogCategory.MESSAGE_SYNC, "prevSyncDone : ${chunk.prevSyncDone}")
            val prev = if (chunk.prevSyncDone) null else loadPrev(chunk.oldestTs)
            next?.get()
            prev?.get()
        }
    }

    /**
     * Loads next messages from [ts] value.
     */
    @Throws(SendBirdException::class)
    private fun loadNext(ts: Long): Future<*>? {
        // Liveness is checked only at submit time; once the task is queued, canRun detects
        // shutdown between pages.
        if (!isLive) {
            throw SendBirdException("MessageSync is already disposed: ${channel.url}", 800100)
        }

        return nextWorker.submit {
            // Checked again inside the task because the chunk or last message may change while the
            // task waits in the queue.
            val shouldLoadNext = shouldLoadNext()
            Logger.d(
                LogCategory.MESSAGE_SYNC,
                "loading next with ${channel.messageChunk?.toSimpleString()}, from: $ts, shouldLoadNext: $shouldLoadNext"
            )

            if (!shouldLoadNext) return@submit

            // maxLoopCount.second bounds the forward pages; -1 means no limit.
            val maxNextLoopCount = maxLoopCount.second
            var messageTs = ts
            val params = MessageParams.create(
                /* previousResultSize = */ 0,
                /* nextResultSize = */ fetchCount
            )
            var loopCount = 0
            do {
                Logger.d(LogCategory.MESSAGE_SYNC, "loading from: $messageTs")
                val messages = loadFrom(channel, messageTs, params) ?: break
                Logger.d(LogCategory.MESSAGE_SYNC, "messages : ${messages.size}")

                // A full page, with a fetched count at least the requested size, means more may
                // follow; a short page ends the loop after this iteration.
                val fetchSize = params.fetchedCount(messages, messageTs)
                val shouldLoadMore = fetchSize >= params.nextResultSize
                val result = channel.updateMessageChunk(
                    MessageChunk.fromMessages(messages)
                )
                // A rejected merge stops paging in this direction.
                if (!result) {
                    Logger.d(LogCategory.MESSAGE_SYNC, "updateMessageChunk failed. stopping worker")
                    break
                }

                val hasNext = shouldLoadMore && channel.messageChunk != null
                ImageLoader.instance().saveChannel(channel)
                // If the chunk is gone the loop ends; otherwise the next page starts at the
                // chunk's latest timestamp.
                val newChunk = channel.messageChunk ?: break
                messageTs = newChunk.latestTs
                Logger.d(
                    LogCategory.MESSAGE_SYNC,
                    "hasNext: $hasNext, chunk: ${channel.messageChunk}, nextStartTs: $messageTs"
                )

                // With a limit of 2 the counter passes 1 and 2 and breaks at 3, so up to three
                // pages are fetched; the break comes after the merge and before the backoff.
                if (maxNextLoopCount != -1 && ++loopCount > maxNextLoopCount) break
                // After the sleep, the loop goes on only while the executor runs, the client is
                // connected and caching is enabled.
                backoff()
            } while (hasNext && canRun(nextWorker))
            Logger.d(
                LogCategory.MESSAGE_SYNC,
                "loopCount: $loopCount, isEnabled: ${nextWorker.isEnabled}"
            )
        }
    }

    /**
     * Loads previous messages from a timestamp [ts].
     * Set [ts] to [Long.MAX_VALUE] for fetching the latest messages.
     */
    @Throws(SendBirdException::class)
    private fun loadPrev(ts: Long): Future<*>? {
        if (!isLive) {
            throw SendBirdException("MessageSync is already disposed: ${channel.url}", 800100)
        }

        return prevWorker.submit {
            val chunk = channel.messageChunk
            Logger.d(
                LogCategory.MESSAGE_SYNC,
                "loading prev with chunk: ${chunk?.toSimpleString()}, from: $ts, prevSyncDone: ${chunk?.prevSyncDone}"
            )
            // A chunk marked prevSyncDone has nothing older to load, so the task ends without a
            // request.
            if (chunk?.prevSyncDone == true) return@submit

            // Without a chunk, this one backward load also stands in for the forward pass, so
            // limits (3, 2) give 5. If either limit is -1, the prev limit is used unchanged.
            val maxPrevLoopCount = if (chunk == null) {
                if (maxLoopCount.first == -1 || maxLoopCount.second == -1) {
                    maxLoopCount.first
                } else {
                    maxLoopCount.first + maxLoopCount.second
                }
            } else {
                maxLoopCount.first
            }
            Logger.d(LogCategory.MESSAGE_SYNC, "prevLoopCount: $maxPrevLoopCount")
            // With a chunk, paging is skipped when enough messages are already cached: with a
            // limit of 3 and fetchCount 30, 90 or more cached messages end the task.
            if (chunk != null) {
                val cachedMessageCount = FrameBindingBase.instance().countMessages(channel)
                if (maxPrevLoopCount != -1 && cachedMessageCount >= (maxPrevLoopCount * fetchCount)) {
                    Logger.d(
                        LogCategory.MESSAGE_SYNC,
                        "prev already loaded. maxPrevLoopCount: $maxPrevLoopCount, fetchCount: $fetchCount, cachedCount: $cachedMessageCount"
                    )
                    return@submit
                }
            }

            var messageTs = ts
            val params = MessageParams.create(
                /* previousResultSize = */ fetchCount,
                /* nextResultSize = */ 0
            )
            var loopCount = 0
            do {
                Logger.d(LogCategory.MESSAGE_SYNC, "loading from: $messageTs")
                val messages = loadFrom(channel, messageTs, params) ?: break
                Logger.d(LogCategory.MESSAGE_SYNC, "messages : ${messages.size}")

                val fetchSize = params.fetchedCount(messages, messageTs)
                // The full-page flag goes to MessageChunk.fromMessages. Whether to continue is
                // then decided from the merged chunk's prevSyncDone, not from this flag.
                val shouldLoadMore = fetchSize >= params.previousResultSize
                val result = channel.updateMessageChunk(
                    MessageChunk.fromMessages(messages, shouldLoadMore)
                )
                if (!result) {
                    Logger.d(LogCategory.MESSAGE_SYNC, "updateMessageChunk failed. stopping worker")
                    break
                }

                val hasPrev = channel.messageChunk?.prevSyncDone != true
                ImageLoader.instance().saveChannel(channel)
                // Falls back to Long.MAX_VALUE when the chunk is gone, which restarts paging from
                // the newest messages.
                messageTs = channel.messageChunk?.oldestTs ?: Long.MAX_VALUE
                Logger.d(
                    LogCategory.MESSAGE_SYNC,
                    "hasPrev: $hasPrev, chunk: ${channel.messageChunk}, nextStartTs: $messageTs"
                )
                // This uses >=, so a limit of 2 fetches at most two pages: the counter reaches 1,
                // then 2 and breaks.
                if (maxPrevLoopCount != -1 && ++loopCount >= maxPrevLoopCount) break
                backoff()
            } while (hasPrev && canRun(prevWorker))
            Logger.d(
                LogCategory.MESSAGE_SYNC,
                "loopCount: $loopCount, enabled: ${prevWorker.isEnabled}"
            )
        }
    }

    private fun shouldLoadNext(): Boolean {
        // Returns true when there is no last message, or when the chunk's latest timestamp differs
        // from the last message's creation time; a null chunk also counts as different.
        val lastMessageTs = channel.lastMessage?.createdAt ?: return true
        val chunk = channel.messageChunk
        return lastMessageTs != chunk?.latestTs
    }

    private fun canRun(executor: ExecutorService): Boolean {
        // Checked after each page, so shutdown, disconnection or disabled caching ends a loop
        // between requests.
        return executor.isEnabled && SendBird.isConnected() && channel.isCacheEnabled
    }

    override fun hashCode(): Int {
        // Computed from the channel URL alone, the same field equals compares.
        return HashUtils.hash(channel.url)
    }

    override fun toString(): String {
        return "MessageSync(" +
                "channel=${channel.url}, " +
                "isLive=$isLive, " +
                "priority=$priority, " +
                "createdAt=$createdAt" +
                ")"
    }

    companion object {
        /**
         * Loads messages from a timestamp [ts], based on the [MessageParams].
         */
        @Throws(SendBirdException::class)
        private fun loadFrom(
            channel: BaseChannel,
            ts: Long,
            params: MessageParams
        ): List<BaseMessage>? {
            // A null JSON object returns null, which ends the calling page loop. Any exception
            // during the request or parsing is rethrown as a SendBirdException.
            Logger.d(
                LogCategory.MESSAGE_SYNC,
                "loadFrom $ts, limit=(${params.previousResultSize},${params.nextResultSize})"
            )

            val messageList = mutableListOf<BaseMessage>()
            try {
                val result = ApiClient.getInstance().getMessages(
                    false,
                    channel.url,
                    0L,
                    null,
                    ts,
                    params.previousResultSize,
                    params.nextResultSize,
                    params.reverse,
                    params.included,
                    if (params.messageTypeFilter == Serializer.MessageTypeFilter.ALL) {
                        // The ALL filter is passed as null rather than as its value.
                        null
                    } else {
                        params.messageTypeFilter?.value()
                    },
                    params.customType,
                    params.senderUserIds?.let { LinkedHashSet(it) },
                    params.isInclusiveMatch,
                    params.messageOnly,
                    params.nonSentContain,
                    false
                ).asJsonObject ?: return null
                val list = result.get("messages").asJsonArray
                // Entries that BaseMessage.fromJson cannot turn into a message are skipped, so the
                // list can be shorter than the server page.
                for (i in list) {
                    val msg = BaseMessage.fromJson(i, channel.url, Serializer.ChannelType.GROUP)
                    if (msg != null) {
                        messageList.add(msg)
                    }
                }
            } catch (e: Exception) {
                throw SendBirdException(e)
            }

            // Messages are cached only when caching is enabled and at least one entry parsed.
            if (channel.isCacheEnabled && messageList.isNotEmpty()) {
                FrameBindingBase.instance().cacheMessages(messageList)
            }

            return messageList
        }

        /**
         * Builds a new instance with its own executors and isLive set to true, but the same
         * channel, limits, priority and creation time, so it sorts where the original did.
         */
        internal fun copy(messageSync: MessageSync): MessageSync {
            return MessageSync(
                messageSync.channel,
                messageSync.maxLoopCount,
                messageSync.fetchCount
            ).apply {
                priority.set(messageSync.priority.get())
                createdAt.set(messageSync.createdAt.get())
            }
        }

        /** Backs off for the interval defined in [SyncConfig]. */
        private fun backoff() {
            // Blocks the worker thread. An interrupt from dispose ends the sleep with an
            // InterruptedException.
            Thread.sleep(SyncConfig.instance().backoffInterval)
        }
    }
}
