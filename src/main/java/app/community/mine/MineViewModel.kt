/*
 * Shows the user's own posts as an observable list, with pages fetched from the repository on the
 * IO dispatcher and applied to the list on the main thread. loadPosts replaces the list with the
 * first page, and loadNext swaps the trailing paging marker (viewType 99) for the next page. Both
 * loads set the shared loading flag, and ExceptionLogger clears it when a load fails. Post events
 * from the message channel come out through postItem, and the scroll listener sets the action bar
 * alpha.
 */
package app.community.mine

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.base.MessageDialog
import app.community.repository.CommunityDataSource
import app.community.repository.Post
import app.community.repository.PostItem
import app.community.repository.ResourceProvider
import app.ext.RecyclerScrollUtils
import app.message.MessageChannels
import app.message.PostEvent
import app.livedata.Event
import app.livedata.ObservableList
import app.livedata.SingleLiveEvent
import com.jallelor.cupist.R
import com.jallelor.cupist.ui.widget.GlamNewActionbar
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consume
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MineViewModel(
    val resource: ResourceProvider,
    val repository: CommunityDataSource,
    val channelManager: MessageChannels
) : ViewModel() {

    val items = ObservableList<PostItem>()

    val pageState: MutableLiveData<Event<MessageDialog>> by lazy { MutableLiveData<Event<MessageDialog>>() }

    val actionbarState: LiveData<GlamNewActionbar.BarItem> by lazy {
        MutableLiveData<GlamNewActionbar.BarItem>(GlamNewActionbar.IconItem(resource.resources,
            R.drawable.ic_arrow_back_black_op90_24x24,
            onClick = { onBackClick() }))
    }

    val scrollAlpha: MutableLiveData<Float> by lazy { MutableLiveData(0f) }

    val backClicks = SingleLiveEvent<Unit>()

    val retrySignal = SingleLiveEvent<Unit>()

    private var loading = false

    /**
     * Added to each load's launch context, so a failure in either load reaches ExceptionLogger.
     */
    private val exceptionHandler = ExceptionLogger(this)

    val loadingState = items.getEmptyEvent()

    val postItem: LiveData<PostEvent> by lazy {
        liveData<PostEvent> {
            with(channelManager.postChannel.observe()) {
                consume {
                    for (event in this) {
                        // Events already marked with this class's hash code are skipped, so each
                        // event is emitted at most once here.
                        event.filter { !it.hasViewed(MineViewModel::class.hashCode()) }.forEach { mEvent ->
                            mEvent.markViewed((MineViewModel::class.hashCode()))
                            emit(mEvent.data)
                        }
                    }
                }
            }
        }
    }

    val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // The alpha has only two values: 0 while the list is at its top and 1 once it has
            // scrolled away.
            scrollAlpha.setValue(if (RecyclerScrollUtils.isAtTop(recyclerView)) 0f else 1f)
        }
    }

    fun updateItem(post: Post) {
        // Only the first item with a matching id changes, and a post with no match is ignored; the
        // item is changed in place and then passed to replaceElement.
        items.firstOrNull { it.post.id == post.id }?.apply {
            this.post = post
            items.replaceElement(this)
        }
    }

    fun addItem(post: Post) {
        // A new post goes to index 0, and a post whose id is already listed is dropped.
        if (items.none { it.post.id == post.id }) items.add(0, PostItem(0, post))
    }

    fun removeByPostId(postId: String) {
        items.removeWhere { it.post.id == postId }
    }

    fun loadPosts() = viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
        loading = true
        val result = withContext(Dispatchers.IO) {
            repository.getMyPosts(null)
        }
        // The list is cleared only after the fetch returns, so a failed load keeps the old items.
        items.clear()
        items.addAll(result.data)
        // The marker goes at the end only when more pages exist, and it carries the meta that
        // loadNext pages from.
        if(result.meta.hasMore()) items.add(PostItem.createMetaItem(result.meta))
        loading = false
    }

    fun loadNext(item: PostItem) = viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
        // Calls are ignored while a load is running or when the item is not the paging marker.
        if(loading || item.viewType != 99) return@launch
        loading = true
        val result = withContext(Dispatchers.IO) {
            repository.getMyPosts(item.meta)
        }
        // The used marker is removed before the next page is added, and a new marker follows only
        // if more pages remain.
        items.remove(item)
        items.addAll(result.data)
        if(result.meta.hasMore()) items.add(PostItem.createMetaItem(result.meta))
        loading = false
    }

    fun onBackClick() {
        backClicks.setValue(Unit)
    }

    fun retry() {
        retrySignal.setValue(Unit)
    }

    class ExceptionLogger(private val viewModel: MineViewModel) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

        // when recovered, loading should always be false
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
            // Without this reset, a failed fetch would leave loading true, and loadNext would
            // ignore every later call.
            viewModel.loading = false
        }
    }
}
