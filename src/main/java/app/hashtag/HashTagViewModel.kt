package app.hashtag

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.community.repository.CommunityDataSource
import app.community.repository.Post
import app.community.repository.PostItem
import app.community.repository.ResourceProvider
import app.base.MessageDialog
import app.livedata.Event
import app.livedata.ObservableList
import app.livedata.SingleLiveEvent
import app.message.MessageChannels
import app.message.PostEvent
import app.ext.RecyclerScrollUtils
import com.jallelor.cupist.R
import com.jallelor.cupist.ui.widget.GlamNewActionbar
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.consume

class HashTagViewModel(
        val resource: ResourceProvider,
        val repository: CommunityDataSource,
        val channelManager: MessageChannels
) : ViewModel() {

    /**
     * Set while a page request is in flight, so next() skips further requests until this one
     * finishes or fails.
     */
    private var loading: Boolean = false

    /**
     * Clears the loading flag on any failure in init() or next(), so one failed request does not
     * block later pages; the error is only printed and the list stays as it was.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, e ->
        e.printStackTrace()
        loading = false
    }

    val items = ObservableList<PostItem>()
    val loadingState: LiveData<Boolean> = items.getEmptyEvent()
    val messages by lazy { MutableLiveData<Event<MessageDialog>>() }

    private val keywordLiveData = run { MutableLiveData<String>() }
    fun getKeywordLiveData(): MutableLiveData<String> {
        return keywordLiveData
    }

    val scrollAlpha by lazy { MutableLiveData<Float>(0F) }

    private val _actionBar by lazy {
        MutableLiveData<GlamNewActionbar.BarItem>(
                GlamNewActionbar.IconItem(
                        resource.getResources(),
                        leftDrawable = R.drawable.ic_arrow_back_black_op90_24x24,
                        onClick = { navigateBack() }
                )
        )
    }

    val actionBar: LiveData<GlamNewActionbar.BarItem>
        get() = _actionBar

    val navigationEvents = SingleLiveEvent<Unit>()

    fun navigateBack() {
        navigationEvents.value = Unit
    }

    val tagEvents = SingleLiveEvent<String>()


    /**
     * Starts collecting the id channel once observed. Each message not yet marked under this
     * class's hash code is marked and then emitted, so a message delivered again is emitted only
     * once. The key is shared by every instance of this view model class.
     */
    val removedUserReceived: LiveData<String> by lazy {
        liveData {
            channelManager.idChannel.observe().consume {
                for (messages in this) {
                    messages.filter {
                        !it.hasViewed(HashTagViewModel::class.hashCode())
                    }.forEach { message ->
                        message.markViewed(HashTagViewModel::class.hashCode())
                        emit(message.data)
                    }
                }
            }
        }
    }

    /**
     * Works like removedUserReceived, but on the post channel, and it emits PostEvent data.
     */
    val postReceived: LiveData<PostEvent> by lazy {
        liveData {
            channelManager.postChannel.observe().consume {
                for (messages in this) {
                    messages.filter {
                        !it.hasViewed(HashTagViewModel::class.hashCode())
                    }.forEach { message ->
                        message.markViewed(HashTagViewModel::class.hashCode())
                        emit(message.data)
                    }
                }
            }
        }
    }

    val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            // The alpha is 0 while the list sits at its top and 1 once it scrolls away, with no
            // values in between.
            scrollAlpha.value = if (RecyclerScrollUtils.isAtTop(recyclerView)) 0f else 1f
        }
    }

    private var keyword: String = ""

    fun getKeyword(): String {
        return keyword
    }

    /**
     * Keeps the plain field and the LiveData in step. Because LiveData.setValue is used, this must
     * be called on the main thread.
     */
    fun setKeyword(value: String) {
        this.keyword = value
        keywordLiveData.value = value
    }

    private var userId: String = ""

    fun getUserId(): String {
        return userId
    }

    /**
     * Must be set before init() or next(), because both send this value as hashTagId.
     */
    fun setUserId(value: String) {
        this.userId = value
    }

    /**
     * Only the first item whose post id matches is updated, in place, and then the list is told to
     * redraw it. If no id matches, nothing happens.
     */
    fun updateItem(data: Post) {
        val index = items.firstOrNull {
            it.post.id == data.id
        } ?: return

        index.post = data
        items.replaceElement(index)
    }

    /**
     * Only the trailing meta row can trigger paging. Its meta is passed to the repository as the
     * cursor for the next page.
     */
    fun next(item: PostItem): Job {
        return viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
            // view type 99 is the trailing "load more" row
            if (loading || item.viewType != 99) return@launch

            loading = true

            val postResponse = withContext(Dispatchers.IO) {
                repository.getPostsByHashTag(
                        true,
                        startPostId = null,
                        hashTagId = userId,
                        hashTagText = keyword,
                        meta = item.meta
                )
            }

            // The old meta row is removed before the new page is appended. If more data exists, a
            // fresh meta row built from the response is added, so it stays last. For example, [p1,
            // p2, meta] becomes [p1, p2, p3, p4, meta'] when hasMore is true.
            items.remove(item)
            items.addAll(postResponse.data)

            if (postResponse.meta.hasMore) {
                items.add(PostItem.createMetaItem(postResponse.meta))
            }

            loading = false

        }
    }

    fun postCurrentTag() {
        tagEvents.value = keyword
    }

    fun removePostById(postId: String) {
        // Removes every item with the matching post id, not just the first.
        items.removeWhere {
            it.post.id == postId
        }
    }

    fun removeUserPosts(userId: String) {
        items.removeWhere {
            it.post.author.id == userId
        }
    }

    /**
     * Unlike next(), this does not check the loading flag. The list is cleared only after the
     * response arrives, so the old items stay visible until then, and they stay as they are if the
     * request fails.
     */
    fun init(): Job {
        return viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
            loading = true
            val posts = withContext(Dispatchers.IO) {
                repository.getPostsByHashTag(true, startPostId = null,
                        hashTagId = userId, hashTagText = keyword, meta = null)
            }

            items.clear()
            items.addAll(posts.data)
            if (posts.meta.hasMore) {
                items.add(PostItem.createMetaItem(posts.meta))
            }

            loading = false
        }
    }
}
