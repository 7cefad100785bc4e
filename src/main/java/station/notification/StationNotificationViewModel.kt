/*
 * Loads a paged list of station notifications into an observable list, deletes single entries,
 * batches read marks and routes taps to event streams by category. Fetch and delete run in
 * viewModelScope with repository calls moved to Dispatchers.IO, and they share the loading flag,
 * so only one runs at a time. Every launch uses the same handler, which logs failures and clears
 * that flag. requestNotifications loads the first page and clears the tab badge,
 * requestNotificationsNext appends later pages, and read marks gathered by markRead are sent when
 * the list stops scrolling.
 */
package station.notification

import android.view.View
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import badge.source.BadgeRepository
import app.badge.BadgeType
import app.base.MessageDialog
import app.feature.FeatureRepository
import app.logging.AppLogger
import app.notification.model.NotificationType
import app.station.StationRepository
import app.statistics.LoadingTimeTracker
import app.livedata.Event
import app.livedata.ObservableList
import app.livedata.SingleLiveEvent
import com.jallelor.cupist.station.data.StationNotification
import com.jallelor.cupist.statistics.data.StatisticsScreen
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StationNotificationViewModel(
    private val featureRepository: FeatureRepository,
    val stationRepository: StationRepository,
    private val badgeRepository: BadgeRepository
) : ViewModel() {

    /**
     * Passed to every launch so an uncaught failure is logged and loading is reset rather than
     * leaving later requests blocked.
     */
    private val exceptionHandler = ExceptionHandler()

    private inner class ExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AppLogger.logException(exception)
            exception.printStackTrace()
            // Without this reset, a thrown fetch or delete would leave loading true and every
            // later fetch or delete would return at once.
            loading = false
        }
    }

    private class VisibilityMapper : Function<Boolean, Int> {
        override fun apply(input: Boolean): Int = if (input) View.VISIBLE else View.GONE
    }

    /**
     * Shared guard for fetch and delete: while it is true, both return without doing anything.
     */
    var loading = false

    val notifications = ObservableList<StationNotification>()
    val uiState = MutableLiveData<MessageDialog>()
    /**
     * Maps the list's empty event to a visibility: true gives View.VISIBLE, false gives View.GONE.
     */
    val unreadCount: LiveData<Int> = Transformations.map(notifications.getEmptyEvent(), VisibilityMapper())
    val primaryEvents = SingleLiveEvent<StationNotification>()
    val secondaryEvents = SingleLiveEvent<StationNotification>()

    /**
     * Kept private and exposed read-only through clickEvents, so only postClick can emit.
     */
    private val clickEventsSource = MutableLiveData<Event<StationNotification>>()
    val clickEvents: LiveData<Event<StationNotification>> get() = clickEventsSource

    fun postClick(item: StationNotification) {
        clickEventsSource.value = Event(item)
    }

    /**
     * Matches entries whose revision is 99; these are dropped before a following page is appended.
     */
    private object NotificationCodeFilter : (StationNotification) -> Boolean {
        override fun invoke(it: StationNotification): Boolean = it.revision == 99
    }

    /**
     * Ids marked read locally but not yet sent to the repository; markRead never adds the same id
     * twice.
     */
    private val pendingReadIds = arrayListOf<String>()

    /**
     * A null or empty previousId means a first load, which replaces the whole list. Otherwise
     * entries matched by the filter are removed and the new page is appended. A null fetch result
     * leaves the list unchanged, but loading is still cleared.
     */
    private suspend fun requestNotificationsInternal(previousId: String? = null) {
        if (loading) return
        loading = true

        val notifications = withContext(Dispatchers.IO) {
            stationRepository.fetchNotifications(previousId)
        }

        notifications?.let {
            if (previousId.isNullOrEmpty()) {
                this.notifications.clear()
            } else {
                this.notifications.removeAll(NotificationCodeFilter)
            }
            this.notifications.addAll(it.data)

            // A trailing item is appended while more pages are available
            if (it.meta.isNextRemain) {
                // The trailing item takes the last fetched notificationId and falls back to an
                // empty id when the page has no data.
                val item = StationNotification.create(it.data.lastOrNull()?.notificationId ?: "")
                this.notifications.add(item)
            }
        }
        loading = false
    }

    /**
     * Only unread items are changed; the server learns of them later through
     * requestReadNotifications.
     */
    fun markRead(data: StationNotification) {
        if (!data.isRead) {
            data.isRead = true
            if (!pendingReadIds.contains(data.notificationId)) {
                pendingReadIds.add(data.notificationId)
            }
        }
    }

    /**
     * Comment, child comment and comment-like categories go to primaryEvents. UP and UP bundle go
     * to secondaryEvents. All other categories are ignored.
     */
    fun dispatchEvent(item: StationNotification) {
        when (item.categoryType) {
            NotificationType.CommunityComment,
            NotificationType.CommunityChildComment,
            NotificationType.CommunityCommentLike -> {
                primaryEvents.value = item
            }
            NotificationType.CommunityUP,
            NotificationType.CommunityUPBundle -> {
                secondaryEvents.value = item
            }
            else -> {
            }
        }
    }

    fun trackTabView() {
        badgeRepository.clearBadge(BadgeType.StationNotificationTab)
    }

    /**
     * Uses the given item's paginationId as the cursor for the next page.
     */
    fun requestNotificationsNext(data: StationNotification): Job = viewModelScope.launch(exceptionHandler) {
        requestNotificationsInternal(data.paginationId)
    }

    /**
     * The timing covers both the fetch and the badge clearing; if the fetch throws, the badge is
     * not cleared and no finish is reported.
     */
    fun requestNotifications(): Job = viewModelScope.launch(exceptionHandler) {
        LoadingTimeTracker.markLoadingStart(StatisticsScreen.TabStationNotification)
        requestNotificationsInternal()
        trackTabView()
        LoadingTimeTracker.reportLoadingFinished(StatisticsScreen.TabStationNotification)
    }

    fun requestDeleteNotifications(item: StationNotification): Job = viewModelScope.launch(exceptionHandler) {
        if (loading) return@launch
        loading = true
        val result = withContext(Dispatchers.IO) {
            stationRepository.deleteNotifications(arrayListOf(item.notificationId))
        }
        // The item is removed locally only when the repository returns a non-null result.
        if (result != null) {
            notifications.remove(item)
        }
        loading = false
    }

    fun requestReadNotifications(): Job = viewModelScope.launch(exceptionHandler) {
        if (pendingReadIds.isNotEmpty()) {
            withContext(Dispatchers.IO) {
                stationRepository.markNotificationsRead(pendingReadIds)
            }
            // The clear runs only after the call returns, so if the call throws, the ids stay
            // pending for the next flush.
            pendingReadIds.clear()
        }
    }

    val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Sends read marks each time scrolling stops, batching everything marked while the
            // list moved.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                (recyclerView.layoutManager as? LinearLayoutManager)?.let {
                }
                requestReadNotifications()
            }
        }
    }
}
