/*
 * Backs one community feed tab. It loads the first page of posts into an observable list and
 * appends further pages when the trailing paging item is reached. It can remove posts by post id
 * or author id, and it turns messages from the channel manager into LiveData streams.
 * `communityType` must be assigned before any load or refresh. The `loading` flag is shared by
 * both loaders and the exception handler, so only one page request runs at a time.
 */
package com.jallelor.cupist.community.ui.main

import advertisement.AdvertisementRepository
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.jallelor.cupist.community.data.CommunityType
import com.jallelor.cupist.community.data.remote.CommunityBanner
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.remote.RemoteConfigManager
import com.jallelor.cupist.statistics.data.StatisticsScreen
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import app.base.MessageDialog
import app.community.repository.CommunityDataSource
import app.community.repository.PostItem
import app.community.repository.ResourceProvider
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consume
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.livedata.Event
import app.livedata.ObservableList
import app.livedata.SingleLiveEvent
import app.message.MessageChannels
import app.statistics.LoadingTimeTracker

class MainViewModel(
    private val resource: ResourceProvider,
    val repository: CommunityDataSource,
    val advertisementRepository: AdvertisementRepository,
    val channelManager: MessageChannels,
    private val preferenceManager: PrefManager,
) : ViewModel() {

    /**
     * Reading this before it is assigned throws `UninitializedPropertyAccessException`, so the
     * owner must set it before calling `refreshIfExpired` or `loadInitialData`.
     */
    lateinit var communityType: CommunityType
    var selectedPosition = 0
    /**
     * `loadNextPage` does nothing while this is true.
     */
    private var loading = false
    /**
     * Starts at construction time, so the 30-minute window in `refreshIfExpired` runs from
     * creation until the first successful load.
     */
    private var lastRefreshTime = System.currentTimeMillis()
    /**
     * Clearing `loading` on failure keeps a failed request from blocking all later paging.
     */
    val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        exception.printStackTrace()
        loading = false
    }
    val items = ObservableList<PostItem>()
    val toastEvents by lazy { MutableLiveData<Event<MessageDialog>>() }
    val refreshTrigger = SingleLiveEvent<Unit>()

    val removedUserIds by lazy {
        liveData {
            // Each message is marked viewed for the current `selectedPosition` before it is
            // emitted. A message is therefore delivered once per position, while observers at
            // other positions still receive it.
            channelManager.idChannel.observe().consume {
                for (messages in this) {
                    for (message in messages.filterNot { it.hasViewed(selectedPosition) }) {
                        message.markViewed(selectedPosition)
                        emit(message.data)
                    }
                }
            }
        }
    }

    val postUpdates by lazy {
        liveData {
            channelManager.postChannel.observe().consume {
                for (messages in this) {
                    for (message in messages.filterNot { it.hasViewed(selectedPosition) }) {
                        message.markViewed(selectedPosition)
                        emit(message.data)
                    }
                }
            }
        }
    }

    /**
     * Parsed once, on first access. Any read or parse exception gives null, which means no banner
     * is shown.
     */
    val banner by lazy {
        try {
            val json = RemoteConfigManager.getInstance().communityBannerInfo

            Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .build()
                .adapter(CommunityBanner::class.java)
                .fromJson(json)
        } catch (ignored: Exception) {
            null
        }
    }

    fun refreshIfExpired(currentTab: CommunityType) {
        // Ignores tabs other than the one this instance serves.
        if (currentTab != communityType) return

        // Reload once the list is older than 30 minutes
        if (System.currentTimeMillis() >= lastRefreshTime + 1800000) {
            // For example, with the last refresh at t, a call at t + 1,800,000 ms or later reloads
            // the feed.
            loadInitialData()
        }
    }

    fun removePostsByUser(userId: String) {
        items.removeWhere { item -> item.post.author.id == userId }
    }

    fun requestRefresh() {
        refreshTrigger.value = Unit
    }

    fun removePost(postId: String) {
        items.removeWhere { item -> item.post.id == postId }
    }

    fun loadInitialData() = viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
        loading = true

        LoadingTimeTracker.markLoadingStart(StatisticsScreen.TabAppeal)

        repository.initRequestExposureSetting()
        // Ad setup runs as a child coroutine alongside the feed fetch. Its errors are only
        // printed, but cancellation is rethrown so the scope can cancel it normally.
        if (communityType == CommunityType.Appeal) launch(Dispatchers.Default + exceptionHandler) {
            try {
                advertisementRepository.initAdvertisementSetting()
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                e.printStackTrace()
            }
        }

        val feed = withContext(Dispatchers.Default) {
            repository.getPosts(communityType == CommunityType.Appeal, null, null)
        }

        // This is only reached after the fetch succeeds, so a failed load leaves the old timestamp
        // in place.
        lastRefreshTime = System.currentTimeMillis()

        // The list is cleared only after new data arrives, so a failed fetch keeps the old items
        // on screen.
        items.clear()

        // Resulting order: the optional banner, then the posts, then a trailing paging item if
        // more pages exist.
        if (communityType == CommunityType.Appeal) {
            val communityBanner = banner
            if (communityBanner != null && communityBanner.isValid) {
                items.add(PostItem.createBannerItem(communityBanner))
            }
        }
        items.addAll(feed.data)

        if (feed.meta.hasNextPage()) {
            items.add(PostItem.createMetaItem(feed.meta))
        }

        loading = false

        LoadingTimeTracker.reportLoadingFinished(StatisticsScreen.TabAppeal)
    }

    /**
     * Expects the item just reached in the list. Any item that is not the paging item is ignored.
     */
    fun loadNextPage(item: PostItem) = viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
        if (loading) return@launch

        // 99 marks the paging item that holds the next page's meta
        if (item.viewType == 99) {
            loading = true

            val feed = withContext(Dispatchers.Default) {
                repository.getPosts(communityType == CommunityType.Appeal, null, item.meta)
            }

            // The old paging item is removed before appending, so at most one stays at the end.
            items.removeWhere { it.viewType == 99 }
            items.addAll(feed.data)

            if (feed.meta.hasNextPage()) {
                items.add(PostItem.createMetaItem(feed.meta))
            }

            loading = false
        }
    }

}
