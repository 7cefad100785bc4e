/*
 * Keeps the local group channel cache in step with the server for each channel order. syncChannels
 * first checks the connection, the session key and the current user. Until a sync has completed,
 * it starts a ChannelSyncTask on its own single-thread executor for each query in queriesByOrder,
 * which pages channels into the cache, and it also requests change logs for that query's order.
 * When a task exhausts its query, setSyncCompleted records that order, its token and the time, and
 * later calls only request change logs for that order. Synced channel URLs are kept per order in
 * memory and mirrored to LocalCachePrefs as comma-joined strings.
 */
package com.sendbird.android

import changelog.ChangeLogsReceiver
import changelog.ChangeLogsSource
import com.sendbird.android.GroupChannelListQuery.ChannelOrder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import log.Logger

internal object ChannelSyncManager {

    /**
     * Exposed read-only through listener; ChannelSyncTask reports each fetched page and any
     * exception to it.
     */
    private var syncListener: ChannelSyncListener? = null
    private var syncRunning = false
    private var pageSize = 40

    /**
     * One list query per order; syncChannels starts a paging task for each of them while sync is
     * incomplete.
     */
    private val queriesByOrder: MutableMap<ChannelOrder, GroupChannelListQuery> = ConcurrentHashMap()
    /**
     * Channel URLs synced so far, per order, seeded from prefs at init; updateSyncedUrls only
     * changes an order that already has a set here.
     */
    private val syncedUrlsByOrder: MutableMap<ChannelOrder, MutableSet<String>> = ConcurrentHashMap()
    /**
     * Executors started by syncChannels, kept so dispose can stop them with shutdownNow.
     */
    private val executors: MutableList<ExecutorService> = mutableListOf()

    /**
     * Runs on first access to the object, so saved URL sets are restored before any sync updates
     * them.
     */
    init {
        loadSyncedUrls()
    }

    val listener: ChannelSyncListener?
        get() = syncListener

    /**
     * Stored as the order's int value, with -1 meaning no order has completed; setSyncCompleted
     * writes it.
     */
    private val fastestCompletedOrder: ChannelOrder?
        get() {
            val orderValue = LocalCachePrefs.getInt("KEY_FASTEST_COMPLETED_ORDER", -1)
            return if (orderValue == -1) null else ChannelOrder.from(orderValue)
        }

    /**
     * A stored -1 means no completion time has been recorded yet.
     */
    private val lastSyncTimestamp: Long?
        get() {
            val eventTs = LocalCachePrefs.getLong("KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TS", -1L)
            return if (eventTs == -1L) null else eventTs
        }

    /**
     * Overall change-log token, used instead of per-order tokens once sync has completed.
     */
    private val lastSyncToken: String
        get() = LocalCachePrefs.getString("KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN")

    /**
     * Each order's key holds URLs joined by commas, so a saved "a,b" becomes the set {a, b}; an
     * empty string leaves no entry for that order.
     */
    private fun loadSyncedUrls() {
        val savedLastMessage = LocalCachePrefs.getString("KEY_SYNCED_CHANNEL_URLS_BY_LASTMESSAGE")
        if (savedLastMessage.isNotEmpty()) {
            val urls = savedLastMessage.split(",")
            Logger.d("last message : ${urls.joinToString(prefix = "[", postfix = "]")}")
            syncedUrlsByOrder[ChannelOrder.LATEST_LAST_MESSAGE] = urls.toMutableSet()
        }

        val savedChronological = LocalCachePrefs.getString("KEY_SYNCED_CHANNEL_URLS_BY_CHRONOLOGICAL")
        if (savedChronological.isNotEmpty()) {
            val urls = savedChronological.split(",")
            Logger.d("chronological : ${urls.joinToString(prefix = "[", postfix = "]")}")
            syncedUrlsByOrder[ChannelOrder.CHRONOLOGICAL] = urls.toMutableSet()
        }

        val savedAlpha = LocalCachePrefs.getString("KEY_SYNCED_CHANNEL_URLS_BY_ALPHABETICAL")
        if (savedAlpha.isNotEmpty()) {
            val urls = savedAlpha.split(",")
            Logger.d("alpha: ${urls.joinToString(prefix = "[", postfix = "]")}")
            syncedUrlsByOrder[ChannelOrder.CHANNEL_NAME_ALPHABETICAL] = urls.toMutableSet()
        }
    }

    /**
     * Pairs a ChangeLogsProvider, which chooses the starting timestamp and token, with a
     * ChangeLogsResultHandler, which applies the result, both bound to the same order.
     */
    private fun requestChangeLogs(order: ChannelOrder) {
        Logger.d(">> ChannelSyncManager::requestChangeLogs()")

        ChangeLogsRequest(AppComponent.getContext()).execute(
            ChangeLogsProvider(order),
            ChangeLogsResultHandler(order)
        )
    }

