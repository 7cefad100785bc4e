/*
 * Keeps the received-like list for one screen: a private `stations` list of the people loaded so
 * far, and an observable `state` of every row the fragment draws. `refresh` fills both from the
 * first "like_from" page. `loadNext` and `loadNextStations` add later pages after a cursor.
 * Accept, pass, delete and restore requests run on Dispatchers.IO and report back through the
 * given view holders or through one-shot events. The two lists hold the same `Station` objects, so
 * a flag set through one shows in the other, but removals must be done on each list separately.
 */
package app.station.ui

import app.ext.TimeAgoFormatter
import app.station.StationRepository
import com.jallelor.cupist.time.data.source.TimeDataSource
import android.content.res.Resources
import androidx.lifecycle.ViewModel
import app.feature.FeatureRepository
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.rating.data.RatingDataSource
import app.logging.AppLogger
import app.profile.lookedlist.BaseStationViewHolder
import com.jallelor.cupist.data.eventBus.EventBusUtils
import com.jallelor.cupist.data.types.ErrorType
import com.jallelor.cupist.like.ActivityLikeManager
import com.jallelor.cupist.like.data.ReceivedLike
import com.jallelor.cupist.like.data.response.LikeAcceptResponse
import com.jallelor.cupist.like.exception.RequestDuplicateException
import com.jallelor.cupist.like.exception.RequestResultException
import com.jallelor.cupist.matching.data.EventBusNeedRefreshMessage
import com.jallelor.cupist.station.data.Station
import com.jallelor.cupist.station.data.response.StationResponse
import com.jallelor.cupist.station.exception.IllegalRequestParmeterException
import com.jallelor.cupist.ui.widget.GlamConsumeButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import java.util.Date
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.livedata.ObservableList
import app.livedata.SingleLiveEvent
import app.profile.lookedlist.MoreViewHolder
import app.profile.lookedlist.StationCardHolder
import com.jallelor.cupist.like.data.request.LikeRequest
import android.widget.TextView
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * `resources` supplies the section header text, `likeManager` handles likes and their costs, and
 * `stationRepository` makes the station list requests.
 */
