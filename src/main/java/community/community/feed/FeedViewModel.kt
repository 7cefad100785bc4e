/*
 * Backs a paginated community feed. loadInitial fills postList with the first page, and next swaps
 * the trailing meta item (viewType 99) for the following page; on the Appeal type, insertAds
 * weaves ad items (viewType 1) between posts (viewType 0). The scroll listener marks visible posts
 * read and logs view counts. Three message channels are exposed as LiveData whose events are
 * handed out once per message. The mutation methods edit items in place and call replaceElement to
 * notify observers, while the shared loading flag, reset by FeedExceptionHandler on failure, keeps
 * next from overlapping a running load.
 */
package community.feed

import advertisement.AdvertisementRepository
import app.statistics.StatisticsFacade
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.message.CommentEvent
import app.message.MessageChannels
import app.message.PostEvent
import com.jallelor.cupist.R
import com.jallelor.cupist.community.data.CommunityType
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.statistics.sha1
import com.jallelor.cupist.statistics.toStatisticsAgeGroup
import com.jallelor.cupist.time.data.source.TimeDataSource
import com.jallelor.cupist.ui.widget.GlamNewActionbar
import app.livedata.Event
import app.livedata.ObservableList
import app.livedata.SingleLiveEvent
import app.community.repository.CommentUtils
import app.community.repository.CommunityDataSource
import app.community.repository.Post
import app.community.repository.PostComment
import app.community.repository.PostItem
import app.community.repository.ResourceProvider
import app.base.MessageDialog
import app.ext.RecyclerScrollUtils
import java.util.Date
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.math.max

