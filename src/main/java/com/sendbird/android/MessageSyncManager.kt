/*
 * Runs channel message syncs from a priority queue while capping how many API calls run at once. A
 * single consumer thread takes the greatest MessageSync, skips channels whose sync is still live,
 * acquires semaphore permits and hands the sync to a cached worker pool. The worker runs the sync,
 * disposes it, frees the channel entry and returns its permits, posting start and end callbacks to
 * listeners. start or startWithMaxApiCalls must run before anything is consumed, since they create
 * the permits and the consumer. Changing the cap re-queues copies of running syncs and rebuilds
 * both executors, while dispose stops everything and clears all queued and running work.
 */
package com.sendbird.android

import log.LogCategory.MESSAGE_SYNC
import log.Logger
import java.util.Collections
import java.util.concurrent.BlockingQueue
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.Semaphore
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.min

@Suppress("LocalVariableName")
object MessageSyncManager {
    interface SyncListener {
        fun onSyncStart(channel: GroupChannel)

        fun onSyncEnd(channel: GroupChannel, e: Exception?)
    }

    /**
     * Returns 1 when nothing has been synced yet.
     */
    private fun getRequiredApiCall(channel: GroupChannel): Int {
        Logger.d(MESSAGE_SYNC, "getting required apicall for ${channel.url}")
        val syncedRange = channel.syncedRange
        if (syncedRange == null || syncedRange.isEmpty()) return 1

        // Two calls when the synced range does not line up with the last message.
        if (syncedRange.startTime != channel.lastMessage?.createdAt) {
            return 2
        }
        return 1
    }

    /**
     * Current cap on concurrent API calls. It is 0 while stopped, and the consumer also clamps
     * each sync's request count to it.
     */
    private val maxApiCalls: AtomicInteger = AtomicInteger(0)

    /**
     * The ordering is reversed, so take() returns the greatest MessageSync by its natural ordering
     * first.
     */
    private val pendingQueue: BlockingQueue<MessageSync> = PriorityBlockingQueue(11, Collections.reverseOrder())
    private var consumerExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    private val consumerThread: AtomicReference<Thread> = AtomicReference<Thread>()
    private var workerExecutor: ExecutorService = Executors.newCachedThreadPool()
    /**
     * Starts with no permits and is replaced by one holding maxApiCalls permits before each
     * consumer starts.
     */
    private var apiCallPermits = Semaphore(0)
    private var disabled = false

    private val running = AtomicBoolean()
    /**
     * Keyed by channel url. A live entry makes the consumer drop a newly taken sync for the same
     * channel.
     */
    private val runningSyncs = ConcurrentHashMap<String, MessageSync>()
    private val listeners = LinkedHashMap<String, SyncListener>()

    @Synchronized
    private fun restartIfEnabled() {
        Logger.d(MESSAGE_SYNC, "active: ${running.get()}, enabled: ${isEnabled(consumerExecutor)}")

        // Rebuilds only when the manager should still run but its consumer executor has stopped.
        if (running.get() && !isEnabled(consumerExecutor)) {
            startWithMaxApiCalls(maxApiCalls.get())
        }
    }

    private fun startConsumer(executorService: ExecutorService) {
        if (!SdkCore.isSyncAvailable()) return
        Logger.d(MESSAGE_SYNC, "createConsumer. max permit : ${apiCallPermits.availablePermits()}")

        running.set(true)

        executorService.submit(Runnable {
            // Cleared at loop exit only if it still refers to this thread.
            consumerThread.set(Thread.currentThread())

            while (isEnabled(executorService)) {
                var messageSync: MessageSync? = null
                try {
                    messageSync = pendingQueue.take()
                    Logger.d(MESSAGE_SYNC, "consumer take $messageSync, queueSize: ${pendingQueue.size}")

                    // The duplicate is dropped, not re-queued.
                    if (runningSyncs[messageSync.channel.url]?.isLive == true) {
                        Logger.d(MESSAGE_SYNC, "already running : $messageSync")
                        continue
                    }

                    // With a cap of 4 and a channel needing 2 calls, requiredApiCall is 2. If two
                    // permits are free, both are taken and the worker gets 2; otherwise the
                    // consumer blocks for a single permit and the worker runs with 1. With a cap
                    // of 1 the value is clamped to 1.
                    val requiredApiCall = min(getRequiredApiCall(messageSync.channel), maxApiCalls.get())
                    var requestCount = 1
                    Logger.d(MESSAGE_SYNC, "requiredApiCall: $requiredApiCall")
                    if (requiredApiCall == 1) {
                        apiCallPermits.acquire(requiredApiCall)
                        requestCount = requiredApiCall
                    } else if (!apiCallPermits.tryAcquire(requiredApiCall)) {
                        apiCallPermits.acquire(1)
                    } else {
                        requestCount = requiredApiCall
                    }

                    Logger.d(MESSAGE_SYNC, "api call count acquired : $requestCount")
                    startWorker(messageSync, requestCount)
                } catch (e: Exception) {
                    // Any failure, including interruption from shutdownNow, puts a copy of the
                    // taken sync back into the queue so it is not lost.
                    messageSync?.let { pendingQueue.offer(MessageSync.copyOf(it)) }
                    Logger.d(MESSAGE_SYNC, "consumer interrupted. messageSync: $messageSync")
                }
            }
            Logger.d(MESSAGE_SYNC, "consumer enabled: ${isEnabled(executorService)}")
            consumerThread.compareAndSet(Thread.currentThread(), null)
            restartIfEnabled()
        })
    }