    /**
     * Returns null and starts nothing when the query is already running; otherwise returns a new
     * single-thread executor whose only task pages this query, for the caller to keep for dispose.
     */
    private fun requestMyGroupChannels(query: GroupChannelListQuery): ExecutorService? {
        Logger.d(">> ChannelSyncManager::requestMyGroupChannels()")
        if (query.isRunning) {
            Logger.d("-- return (channel sync already running)")
            return null
        }

        val executor = Executors.newSingleThreadExecutor().apply {
            submit(ChannelSyncTask(query))
        }
        return executor
    }

    /**
     * Copies the order's own token into the overall token, records the order as fastest and stamps
     * the clock time as the change-log start. The per-order URL lists are removed from prefs, but
     * the in-memory sets are kept.
     */
    private fun setSyncCompleted(order: ChannelOrder) {
        Logger.d(">> ChannelSyncManager::setSyncCompleted() order=$order")

        LocalCachePrefs.putBoolean("KEY_CHANNEL_SYNC_COMPLETE", true)
        LocalCachePrefs.putString("KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN", getSyncToken(order))
        LocalCachePrefs.putInt("KEY_FASTEST_COMPLETED_ORDER", order.value)
        LocalCachePrefs.putLong("KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TS", SyncConfig.getClock().currentTimeMillis())

        LocalCachePrefs.remove("KEY_SYNCED_CHANNEL_URLS_BY_ALPHABETICAL")
        LocalCachePrefs.remove("KEY_SYNCED_CHANNEL_URLS_BY_LASTMESSAGE")
        LocalCachePrefs.remove("KEY_SYNCED_CHANNEL_URLS_BY_CHRONOLOGICAL")
    }

    /**
     * Synchronized because paging tasks and change-log results can call it from different threads.
     * Additions are applied before deletions, so a URL found in both lists ends up removed, and
     * the whole set is then rewritten to the order's prefs key.
     */
    @Synchronized
    private fun updateSyncedUrls(order: ChannelOrder, updatedChannels: List<BaseChannel>, deletedChannelUrls: List<String>?) {
        Logger.d("order : $order, added : ${updatedChannels.size}, deleted : ${deletedChannelUrls?.size ?: -1}")
        syncedUrlsByOrder[order]?.let { syncedUrls ->
            updatedChannels.forEach { channel -> syncedUrls.add(channel.getUrl()) }
            if (!deletedChannelUrls.isNullOrEmpty()) {
                syncedUrls.removeAll(deletedChannelUrls)
            }

            val key = syncedUrlsKey(order)
            LocalCachePrefs.putString(key, syncedUrls.joinToString(","))
        }
    }

    /**
     * Clears the queries and URL sets and interrupts running executors; values stored in prefs are
     * left in place.
     */
    fun dispose() {
        Logger.d(">> ChannelSyncManager::dispose()")

        queriesByOrder.clear()
        syncedUrlsByOrder.clear()
        executors.forEach { executor ->
            executor.shutdownNow()
        }
        executors.clear()
    }

    /**
     * Returns silently when not connected, when already running, without a session key, or without
     * a current user.
     */
    @Synchronized
    fun syncChannels() {
        Logger.d(">> ChannelSyncManager::syncChannels()")

        if (!Sendbird.isConnected()) return
        if (syncRunning) return

        val sessionKey = APIClient.getInstance().sessionKey
        if (sessionKey == null || sessionKey.isEmpty()) {
            Logger.d("-- return (Sendbird connection must have been made once at least)")
            return
        }

        val user = Sendbird.getCurrentUser()
        if (user == null) {
            Logger.d("-- return (A user is not exists. Connection must be made first.)")
            return
        }

        // Once a sync has completed and an order is recorded, only change logs for that order are
        // requested. Otherwise each query gets a paging task and a change-log request, and the
        // request is made even when the task was skipped because the query is running.
        val fastestCompletedOrder = fastestCompletedOrder
        if (isSyncCompleted() && fastestCompletedOrder != null) {
            requestChangeLogs(fastestCompletedOrder)
        } else {
            queriesByOrder.values.forEach { query ->
                requestMyGroupChannels(query)?.also {
                    executors.add(it)
                }

                requestChangeLogs(query.order)
            }
        }
    }

    /**
     * Chooses where change logs start. With no cached channel for the order it uses
     * firstConnectedAt. CHRONOLOGICAL uses the latest channel's createdAt, and LATEST_LAST_MESSAGE
     * uses its last message's createdAt, or the channel's own when there is no last message.
     */
    private fun getSyncTimestamp(order: ChannelOrder): Long {
        var channelTs: Long = SyncConfig.getFirstConnectedAt()

        val channelCacheRoom = DB.getDB().getChannelCache()

        val latestChannel = channelCacheRoom.getLatestChannel(order)
        if (latestChannel == null) {
            Logger.d("__ changeLogs default timestamp(firstConnectedAt)=$channelTs")
            return channelTs
        }

        when (order) {
            ChannelOrder.CHRONOLOGICAL -> channelTs = latestChannel.createdAt
            ChannelOrder.LATEST_LAST_MESSAGE -> {
                val lastMessage = latestChannel.getLastMessage()
                if (lastMessage != null) {
                    channelTs = lastMessage.createdAt
                } else channelTs = latestChannel.createdAt
            }
            else -> {
                // Other orders keep firstConnectedAt, except that Long.MAX_VALUE is replaced by
                // the current time.
                if (channelTs == Long.MAX_VALUE) {
                    channelTs = System.currentTimeMillis()
                }
            }
        }

        Logger.d("__ changeLogs default timestamp=$channelTs")
        return channelTs
    }