class FeedViewModel(
    val resource: ResourceProvider,
    val repository: CommunityDataSource,
    private val profileRepository: ProfileDataSource,
    val timeRepository: TimeDataSource,
    val advertisementRepository: AdvertisementRepository,
    val channelManager: MessageChannels
) : ViewModel() {

    /**
     * Set by loadInitial and next and cleared when they finish or when a launched coroutine fails;
     * next returns immediately while it is true.
     */
    private var loading = false
    /**
     * Only grows: each idle scroll takes the max with the number of posts counted so far, so
     * scrolling back up never lowers it.
     */
    var viewCount: Int = 0
    /**
     * Starts at -1 so the first idle scroll always counts as a change; a first value of 0 is
     * stored but not logged.
     */
    var lastReportedViewCount = -1
    /**
     * Sent as the cursor by loadInitial; no code here reassigns it.
     */
    var cursor: String = ""
    private var nextCursor: String = ""
    /**
     * Holds creation time until loadInitial receives a non-null server time.
     */
    var lastRefreshTime = Date()

    /**
     * Shared by every coroutine launched here, so any failure also clears loading.
     */
    private val exceptionHandler = FeedExceptionHandler(this@FeedViewModel)

    /**
     * Mixes posts (viewType 0), ad items (viewType 1) and at most one trailing meta item (viewType
     * 99).
     */
    val postList: ObservableList<PostItem> = ObservableList()

    val communityTypeState: MutableLiveData<CommunityType> by lazy {
        MutableLiveData(CommunityType.Appeal)
    }

    val communityTitle: LiveData<String> = communityTypeState.map {
        if (it == CommunityType.Appeal) resource.appealTitle else resource.defaultTitle
    }

    val actionBarState: LiveData<GlamNewActionbar.BarItem> by lazy {
        MutableLiveData<GlamNewActionbar.BarItem>(GlamNewActionbar.IconItem(resource.resources, R.drawable.ic_arrow_back_black_op90_24x24) {
            onBackClicked()
        })
    }

    val refreshEvent: SingleLiveEvent<Unit> = SingleLiveEvent()

    val alphaState: MutableLiveData<Float> by lazy {
        MutableLiveData(0f)
    }

    /**
     * The class hashCode is the viewer key, so a message marked by any FeedViewModel instance is
     * skipped by all instances; marking happens before emit so a repeated batch does not re-emit
     * it.
     */
    val postState: LiveData<PostEvent> by lazy {
        liveData {
            channelManager.postChannel.observe().consumeEach { list ->
                // Skip messages this screen has already consumed
                list.filter { !it.hasViewed(FeedViewModel::class.hashCode()) }
                    .forEach {
                        it.markViewed(FeedViewModel::class.hashCode())
                        emit(it.data)
                    }
            }
        }
    }

    /**
     * Same once-only delivery as postState, for comment events.
     */
    val commentState: LiveData<CommentEvent> by lazy {
        liveData {
            channelManager.commentChannel.observe().consumeEach { list ->
                list.filter { !it.hasViewed(FeedViewModel::class.hashCode()) }
                    .forEach {
                        it.markViewed(FeedViewModel::class.hashCode())
                        emit(it.data)
                    }
            }
        }
    }

    /**
     * Same once-only delivery, carrying a user id string.
     */
    val removedUserState: LiveData<String> by lazy {
        liveData {
            channelManager.idChannel.observe().consumeEach { list ->
                list.filter { !it.hasViewed(FeedViewModel::class.hashCode()) }
                    .forEach {
                        it.markViewed(FeedViewModel::class.hashCode())
                        emit(it.data)
                    }
            }
        }
    }

    val messageEvent: MutableLiveData<Event<MessageDialog>> by lazy {
        MutableLiveData()
    }

    val scrollEvent: SingleLiveEvent<Int> = SingleLiveEvent()

    val scrollListener = object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: androidx.recyclerview.widget.RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE) {
                // GridLayoutManager extends LinearLayoutManager, so both branches give the same
                // call; any other layout manager treats position 0 as the last visible one.
                val lastVisibleItemPosition = when (recyclerView.layoutManager) {
                    is androidx.recyclerview.widget.GridLayoutManager -> {
                        (recyclerView.layoutManager as androidx.recyclerview.widget.GridLayoutManager).findLastVisibleItemPosition()
                    }
                    is androidx.recyclerview.widget.LinearLayoutManager -> {
                        (recyclerView.layoutManager as androidx.recyclerview.widget.LinearLayoutManager).findLastVisibleItemPosition()
                    }
                    else -> {
                        0
                    }
                }
                // Index is the position in postList, ads and meta included, so only posts count:
                // with [post, ad, post, post] and last visible 2, the list has two posts.
                val list = postList.filterIndexed { index, postItem ->
                    postItem.viewType == 0 && index <= lastVisibleItemPosition
                }

                viewCount = max(viewCount, list.size)
                // Already-read posts are skipped and the rest flagged read locally, so each id is
                // sent to the server at most once per item.
                val ids = list.filterNot { it.post.isRead }.map {
                    it.post.apply { isRead = true }.id
                }.toMutableList()

                // Logging only on change avoids repeated events when idle scrolls show the same
                // count.
                if (viewCount != lastReportedViewCount) {
                    lastReportedViewCount = viewCount
                    if (viewCount > 0) {
                        StatisticsFacade.newEventBuilder()
                            .analytics()
                            .logEvent(
                                "arrive_at_appeal_feed_item",
                                bundleOf("view_count" to viewCount)
                            )
                    }
                }


                // Called even with no new ids; readPosts returns early on an empty list.
                readPosts(ids)
            }
        }

        override fun onScrolled(recyclerView: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Alpha 0 at the top and 1 otherwise.
            alphaState.value =
                (if (RecyclerScrollUtils.isAtTop(
                        recyclerView
                    )
                ) 0f else 1f)
        }
    }

    // Interleaves ad placeholders into the page at the configured interval
    private fun insertAds(sourceList: List<PostItem>): List<PostItem> {
        // Existing ads give the next ad its index, so ad numbering continues across pages. The
        // countdown starts at the interval for the first page with ads and at the preload count
        // afterwards; leftover countdown from the previous page is dropped. With interval 3 and
        // preload 5, the first ad goes before the fourth post and the next before the ninth.
        var adsCount = postList.filter { it.viewType == 1 }.size
        var index = if (adsCount == 0) {
            advertisementRepository.getAdInterval()
        } else {
            advertisementRepository.getAdPreloadCount()
        }
        val newList = mutableListOf<PostItem>()

        sourceList.forEach {
            // The countdown resets even if the ad at this index is not loaded, so that slot is
            // skipped rather than retried on the next post.
            if (advertisementRepository.isAdEnabled() && index <= 0) {
                index = advertisementRepository.getAdPreloadCount()
                if (advertisementRepository.isAdLoaded(adsCount)) {
                    newList.add(PostItem.createAdItem(adsCount))
                    adsCount += 1
                }
            }
            newList.add(it)
            index -= 1
        }

        return newList
    }


    fun removeComment(postId: String, commentId: String) {
        // Unknown post ids are ignored; CommentUtils edits the comment list in place before the
        // item is re-published.
        postList.find { it.post.id == postId }?.let { post ->
            CommentUtils.removeComment(
                post.post.comments, commentId
            )
            postList.replaceElement(post)
        }
    }

    fun updateComment(comment: PostComment) {
        // Only replaces a comment already present; an unknown post, parent or comment id leaves
        // the list untouched.
        val post = postList.find { it.post.id == comment.postId } ?: return
        if (comment.hasParent) {
            val parentComment =
                post.post.comments
                    .find { it.id == comment.parentId }
                    ?: return
            val existingChild =
                parentComment.children.indexOfFirst { it.id == comment.id }
            if (existingChild >= 0) {
                // Remove-then-add moves the updated comment to the end of its list rather than
                // keeping its position.
                parentComment.children.removeAt(existingChild)
                parentComment.children.add(comment)
                postList.replaceElement(post)
            }
        } else {
            val existingComment =
                post.post.comments.indexOfFirst { it.id == comment.id }
            if (existingComment >= 0) {
                post.post.comments.removeAt(existingComment)
                post.post.comments.add(comment)
                postList.replaceElement(post)
            }
        }
    }

    fun updatePost(data: Post, isRemoveOnly: Boolean) {
        val post = postList.find { it.post.id == data.id } ?: return
        // Compared before the overwrite below, since afterwards the types would always match.
        val shouldRemove = post.post.type != data.type
        // When isRemoveOnly is true, mergeFrom updates the existing Post object; otherwise the
        // item gets the new instance.
        if (isRemoveOnly) {
            post.post.mergeFrom(data)
        } else {
            post.post = data
        }
        // A post whose type changed no longer belongs in this feed and is dropped.
        if (shouldRemove) {
            postList.remove(post)
        } else {
            postList.replaceElement(post)
        }
    }

    fun addComment(comment: PostComment) {
        // Comments flagged isBlockedWithAuthor are ignored; all others are added here.
        if (!comment.isBlockedWithAuthor) {
            postList.find { it.post.id == comment.postId }?.let { post ->
                if (comment.hasParent) {
                    // Replies go at the end of the parent's children; if the parent is not found
                    // the method returns without re-publishing.
                    post.post.comments.find { it.id == comment.parentId }
                        ?.children?.add(comment) ?: return

                    postList.replaceElement(post)
                } else {
                    // Top-level comments are inserted at index 0, the head of the list.
                    post.post.comments.add(0, comment)

                    postList.replaceElement(post)
                }
            }
        }
    }

    fun onBackClicked() {
        // Back press only fires refreshEvent; any navigation is left to the event's observer.
        refreshEvent.value = Unit
    }

    /**
     * Does not check loading itself, so it can run beside next; the old items stay shown until the
     * new page arrives.
     */
    fun loadInitial() = viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
        loading = true

        val timeDto = withContext(Dispatchers.IO) {
            timeRepository.getTime()
        }

        timeDto?.let {
            lastRefreshTime = it.time
        }

        advertisementRepository.initAdvertisementSetting()

        // Read before the request so the ad decision uses the type in effect when loading began.
        val communityType = communityTypeState.value ?: CommunityType.Appeal
        val dto = withContext(Dispatchers.IO) {
            repository.getPosts(
                false, cursor, null
            )
        }

        // Clearing also drops old ads, so insertAds counts zero ads and uses the first-ad
        // interval.
        postList.clear()
        if (communityType == CommunityType.Appeal) {
            postList.addAll(insertAds(dto.data))
        } else {
            postList.addAll(dto.data)
        }
        if (dto.meta.hasNext) {
            postList.add(PostItem.createMetaItem(dto.meta))
        }

        loading = false
    }

    /**
     * Only a meta item starts a load, and only when none is running; the page is chosen by
     * item.meta, not by cursor.
     */
    fun next(item: PostItem) = viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
        if (loading) {
            return@launch
        }

        if (item.viewType == 99) {
            loading = true

            val communityType = communityTypeState.value ?: CommunityType.Appeal
            val dto = withContext(Dispatchers.IO) {
                repository.getPosts(
                    false, null, item.meta
                )
            }

            // The old meta item goes first so the new page is appended after the last post and at
            // most one meta item remains.
            postList.removeWhere { it.viewType == 99 }
            if (communityType == CommunityType.Appeal) {
                postList.addAll(insertAds(dto.data))
            } else {
                postList.addAll(dto.data)
            }
            if (dto.meta.hasNext) {
                postList.add(PostItem.createMetaItem(dto.meta))
            }

            loading = false
        }
    }

    /**
     * Server-side read marking runs on IO; local isRead flags were already set by the scroll
     * listener.
     */
    fun readPosts(postIds: List<String>) = viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
        if (postIds.isEmpty()) {
            return@launch
        }

        withContext(Dispatchers.IO) {
            repository.markPostsRead(postIds)
        }
    }

    fun removePostsByUser(userId: String) {
        // Drops every item whose author matches, including more than one post.
        postList.removeWhere { it.post.author.id == userId }
    }

    fun removePost(postId: String) {
        postList.removeWhere { it.post.id == postId }
    }

    /**
     * The like event is logged only after setPostLiked returns; if it throws, the handler catches
     * it and nothing is logged.
     */
    fun toggleUp(
        post: Post,
        flag: Boolean
    ) = viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
        withContext(Dispatchers.IO) {
            repository.setPostLiked(post.id, flag)
        }

        if (flag) {
            // The author id goes through sha1() before logging, and age is sent raw and as a
            // group.
            StatisticsFacade.logEventWithBundle(
                "give_appeal_up",
                bundleOf(
                    "source" to "appeal_feed",
                    "up_path" to "feed_view",
                    "appeal_id" to post.id,
                    "appeal_type" to post.getContentType(),
                    "is_enabled_to_comment" to post.isCommentEnabled,
                    "is_with_topic" to post.topic.isNotEmpty(),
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

    fun setNextCursor(value: String) {
        nextCursor = value
    }

    fun getProfilePictureSmall(): String {
        // Falls back to an empty string when the repository returns null.
        return profileRepository.getProfilePictureSmall(true).orEmpty()
    }

    /**
     * On failure it prints the stack trace and clears loading so next can run again; postList
     * keeps whatever was added before the error.
     */
    private class FeedExceptionHandler(private val viewModel: FeedViewModel) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
            viewModel.loading = false
        }
    }
}
