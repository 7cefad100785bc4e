/*
 * Loads the posts for one hashtag into an observable list and keeps that list in step with the
 * screen and with app-wide messages. init() loads the first page and next() loads each page after
 * it. Both pass each page through mergeAdvertisements to insert ad items, and both end the list
 * with a paging meta item (view type 99) while more pages exist. The shared loading flag stops
 * next() from running during another load. The scroll listener marks visible posts as read. The
 * remove, update and add methods edit posts in place, then call replaceElement so observers of the
 * list redraw the changed row.
 */
package app.hashtag

import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import advertisement.AdvertisementRepository
import app.base.MessageDialog
import app.community.repository.CommentUtils
import app.community.repository.CommunityDataSource
import app.community.repository.Post
import app.community.repository.PostComment
import app.community.repository.PostItem
import app.community.repository.ResourceProvider
import app.ext.RecyclerScrollUtils
import app.message.CommentEvent
import app.message.MessageChannels
import app.message.PostEvent
import app.statistics.StatisticsFacade
import app.livedata.Event
import app.livedata.ObservableList
import app.livedata.SingleLiveEvent
import com.jallelor.cupist.R
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.statistics.sha1
import com.jallelor.cupist.statistics.toStatisticsAgeGroup
import com.jallelor.cupist.time.data.source.TimeDataSource
import com.jallelor.cupist.ui.widget.GlamNewActionbar
import java.util.Date
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HashTagFeedViewModel(
    val resource: ResourceProvider,
    val repository: CommunityDataSource,
    private val profileRepository: ProfileDataSource,
    val timeRepository: TimeDataSource,
    val advertisementRepository: AdvertisementRepository,
    val channelManager: MessageChannels
) : ViewModel() {
    /**
     * Set for the duration of init() and next(), and read only by next() to drop overlapping page
     * requests.
     */
    private var loading = false

    /**
     * Clearing loading here means a failed request does not block all later paging. The failure
     * happens before the list is touched, so items keep their previous contents.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, e ->
        e.printStackTrace()
        loading = false
    }

    private val items = ObservableList<PostItem>()

    private val hashtagTitleLiveData: MutableLiveData<String> = run { MutableLiveData<String>() }

    /**
     * Clicking this icon calls refresh(), which only fires refreshEvent for an observer to act on.
     */
    private val actionbarLiveData: LiveData<GlamNewActionbar.BarItem> = run {
        MutableLiveData<GlamNewActionbar.BarItem>(
            GlamNewActionbar.IconItem(resource.getResources(), R.drawable.ic_arrow_back_black_op90_24x24) {
                refresh()
            }
        )
    }

    /**
     * Starts at 0 and is set to 0 while the list is at the top and 1 otherwise, on every scroll
     * callback.
     */
    private val scrollAlphaLiveData: MutableLiveData<Float> = run { MutableLiveData<Float>(0f) }

    private val toastEvent = run { MutableLiveData<Event<MessageDialog>>() }
    private val removedUserEvent = SingleLiveEvent<String>()
    private val refreshEvent = SingleLiveEvent<Unit>()

    /**
     * lazy means nothing is collected until this property is first read, and the liveData block
     * collects only while the LiveData is active. Messages that already carry this class's viewed
     * mark are skipped, and each one is marked before it is emitted, so a message sent again in a
     * later batch is emitted once.
     */
    val removedUserReceived: LiveData<String> by lazy {
        liveData {
            channelManager.idChannel.observe().consumeEach { messages ->
                for (message in messages.filter { !it.hasViewed(HashTagFeedViewModel::class.hashCode()) }) {
                    message.markViewed(HashTagFeedViewModel::class.hashCode())
                    emit(message.data)
                }
            }
        }
    }

    /**
     * Follows the same mark-then-emit rule as removedUserReceived, applied to post events.
     */
    val postReceived: LiveData<PostEvent> by lazy {
        liveData {
            channelManager.postChannel.observe().consumeEach { messages ->
                for (message in messages.filter { !it.hasViewed(HashTagFeedViewModel::class.hashCode()) }) {
                    message.markViewed(HashTagFeedViewModel::class.hashCode())
                    emit(message.data)
                }
            }
        }
    }

    /**
     * Follows the same mark-then-emit rule as removedUserReceived, applied to comment events.
     */
    val postCommentReceived: LiveData<CommentEvent> by lazy {
        liveData {
            channelManager.commentChannel.observe().consumeEach { messages ->
                for (message in messages.filter { !it.hasViewed(HashTagFeedViewModel::class.hashCode()) }) {
                    message.markViewed(HashTagFeedViewModel::class.hashCode())
                    emit(message.data)
                }
            }
        }
    }

    private val scrollPositionEvent = SingleLiveEvent<Int>()

    val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            // The check runs only when scrolling settles, not on every frame. For a layout manager
            // other than Grid or Linear, lastVisiblePosition is 0, so only the item at index 0 can
            // qualify.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val lastVisiblePosition = when (val lm = recyclerView.layoutManager) {
                    is GridLayoutManager -> lm.findLastVisibleItemPosition()
                    is LinearLayoutManager -> lm.findLastVisibleItemPosition()
                    else -> 0
                }

                // view type 0 is a regular post
                val ids = mutableListOf<PostItem>()
                for ((index, item) in items.withIndex()) {
                    // Every unread regular post from index 0 up to the last visible index
                    // qualifies, including ones already scrolled past. For example, with last
                    // visible 5, any unread type-0 items at indexes 0 to 5 are collected.
                    if (item.viewType == 0 && index <= lastVisiblePosition) {
                        if (!item.post.isRead) {
                            ids.add(item)
                        }
                    }
                }

                ids.forEach {
                    // Marking posts read locally before the request is sent stops the next idle
                    // event from sending the same ids again, even if that request fails.
                    it.post.isRead = true
                }
                read(ids.map { it.post.id })
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            scrollAlphaLiveData.value = if (RecyclerScrollUtils.isAtTop(recyclerView)) {
                0f
            } else {
                1f
            }
        }
    }

    /**
     * source is passed to the like event in toggleUp. cursor is both the hashtag query and the
     * title. filter goes to every page request. startPostId goes only to the first page.
     */
    var source = ""
    var startPostId: String? = null
    var cursor = ""
    var filter = ""
    private var lastUpdated = Date()

    /**
     * Order matters here. The title is set first. Server time replaces lastUpdated only when
     * getTime returns non-null. Ad settings are initialised before mergeAdvertisements reads them.
     * Finally the first page replaces the whole list, so calling init() again reloads from the
     * start.
     */
    fun init(): Job = viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
        loading = true
        hashtagTitleLiveData.value = cursor

        withContext(Dispatchers.IO) { timeRepository.getTime() }?.let {
            lastUpdated = it.time
        }

        advertisementRepository.initAdvertisementSetting()

        val response = withContext(Dispatchers.IO) {
            repository.getPostsByHashTag(false, startPostId, filter, cursor, null)
        }
        // The list is cleared before mergeAdvertisements runs, so on this path it finds no
        // existing ads and starts counting from the ad interval.
        items.clear()
        items.addAll(mergeAdvertisements(response.data))
        // The meta item carries the paging state that next() passes back to the repository.
        // Without it, next() has nothing to accept.
        if (response.meta.hasNext) {
            items.add(PostItem.createMetaItem(response.meta))
        }

        loading = false
    }

    fun getItems(): ObservableList<PostItem> {
        return items
    }

    fun setLastUpdated(date: Date) {
        this.lastUpdated = date
    }

    fun getToastEvent(): MutableLiveData<Event<MessageDialog>> = toastEvent

    fun getHashtagTitleLiveData(): MutableLiveData<String> = hashtagTitleLiveData
    fun getActionbarLiveData(): LiveData<GlamNewActionbar.BarItem> = actionbarLiveData

    fun getScrollAlphaLiveData(): MutableLiveData<Float> = scrollAlphaLiveData

    fun getRefreshEvent(): SingleLiveEvent<Unit> = refreshEvent
    fun refresh() {
        refreshEvent.value = Unit
    }

    fun getScrollPositionEvent(): SingleLiveEvent<Int> = scrollPositionEvent

    fun getRemovedUserEvent(): SingleLiveEvent<String> = removedUserEvent
    fun publishCursor() {
        removedUserEvent.value = cursor
    }

    // view type 99 is the paging meta item at the end of the list
    fun next(item: PostItem): Job = viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
        // Only the type-99 meta item starts a load, and calls made while loading is set are
        // ignored rather than queued.
        if (loading || item.viewType != 99) {
            return@launch
        }

        loading = true
        val response = withContext(Dispatchers.IO) {
            repository.getPostsByHashTag(false, null, filter, cursor, item.meta)
        }
        // The old meta item is removed before appending, so at most one meta item stays at the end
        // of the list.
        items.removeWhere { it.viewType == 99 }
        items.addAll(mergeAdvertisements(response.data))
        if (response.meta.hasNext) {
            items.add(PostItem.createMetaItem(response.meta))
        }
        loading = false
    }

    fun read(postIds: List<String>): Job = viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
        // An empty id list makes no repository call. This happens when a scroll finds nothing new.
        if (postIds.isNotEmpty()) {
            withContext(Dispatchers.IO) {
                repository.markPostsRead(postIds)
            }
        }
    }

    fun removeComment(postId: String, commentId: String) {
        // Only the first item whose post id matches is changed.
        items.firstOrNull { it.post.id == postId }?.let {
            CommentUtils.removeComment(it.post.comments, commentId)
            items.replaceElement(it)
        }
    }

    fun removeUserPosts(userId: String) {
        items.removeWhere { it.post.author.id == userId }
    }

    fun removePost(postId: String) {
        items.removeWhere { it.post.id == postId }
    }

    /**
     * The updated comment is only applied if it already exists. It is removed and re-added at the
     * end of its list, so it moves to the last position. Replies are looked up only among the
     * post's top-level comments.
     */
    fun updateReply(comment: PostComment) {
        items.firstOrNull { it.post.id == comment.postId }?.also { item ->
            if (comment.hasParent) {
                item.post.comments.firstOrNull { it.id == comment.parentId }?.let { parent ->
                    val index = parent.children.indexOfFirst { it.id == comment.id }
                    if (index >= 0) {
                        parent.children.removeAt(index)
                        parent.children.add(comment)
                        items.replaceElement(item)
                    }
                }
            } else {
                val index = item.post.comments.indexOfFirst { it.id == comment.id }
                if (index >= 0) {
                    item.post.comments.removeAt(index)
                    item.post.comments.add(comment)
                    items.replaceElement(item)
                }
            }
        }
    }

    /**
     * With merge, the new data is folded into the existing post object. Without merge, the post is
     * replaced outright. Either way the row is refreshed.
     */
    fun updatePost(data: Post, merge: Boolean) {
        items.firstOrNull { it.post.id == data.id }?.let {
            if (merge) {
                it.post.mergeFrom(data)
            } else {
                it.post = data
            }
            items.replaceElement(it)
        }
    }

    fun addComment(comment: PostComment) {
        // Only comments with isWriter set are added. A top-level comment goes to the front of the
        // post's comments, and a reply goes to the end of its parent's children. A reply whose
        // parent is not found is dropped.
        if (comment.isWriter) {
            items.firstOrNull { it.post.id == comment.postId }?.let { post ->
                if (comment.hasParent) {
                    post.post.comments.firstOrNull { it.id == comment.parentId }?.let { parent ->
                        parent.children.add(comment)
                        items.replaceElement(post)
                    }
                } else {
                    post.post.comments.add(0, comment)
                    items.replaceElement(post)
                }
            }
        }
    }

    fun toggleUp(post: Post, up: Boolean): Job = viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
        withContext(Dispatchers.IO) {
            repository.setPostLiked(post.id, up)
        }

        // The event is logged only for an up, and only after setPostLiked returns without
        // throwing. The author id is passed through sha1 before it is logged.
        if (up) {
            StatisticsFacade.logEventWithBundle(
                "give_appeal_up",
                bundleOf(
                    "source" to source,
                    "up_path" to "feed_view",
                    "appeal_id" to post.id,
                    "appeal_type" to post.getContentType(),
                    "is_enabled_to_comment" to post.isCommentEnabled,
                    "is_with_topic" to (post.topic.isNotEmpty()),
                    "is_with_hashtag" to post.hashTags.isNotEmpty(),
                    "num_of_hashtags" to post.hashTags.size,
                    "num_of_ups" to post.upCount,
                    "num_of_replies" to post.commentCount,
                    "target_user_id" to post.author.id.sha1(),
                    "target_user_service_age" to post.author.age,
                    "target_user_service_age_group" to post.author.age.toStatisticsAgeGroup()
                )
            )
        }
    }

    // view type 1 is an advertisement slot
    private fun mergeAdvertisements(source: List<PostItem>): MutableList<PostItem> {
        val temp = items.filter { it.viewType == 1 }
        var position = if (temp.isEmpty()) {
            advertisementRepository.getAdInterval()
        } else {
            advertisementRepository.getAdPreloadCount()
        }
        var count = temp.size
        val result = mutableListOf<PostItem>()
        val iterator = source.iterator()
        while (iterator.hasNext()) {
            // Example: with interval 3, preload 5, no ads yet and ten posts p1 to p10, the result
            // is p1 p2 p3 ad0 p4 p5 p6 p7 p8 ad1 p9 p10. If an ad is not loaded, its slot is
            // skipped but the countdown still resets, and count stays the same so the next slot
            // tries the same index.
            if (advertisementRepository.isAdEnabled() && position <= 0) {
                position = advertisementRepository.getAdPreloadCount()
                if (advertisementRepository.isAdLoaded(count)) {
                    result.add(PostItem.createAdItem(count))
                    count++
                }
            }

            result.add(iterator.next())
            position--
        }

        return result
    }
}