    /**
     * Per-order token, written by change-log results before completion; setSyncCompleted promotes
     * it to the overall token.
     */
    private fun getSyncToken(order: ChannelOrder): String {
        return LocalCachePrefs.getString(syncTokenKey(order))
    }

    private fun setSyncToken(order: ChannelOrder, token: String) {
        LocalCachePrefs.putString(syncTokenKey(order), token)
    }

    /**
     * Same key that lastSyncToken reads and setSyncCompleted writes.
     */
    private fun setLastSyncToken(token: String) {
        LocalCachePrefs.putString("KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN", token)
    }

    /**
     * Stores the list query's token after each page is cached successfully.
     */
    private fun setOrderSyncToken(order: ChannelOrder, token: String) {
        LocalCachePrefs.putString(orderSyncTokenKey(order), token)
    }

    /**
     * Set by setSyncCompleted; it switches the provider, the handler and the paging task from
     * per-order to overall mode.
     */
    fun isSyncCompleted(): Boolean {
        return LocalCachePrefs.getBoolean("KEY_CHANNEL_SYNC_COMPLETE")
    }

    internal interface ChannelSyncListener {
        fun onChannelsUpdated(channels: List<BaseChannel>?)
        fun onError(e: Exception?)
    }

    /**
     * Before completion it starts from the order's own timestamp and token. After completion it
     * uses the shared last-sync values, falling back to getSyncTimestamp when no timestamp was
     * saved.
     */
    private class ChangeLogsProvider(private val order: ChannelOrder) : ChangeLogsSource {

        override fun getTimestamp(): Long {
            val timestamp = lastSyncTimestamp
            return if (isSyncCompleted() && timestamp != null) timestamp else getSyncTimestamp(order)
        }

        override fun getToken(): String {
            return if (isSyncCompleted()) lastSyncToken else getSyncToken(order)
        }
    }

    /**
     * Records added and deleted URLs for the order, then stores the returned token: in the overall
     * key after completion, or in the order's key before it.
     */
    private class ChangeLogsResultHandler(private val order: ChannelOrder) : ChangeLogsReceiver {

        override fun onChangeLogsReceived(updatedChannels: List<BaseChannel>, deletedChannelUrls: List<String>, token: String?) {
            Logger.d("++ updatedChannels size=${updatedChannels.size}, deletedChannelUrls size=${deletedChannelUrls.size}, token=$token")

            if (updatedChannels.isEmpty() && deletedChannelUrls.isEmpty()) {
                // There's nothing to update.
            } else {
                updateSyncedUrls(order, updatedChannels, deletedChannelUrls)
            }
            // A null token leaves every stored token unchanged.
            token ?: return

            if (isSyncCompleted()) setLastSyncToken(token) else setSyncToken(order, token)
        }
    }

    /**
     * Pages the query until hasNext is false. A page that fails to upsert restores the token saved
     * before the fetch and marks the query failed, so its position goes back to before that page.
     * Only a run that exhausts the query calls setSyncCompleted, and an exception goes to onError
     * without marking completion.
     */
    private class ChannelSyncTask(private val query: GroupChannelListQuery) : Runnable {
        override fun run() {
            // Another order's task, or an earlier run, may already have completed the sync.
            if (isSyncCompleted()) {
                Logger.d("-- return (channel sync already done)")
                return
            }

            try {
                while (query.hasNext()) {
                    // Memo it for rollback
                    val prevToken = query.getToken()

                    val channels = query.fetchChannels()
                    // The listener sees every page, including empty ones and pages that later fail
                    // to cache.
                    listener?.onChannelsUpdated(channels)
                    Logger.d("__ [${query.order}] sync result size=${channels.size}")

                    if (channels.isEmpty()) {
                        continue
                    }

                    // Update local cache, roll back the token on failure
                    val success = DB.getDB().getChannelCache().upsertAll(channels)
                    if (success) {
                        updateSyncedUrls(query.order, channels, null)
                        setOrderSyncToken(query.order, query.token)
                    } else {
                        query.setToken(prevToken)
                        query.setFailed(true)

                        Logger.w("-- return (upsertAll failed)")
                        return
                    }
                }

                // All done!
                setSyncCompleted(query.order)
            } catch (e: Exception) {
                listener?.onError(e)
                Logger.e(e)
            }
        }
    }
}