class ListViewModel(
    private val resources: Resources,
    private val likeManager: ActivityLikeManager,
    private val stationRepository: StationRepository,
    private val ratingRepository: RatingDataSource,
    private val timeRepository: TimeDataSource,
    private val profileRepository: ProfileDataSource,
    private val featureRepository: FeatureRepository,
    private val preferences: PrefManager,
) : ViewModel() {

    /**
     * Holds only person rows, never headers or "more" rows, and serves as the duplicate check (`it
     * !in stations`, using `Station` equality) when later pages arrive.
     */
    private val stations: MutableList<Station> = mutableListOf()

    /** The rows the station list shows; the fragment stops its spinner on [refreshing]. */
    class StationListState : ObservableList<Station>() {
        /** Sent once each load has ended (with or without rows). */
        val refreshing = SingleLiveEvent<Unit>()
        /** True while there is nothing to show (the way to today's introductions). */
        val topLayoutVisible = MutableLiveData<Boolean>()
    }

    /**
     * Rows in display order; `loadNext` and `insertStation` compute insert positions from indexes
     * in this list.
     */
    val state = StationListState()
    /** True when the last load failed (the retry button). */
    val bottomLayoutVisible = MutableLiveData<Boolean>()
    val openProfileEvent = SingleLiveEvent<Station>()
    val editEvent = SingleLiveEvent<Station>()
    val chatEvent = SingleLiveEvent<Station>()
    val looked = SingleLiveEvent<Unit>()
    val boostEvent = SingleLiveEvent<Unit>()
    val unlockEvent = SingleLiveEvent<Station>()
    /**
     * Carries the holder whose "more" row was just replaced, or null when `loadNext` was called
     * without one.
     */
    val scrollEvent = SingleLiveEvent<MoreViewHolder?>()
    val ratingEvent = SingleLiveEvent<Unit>()
    /**
     * Taken straight from the like manager; `onFreeLikeCountChanged` asks the manager to sync it.
     */
    val likeFreeCount: LiveData<Int> = likeManager.getFreeLikeCount()
    /** The user's own profile (gender for the purchase statistics). */
    val myProfile: ProfileDataSource get() = profileRepository

    /**
     * `profileViewed.count` from the last successful refresh, zero until then; `lookedCount`
     * returns it.
     */
    private var lookedTotal = 0
    /**
     * Only the refresh coroutine is kept, so a second `refresh` or `pause` can cancel it; other
     * launches here are not tracked.
     */
    private var loadJob: Job? = null

    /** When the list comes to rest, the categories with unread rows are read on the server. */
    val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Acts only once scrolling stops, so a fling does not send read requests on every
            // frame.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) return
            // Finds the categories of person rows (viewType 1) not yet marked visible; `distinct`
            // turns, for example, three unread "like_from" rows into the single request
            // `["like_from"]`.
            val unread = state.filter { it.viewType == 1 && !it.visible }.map { it.categoryType }.distinct()
            if (unread.isEmpty()) return
            // If a read request throws, the handler prints and logs it, and `onStationRead` is
            // never reached, so those rows stay unread.
            viewModelScope.launch(ErrorLoggingHandler(CoroutineExceptionHandler.Key)) { readStationsCoroutine(ArrayList(unread)) }
        }
    }

    /** Loads the received likes again from their first page. */
    fun refresh() {
        // Cancels the previous load so two loads cannot race to reset the rows.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            try {
                // A null cursor asks for the first page; a null response is turned into an
                // exception so it takes the failure path.
                val response = withContext(Dispatchers.IO) { stationRepository.fetchLikeFrom("like_from", null) }
                    ?: throw IllegalRequestParmeterException()
                // Clearing first keeps the duplicate check in line with the new first page.
                stations.clear()
                stations.addAll(response.data.likeFrom)
                lookedTotal = response.data.profileViewed.count
                state.resetItems(buildRows(response))
                state.topLayoutVisible.value = stations.isEmpty()
                bottomLayoutVisible.value = false
            } catch (e: kotlinx.coroutines.CancellationException) {
                // Rethrowing lets a load cancelled by `pause` or by another `refresh` end quietly:
                // no retry button, and `refreshing` is not sent.
                throw e
            } catch (e: Exception) {
                AppLogger.logException(e)
                bottomLayoutVisible.value = true
            }
            // Reached after both success and failure, so the spinner stops in either case.
            state.refreshing.value = Unit
        }
    }

    /** Header, the people, then the way to the next page when the server has more. */
    private fun buildRows(response: StationResponse): List<Station> {
        val rows = mutableListOf<Station>()
        val viewed = response.data.profileViewed
        // The thumbnail row appears only when at least one person viewed the profile.
        if (viewed.count > 0) {
            rows += Station.createPersonWithThumbnails("profile_viewed", Station(), viewed.pictures.toMutableList())
        }
        val likes = response.data.likeFrom
        if (likes.isNotEmpty()) {
            rows += Station.createTitledHeader("like_from", resources.getString(com.jallelor.cupist.R.string.station_section_header_received_likes))
            rows += likes
            // The "more" row is added only when the server flags more pages; its cursor is the
            // callDate of the last like, or empty if that like has none. For likes A, B, C where
            // C's callDate is "x", the row gets "x".
            if (response.cursor.isLikeFromFlag) {
                rows += Station.createMoreItem("like_from", likes.last()._like?.callDate ?: "")
            }
        }
        return rows
    }

    /** The next page of a category after [lastStationId], put in place of its "more" row. */
    fun loadNext(categoryType: String, lastStationId: String, holder: MoreViewHolder?) {
        // The holder is marked before the request and unmarked only when an exception is caught.
        holder?.markFavorite()
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) { fetchLikeFromResponse(lastStationId) } ?: return@launch
                // The "more" row (viewType 2 of that category) is looked up after the response
                // arrives, because rows may have shifted while waiting.
                val more = state.indexOfFirst { it.viewType == 2 && it.categoryType == categoryType }
                if (more < 0) return@launch
                // Drops people already loaded, so pages that overlap add nothing twice.
                val next = response.data.likeFrom.filter { it !in stations }
                stations.addAll(next)
                // The "more" row is removed, and the new people plus a possible fresh "more" row
                // go in at its index. For [header, A, B, more] with a response of [B, C], the list
                // becomes [header, A, B, C, more'] when the flag is set.
                state.removeElement(state[more])
                val rows = next.toMutableList<Station>()
                // A new "more" row needs `next.last()` for its cursor, so none is added when every
                // person in the page was already shown.
                if (response.cursor.isLikeFromFlag && next.isNotEmpty()) {
                    rows += Station.createMoreItem(categoryType, next.last()._like?.callDate ?: "")
                }
                state.addAll(more, rows)
                scrollEvent.value = holder
            } catch (e: Exception) {
                AppLogger.logException(e)
                holder?.unmarkFavorite()
            }
        }
    }

    /** The next cards of the received-like stack, after the station named [stationName]. */
    fun loadNextStations(stationName: String?, adapter: StationCardHolder.CardAdapter) {
        viewModelScope.launch {
            try {
                // A null name is sent as an empty cursor.
                val response = withContext(Dispatchers.IO) { fetchLikeFromResponse(stationName ?: "") } ?: return@launch
                // Duplicates are checked against the adapter's own items rather than `stations`;
                // the card stack is kept apart from the row list.
                val next = response.data.likeFrom.filter { it !in adapter.currentItems }
                if (next.isEmpty()) return@launch
                // The start is read before `addAll`; with 5 items and 3 new ones, the adapter is
                // told 3 items were inserted at index 5.
                val start = adapter.currentItems.size
                adapter.currentItems.addAll(next)
                adapter.notifyItemRangeInserted(start, next.size)
            } catch (e: Exception) {
                AppLogger.logException(e)
            }
        }
    }

    fun likeStation(station: Station, holder: StationCardHolder) {
        viewModelScope.launch { acceptLikeCoroutine(station, holder) }
    }

    fun passStation(station: Station, holder: StationCardHolder) {
        viewModelScope.launch {
            try {
                // The person leaves `stations` only after the server call returns; no row in
                // `state` is removed here.
                withContext(Dispatchers.IO) { stationRepository.deleteBelteNex(station.categoryType, station.safeId) }
                removeLikeFromStation(station)
            } catch (e: Exception) {
                AppLogger.logException(e)
            }
        }
    }

    fun markStationViewed(station: Station) {
        // A visible row no longer counts its category as unread for the scroll listener.
        station.visible = true
    }

    fun openProfile(station: Station) {
        openProfileEvent.value = station
    }

    fun editProfile(station: Station) {
        editEvent.value = station
    }

    fun visiblePictureCount(): Int = profileRepository.visiblePictureCount

    /** A rated (unlocked) row opens the profile; a locked one asks to unlock it first. */
    fun onRatedItemClick(item: Station) {
        openProfileEvent.value = item
    }

    fun onUnratedItemClick(item: Station) {
        unlockEvent.value = item
    }

    /** Accepting a received like makes a match: the row turns to "connected" with the chat button. */
    fun onMatchClick(item: Station, holder: BaseStationViewHolder) {
        viewModelScope.launch { acceptLikeCoroutine(item, holder) }
    }

    /** Hides the row on the server; the row shows the way back (restore). */
    fun onDeleteClick(item: Station, holder: BaseStationViewHolder) {
        viewModelScope.launch {
            try {
                // A null result is treated as failure, and the holder is left as it was.
                withContext(Dispatchers.IO) { stationRepository.deleteBelteNex(item.categoryType, item.safeId) }
                    ?: throw IllegalRequestParmeterException()
                // Holder codes used in this class: 1 after delete, 0 after restore, 2 after an
                // accepted like, 3 after an `INVALID_USER_STATE` or `INVALID_REQUEST` error.
                holder.onCountChanged(1)
            } catch (e: Exception) {
                AppLogger.logException(e)
            }
        }
    }

    /** Takes a deletion back: the row shows the person again. */
    fun onRestoreClick(item: Station, holder: BaseStationViewHolder) {
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) { stationRepository.cancelDeleteStation(item.categoryType, item.safeId) }
                    ?: throw IllegalRequestParmeterException()
                holder.onCountChanged(0)
            } catch (e: Exception) {
                AppLogger.logException(e)
            }
        }
    }

    fun onChatClick(item: Station) {
        chatEvent.value = item
    }

    /** A like back to a highly rated user; the row becomes "connected" when the server took it. */
    fun sendLike(request: LikeRequest, item: Station, button: GlamConsumeButton, deleteButton: TextView) {
        viewModelScope.launch {
            try {
                // The like manager may call `SetConsumingStateAction` to put the button into its
                // CONSUMING state. A `true` result hides the delete button and removes every row
                // of that user.
                val sent = likeManager.sendLike(request, item.categoryType, item.toStatistics(),
                    onConsume = SetConsumingStateAction(button))
                if (sent) {
                    deleteButton.visibility = android.view.View.GONE
                    hideUser(item.safeId)
                }
            } catch (e: Exception) {
                AppLogger.logException(e)
            }
        }
    }

    /** Removes every row of [userId] (blocked, liked or matched elsewhere). */
    fun hideUser(userId: String?) {
        // Without this check, an empty id would match every row whose `safeId` is empty.
        if (userId.isNullOrEmpty()) return
        stations.removeAll { it.safeId == userId }
        // `filter` builds a separate list first, so rows are removed from `state` without
        // iterating over it at the same time.
        state.filter { it.viewType == 1 && it.safeId == userId }.forEach { state.removeElement(it) }
        // Recomputed from `stations`, so the empty-state layout shows once the last person is
        // gone.
        state.topLayoutVisible.value = stations.isEmpty()
    }

    /** Puts a station after the last row of its category, when that category is on the list. */
    fun insertStation(station: Station?, scroll: Boolean) {
        // A null station, or one already loaded, changes nothing.
        if (station == null || station in stations) return
        // Only viewType 0 or 1 rows of the category count, so the station lands before that
        // category's "more" row. For [0:header, 1:A, 2:B, 3:more], `last` is 2 and the station
        // goes in at 3.
        val last = state.indexOfLast { it.categoryType == station.categoryType && (it.viewType == 0 || it.viewType == 1) }
        // If the category has no row on the list, neither list changes.
        if (last < 0) return
        stations.add(station)
        state.addAll(last + 1, listOf(station))
    }

    fun onFreeLikeCountChanged() {
        viewModelScope.launch {
            try {
                likeManager.syncFreeLikeInfo()
            } catch (e: Exception) {
                AppLogger.logException(e)
            }
        }
    }

    /** The unlock is done: the row shows the person unlocked. */
    fun unlockProfile(station: Station) {
        station.rated = true
        // Replacing the element lets observers redraw that one row with its new rated flag.
        state.replaceElement(station)
    }

    /** Leaving the page stops a load still running. */
    fun pause() {
        loadJob?.cancel()
    }

    fun dismissTutorialItem(station: Station) {
        state.removeElement(station)
    }

    /** The induce row's action: the row goes away. */
    fun clearLoadedEvent() {
        // Removes every viewType 7 row, however many there are.
        state.filter { it.viewType == 7 }.forEach { state.removeElement(it) }
    }

    /** The boost promotion row opens the boost. */
    fun clearErrorEvent() {
        boostEvent.value = Unit
    }

    fun lookedCount(): Int = lookedTotal

    fun onLookedListActionClick() {
        looked.value = Unit
    }

    private suspend fun acceptLikeCoroutine(station: Station, holder: BaseStationViewHolder?) {
        try {
            // `likeStation` and `onMatchClick` both come here. The request carries the station's
            // id, its like path, its liked flag, the source "station" and its cursor.
            val rl = ReceivedLike(
                station.safeId,
                station._like?.pathOrEmpty,
                station.liked,
                "station",
                station.cursor,
            )
            val result: LikeAcceptResponse? = likeManager.acceptLike(rl, station.toStatistics())

            // A null result changes nothing. Otherwise the chat channel URL is stored in
            // `headerText`, the holder gets code 2, the person leaves `stations`, and a refresh
            // message goes out on the event bus.
            result?.let {
                val position = stations.indexOf(station)
                station.headerText = it.chatChannelUrl
                holder?.onCountChanged(2)
                removeLikeFromStation(station)
                EventBusUtils.getFromCreateToDestoryEventBus().post(EventBusNeedRefreshMessage(0))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
            // Only a `RequestResultException` with `INVALID_USER_STATE` or `INVALID_REQUEST`
            // reaches the holder (code 3); every other failure is only printed and logged.
            when (e) {
                is IllegalRequestParmeterException -> {}
                is RequestDuplicateException -> {}
                is RequestResultException -> {
                    when (e.errorType) {
                        ErrorType.INVALID_USER_STATE, ErrorType.INVALID_REQUEST ->
                            holder?.onCountChanged(3)
                        else -> {}
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Checks the like state of one station on the IO dispatcher; failures are printed and logged.
     */
    private suspend fun checkLikeSingleCoroutine(station: Station) {
        val listOfIds = listOf(station.safeId)

        try {
            val response = withContext(Dispatchers.IO) {
                likeManager.likeDataSource.checkLike(listOfIds)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
            if (e is RequestResultException) {
                when (e.errorType) {
                    else -> {}
                }
            }
        }
    }

    private suspend fun checkLikeBatchCoroutine(stationList: List<Station>) {
        val ids = stationList.map { s -> s.safeId }
        // An empty list returns before any request is made.
        if (ids.isEmpty()) return

        try {
            val resp = withContext(Dispatchers.IO) {
                likeManager.likeDataSource.checkLike(ids)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
            if (e is RequestResultException) {
                when (e.errorType) {
                    else -> {}
                }
            }
        }
    }

    private suspend fun fetchServerTime(): Date {
        // Uses the server's time when the time source returns one, otherwise the local clock
        // passed through `TimeAgoFormatter.toUtc`.
        return timeRepository.getTime()?.time ?: TimeAgoFormatter.toUtc(Date())
    }

    private suspend fun fetchLikeFromResponse(cursor: String): StationResponse? {
        // Every page is fetched from the "like_from" category; only the cursor changes which page
        // is returned.
        return stationRepository.fetchLikeFrom("like_from", cursor)
    }

    /** An accepted like leaves the list (it became a match). */
    private fun removeLikeFromStation(station: Station) {
        // Removes the person from `stations` only; the row in `state` stays until something else
        // removes it.
        stations.remove(station)
    }

    /** The stations of a category read on the server show as read. */
    private fun onStationRead(name: String) {
        // Because `state` holds these same objects, setting `visible` here also marks the
        // displayed rows.
        stations.filter { it.categoryType == name }.forEach { it.visible = true }
    }

    // Reads all stations in parallel, then marks each of them as read.
    private suspend fun readStationsCoroutine(stationNames: ArrayList<String>) {
        // Inside `coroutineScope`, one failed read cancels the others and rethrows. Every read
        // must finish before any category is marked read.
        coroutineScope {
            val jobs = stationNames.map { name ->
                async(Dispatchers.IO) { stationRepository.read(name) }
            }
            for (job in jobs) {
                job.await()
            }
            for (name in stationNames) {
                onStationRead(name)
            }
        }
    }

    /**
     * Matches stations in the "like_from" category.
     */
    object LikeFromStationFilterA : (Station) -> Boolean {
        override fun invoke(station: Station): Boolean =
            station.categoryType == "like_from"
    }

    object LikeFromStationFilterB : (Station) -> Boolean {
        override fun invoke(s: Station): Boolean =
            s.categoryType == "like_from"
    }

    /**
     * Matches rows of the given category whose viewType is 2 or 3.
     */
    class StationNameStatusPredicate(private val statusType: String) : (Station) -> Boolean {
        override fun invoke(s: Station): Boolean =
            s.categoryType == statusType && (s.viewType == 3 || s.viewType == 2)
    }

    /**
     * Matches stations whose `safeId` equals the given id.
     */
    class StationIdMatchPredicate(private val errorId: String) : (Station) -> Boolean {
        override fun invoke(station: Station): Boolean =
            station.safeId == errorId
    }

    class StationIdMatchPredicateB(private val targetId: String) : (Station) -> Boolean {
        override fun invoke(it: Station): Boolean =
            it.safeId == targetId
    }

    /**
     * Built with `CoroutineExceptionHandler.Key`, so a coroutine context finds it as its exception
     * handler; uncaught failures are printed and logged.
     */
    class ErrorLoggingHandler(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, throwable: Throwable) {
            throwable.printStackTrace()
            AppLogger.logException(throwable)
        }
    }

    /**
     * With a null button, invoking it does nothing.
     */
    class SetConsumingStateAction(private val button: GlamConsumeButton?) : () -> Unit {
        override fun invoke() {
            button?.state = GlamConsumeButton.ButtonState.CONSUMING
        }
    }
}