    private fun startWorker(messageSync: MessageSync, apiCallCount: Int) {
        Logger.d(MESSAGE_SYNC, "apiCallCount: $apiCallCount")

        // Registered before submission so the consumer treats the channel as busy at once.
        runningSyncs[messageSync.channel.url] = messageSync

        workerExecutor.submit(Runnable {
            Logger.d(MESSAGE_SYNC, "starting worker $messageSync")
            SdkCore.postCallback {
                listeners.forEach {
                    it.value.onSyncStart(messageSync.channel)
                }
            }

            var e: Exception? = null
            try {
                Logger.d(MESSAGE_SYNC, "start for $messageSync")
                messageSync.runSync(apiCallCount)
                Logger.d(MESSAGE_SYNC, "run done for $messageSync")
            } catch (ie: Exception) {
                e = ie
                Logger.d(MESSAGE_SYNC, "interrupted $messageSync")
            } finally {
                messageSync.dispose()
                runningSyncs.remove(messageSync.channel.url)
                apiCallPermits.release(apiCallCount)
            }
            // The exception from runSync is passed on, or null when it finished normally.
            SdkCore.postCallback { listeners.forEach { it.value.onSyncEnd(messageSync.channel, e) } }
        })
    }

    fun deleteChannel(channelUrl: String) {
        Logger.d(MESSAGE_SYNC, "delete $channelUrl")
        // Queued syncs for the url are dropped, and the running one is disposed but left for its
        // worker to remove.
        pendingQueue.removeAll { it.channel.url == channelUrl }
        runningSyncs[channelUrl]?.dispose()
    }

    fun disposeChannel(channel: GroupChannel) {
        Logger.d(MESSAGE_SYNC, "disposing ${channel.url}. messageSync: ${runningSyncs[channel.url]}")
        runningSyncs[channel.url]?.dispose()
        pendingQueue.removeAll { channel == it.channel }
    }

    fun disposeChannels(channels: List<GroupChannel>) {
        Logger.d(MESSAGE_SYNC, "dispose ${channels.size} channels.")
        channels.forEach {
            disposeChannel(it)
        }
    }

    fun start() {
        if (!SdkCore.isSyncAvailable() || disabled) {
            dispose()
        } else {
            // The configured value is limited to at most 4 concurrent calls.
            val maxApiCalls = minOf(SyncConfig.getInstance().maxApiCalls, 4)
            startWithMaxApiCalls(maxApiCalls)
        }
    }

    @Synchronized
    fun startWithMaxApiCalls(maxApiCalls: Int) {
        if (!SdkCore.isSyncAvailable()) {
            dispose()
            return
        }
        Logger.d(MESSAGE_SYNC, "start synchronizer. maxApiCall: $maxApiCalls")

        val prevMax = this.maxApiCalls.getAndSet(maxApiCalls)
        // An unchanged cap keeps the current consumer, workers and permits.
        if (prevMax == maxApiCalls) {
            Logger.d(MESSAGE_SYNC, "same number of workers")
            return
        }

        // Copies are queued before shutdownNow interrupts the originals, so their work is redone
        // under the new cap.
        runningSyncs.values.forEach {
            pendingQueue.offer(MessageSync.copyOf(it))
        }
        consumerExecutor.shutdownNow()
        workerExecutor.shutdownNow()
        runningSyncs.clear()

        val maxPermit = this.maxApiCalls.get()
        // A cap of zero or below leaves no capacity, so the manager shuts down instead.
        if (maxPermit <= 0) {
            dispose()
        } else {
            apiCallPermits = Semaphore(maxPermit)
            consumerExecutor = Executors.newSingleThreadExecutor()
            workerExecutor = Executors.newCachedThreadPool()
            startConsumer(consumerExecutor)
        }
    }

    fun dispose() {
        Logger.d(MESSAGE_SYNC, "disposing message syncmanager")
        // Clearing running keeps restartIfEnabled from reviving the consumer when its loop exits.
        // The cap reset to 0 lets any later positive cap pass the unchanged-cap check.
        running.compareAndSet(true, false)
        maxApiCalls.set(0)
        consumerExecutor.shutdownNow()
        workerExecutor.shutdownNow()
        runningSyncs.clear()
        pendingQueue.clear()
    }
}
