/*
 * Holds a paged list of users for targetUserId. It fills an ObservableList from
 * repository.getPostLikers on the IO dispatcher, and it appends a type-1 row while the response
 * meta reports more pages. loadInitial replaces the whole list. loadNext swaps the type-1 row for
 * the next page. Both share the isLoading flag, so only one load runs at a time. An ApiException
 * with status 400 fires refreshTrigger, as does the action bar icon. removedUserIdLiveData relays
 * ids from a message channel, and scrollListener drives the action bar's 0/1 value.
 */
package community.uplist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.base.MessageDialog
import app.community.repository.CommunityDataSource
import app.community.repository.ResourceProvider
import app.community.repository.UpListItem
import app.ext.RecyclerScrollUtils
import app.livedata.Event
import app.livedata.ObservableList
import app.livedata.SingleLiveEvent
import app.message.MessageChannels
import com.jallelor.cupist.R
import com.jallelor.cupist.community.data.remote.ApiException
import com.jallelor.cupist.ui.widget.GlamNewActionbar
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UPListViewModel(
    val resource: ResourceProvider,
    val repository: CommunityDataSource,
    val channelManager: MessageChannels
) : ViewModel() {

    /**
     * Set before each request and cleared in finally or by ErrorLogHandler, so a failed load never
     * leaves later loads blocked.
     */
    var isLoading = false
    /**
     * Catches anything that escapes the try blocks and resets isLoading.
     */
    private val exceptionHandler = ErrorLogHandler()

    val items = ObservableList<UpListItem>()

    /**
     * The back-arrow icon's click requests a refresh through refreshTrigger rather than doing
     * anything else.
     */
    val actionbarLiveData: LiveData<GlamNewActionbar.BarItem> by lazy {
        MutableLiveData<GlamNewActionbar.BarItem>(
            GlamNewActionbar.IconItem(resource.resources, R.drawable.ic_arrow_back_black_op90_24x24) {
                requestRefresh()
            }
        )

    }

    /**
     * Holds 0f while the list is at the top and 1f once it is scrolled away; only scrollListener
     * writes it.
     */
    val actionbar: MutableLiveData<Float> by lazy { MutableLiveData<Float>(0f) }

    val resultState: MutableLiveData<Event<MessageDialog>> by lazy { MutableLiveData<Event<MessageDialog>>() }

    val refreshTrigger = SingleLiveEvent<Unit>()

    val removedUserIdLiveData by lazy {
        liveData<String> {
            // each receiver marks an event as seen with its own class hash so it is handled only once
            val id = UPListViewModel::class.hashCode()
            channelManager.idChannel.observe().consumeEach { event ->
                event.filter { !it.hasViewed(id) }.forEach {
                    it.markViewed(id)
                    emit(it.data)
                }
            }
        }
    }

    var lastPosition = -1
    val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // For example, scrolling down from the top sets 1f, and coming back to the top sets
            // 0f.
            actionbar.value = if (RecyclerScrollUtils.isAtTop(recyclerView)) 0f else 1f
        }
    }

    /**
     * Must be set before loadInitial, because it is sent as is with every request.
     */
    var targetUserId: String = ""

    fun loadInitial(): Job = viewModelScope.launch(exceptionHandler)  {
        // A call made while a load runs is dropped, not queued.
        if (isLoading) return@launch

        isLoading = true

        try {
            val response = withContext(Dispatchers.IO) {
                repository.getPostLikers(targetUserId, null)
            }

            // Clearing only after the response arrives keeps the old rows visible during the
            // fetch.
            items.clear()
            items.addAll(response.data)
            if (response.meta.hasMore()) {
                // type 1 is the "load next page" row
                items.add(UpListItem(1, "", "", 0, "", "", "", false, response.meta))
            }
        } catch (e: ApiException) {
            e.printStackTrace()

            when (e.statusCode) {
                // Status 400 asks the screen to refresh. Other codes are only logged.
                400 -> requestRefresh()
                else -> {}
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            isLoading = false
        }
    }

    fun loadNext(item: UpListItem): Job = viewModelScope.launch(exceptionHandler)  {
        if (isLoading) return@launch

        // Only the type-1 row carries the meta cursor for the next page, so calls with ordinary
        // rows are ignored.
        if (item.type != 1) return@launch

        isLoading = true

        try {
            val response = withContext(Dispatchers.IO) {
                // item.meta is the cursor from the previous response; loadInitial passes null
                // instead.
                repository.getPostLikers(targetUserId, item.meta)
            }

            // The old type-1 row goes first so at most one sits at the end. For example, [A, B,
            // load] becomes [A, B, C, D, load], or [A, B, C, D] when no more remain.
            items.removeWhere { it.type == 1 }

            items.addAll(response.data)

            if (response.meta.hasMore()) {
                items.add(UpListItem(1, "", "", 0, "", "", "", false, response.meta))
            }
        } catch (e: ApiException) {
            e.printStackTrace()

            when (e.statusCode) {
                400 -> requestRefresh()
                else -> {}
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            isLoading = false
        }
    }

    fun requestRefresh() {
        refreshTrigger.value = Unit
    }

    fun removeUser(userId: String) {
        // Removes every row with that id, such as one arriving from removedUserIdLiveData. It does
        // nothing if no row matches.
        items.removeWhere { it.userId == userId }
    }

    /**
     * Declared inner so it can reset the enclosing isLoading.
     */
    inner class ErrorLogHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
            isLoading = false
        }

    }
}
