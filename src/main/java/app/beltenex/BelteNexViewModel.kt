/*
 * Holds a paged list of Station entries for one screen and exposes it as LiveData, along with
 * error, dialog, refresh and remove signals. The paging flow is cached in viewModelScope and
 * bridged to LiveData. updateItem, removeItem and removeByUserId then replace that LiveData's
 * value with a transformed copy of the current PagingData. deleteBelteNex and openSelroViaSender
 * run repository and like calls in viewModelScope and edit the list only after those calls
 * succeed. Failures go through handleError, which chooses between errorState and an alert dialog
 * based on likeMode.
 */
package app.beltenex

import android.content.res.Resources
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.map
import app.base.MessageDialog
import app.livedata.Event
import app.livedata.SingleLiveEvent
import app.logging.AppLogger
import app.station.StationRepository
import app.statistics.StatisticsFacade
import com.jallelor.cupist.R
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.types.ErrorType
import com.jallelor.cupist.like.ActivityLikeManager
import com.jallelor.cupist.like.data.request.LikeRequest
import com.jallelor.cupist.like.exception.RequestResultException
import com.jallelor.cupist.station.data.Station
import com.jallelor.cupist.statistics.sha1
import com.jallelor.cupist.statistics.toStatisticsAgeGroup
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.onStart

class BelteNexViewModel(
    val stationRepository: StationRepository,
    val likeManager: ActivityLikeManager,
    val prefManager: PrefManager,
    val resources: Resources
) : ViewModel() {

    private var loading = false

    private var likeMode = 0

    fun getLikeMode(): Int = likeMode

    fun setLikeMode(likeMode: Int) {
        this.likeMode = likeMode
    }

    /**
     * Returns early if nothing has been emitted yet. Otherwise the entry with the same safeId is
     * replaced by a copy with liked set, so the list receives a new object rather than a mutated
     * one.
     */
    fun updateItem(item: Station) {
        val oldList = stationList.value ?: return
        val newList = oldList.map { if (item.safeId == it.safeId) it.copy().apply { this.liked = true } else it }
        mutableStationList.value = newList
    }

    /**
     * Runs the repository call on the IO dispatcher. If it throws, exceptionHandler routes the
     * failure to handleError and removeItem is skipped.
     */
    fun deleteBelteNex(station: Station): Job = viewModelScope.launch(exceptionHandler) {
        withContext(Dispatchers.IO) {
            stationRepository.deleteBelteNex(station.categoryType, station.safeId)
        }?.let {
            StatisticsFacade.newEventBuilder()
                .analytics()
                .logEvent("hide_profile", bundleOf(
                    "source" to "보낸 좋아요 목록",
                    "target_user_id" to station.safeId.sha1(),
                    "target_user_gender" to station.safeGender,
                    "target_user_service_age" to station.ageValue,
                    "target_user_service_age_group" to station.ageValue.toStatisticsAgeGroup()
                ))
        }
        removeItem(station)
    }

    /**
     * Launched in viewModelScope so the LiveData writes happen on the main dispatcher, even when
     * this is called from exceptionHandler.
     */
    fun handleError(e: Throwable): Job = viewModelScope.launch {
        AppLogger.logException(e)
        e.printStackTrace()

        setLoading(false)

        // In mode 0 the failure becomes an error LoadState, which drives toggleVisibility and
        // warningVisibility. In any other mode the user sees a network-error dialog and errorState
        // is left unchanged.
        if(likeMode == 0) {
            errorState.value = LoadState.Error(e)
        } else {
            alertEvents.setValue(Event(MessageDialog(MessageDialog.MessageType.TOGGLE_WARNING, R.string.tag_alert_network_error)))
        }
    }

    /**
     * Does the same filtering as removeItem, but takes a bare id instead of a Station.
     */
    fun removeByUserId(userId: String) {
        val oldList = stationList.value ?: return
        val newList = oldList.filter { it.safeId != userId }
        mutableStationList.value = newList
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    fun refresh() {
        refreshEvent.call()
    }

    fun emitRemove(station: Station) {
        removeEvent.setValue(station)
    }

    fun removeItem(station: Station) {
        val oldList = stationList.value ?: return
        val newList = oldList.filter { it.safeId != station.safeId }
        mutableStationList.value = newList
    }

    val alertEvents = MutableLiveData<Event<MessageDialog>>()
    val errorState = MutableLiveData<LoadState>()

    // Two marker entries are emitted before the repository's first page arrives
    private val mutableStationList = stationRepository.getBelteNexList().onStart {
        emit(PagingData.from(listOf(Station.createEndedMarker(), Station.createEndedMarker())))
    }.cachedIn(viewModelScope).asLiveData(viewModelScope.coroutineContext, Long.MAX_VALUE) as MutableLiveData<PagingData<Station>>

    val stationList = mutableStationList as LiveData<PagingData<Station>>
    val isResendLikeEnabled: Boolean get() = resendFlag

    /**
     * likeMode is read only when errorState emits. Changing the mode does not recompute this value
     * until the next errorState update.
     */
    val toggleVisibility = errorState.map { state ->
        when {
            state is LoadState.Error -> View.GONE
            state is LoadState.NotLoading && likeMode == 0 -> View.VISIBLE
            else -> View.GONE
        }
    }

    val warningVisibility = errorState.map { state ->
        when (state) {
            is LoadState.Error -> View.VISIBLE
            else -> View.GONE
        }
    }

    private val exceptionHandler = CoroutineExceptionHandler { _, e -> handleError(e) }

    /**
     * Read from preferences on first access and then kept for the life of the ViewModel, so later
     * preference changes are not seen here.
     */
    private val resendFlag by lazy {
        prefManager.getBoolean(PrefManager.KEY.BL_USE_LIKE_RESEND, false)
    }

    val refreshEvent = SingleLiveEvent<Unit>()
    val removeEvent = SingleLiveEvent<Station>()

    /**
     * Sends the like request and, on success, marks the entry liked in the list and shows a dialog
     * containing the nickname.
     */
    fun openSelroViaSender(station: Station): Job =
        viewModelScope.launch {
            try {
                val request = LikeRequest.createSelroVia(
                    station.safeId,
                    station.safeNickname,
                    station.pictureUrl,
                    false,
                    "",
                    station._like?.pathOrEmpty ?: "",
                    true
                )
                val result = likeManager.sendSelroVia(
                    request,
                    "list",
                    station.toStatistics()
                )
                if (result) {
                    station.liked = true
                    updateItem(station)
                    alertEvents.value =
                        Event(
                            MessageDialog(
                                MessageDialog.MessageType.TOGGLE_GLAM_PINK,
                                resources.getString(
                                    R.string.profile_tag_alert_special_like_sent,
                                    station.safeNickname
                                )
                            )
                        )
                }
            } catch (e: RequestResultException) {
                when (e.errorType) {
                    // ALREADY_DONE is handled like a success for the list, so the entry is marked
                    // liked, but no dialog is shown.
                    ErrorType.ALREADY_DONE -> {
                        station.liked = true
                        updateItem(station)
                    }
                    else -> handleError(e)
                }
            } catch (e: Exception) {
                handleError(e)
            }
        }
}
