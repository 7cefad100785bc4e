/*
 * Backs a paged list of profile visitors with LiveData and handles hiding and unlocking their
 * profiles. loadInitialData, called from init, reads the server time and the first page, and
 * stores the paging token. next fetches a further page when it is handed the trailing placeholder
 * row. unlockProfile needs the unlock dialog to have been seen once; after that it consumes, marks
 * the row unlocked and selects it. Each method changes profileList in place and then sets it again
 * so that observers are notified.
 */
package teldero

import android.content.res.Resources
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jallelor.cupist.R
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.model.glam.response.store.EventInfoResponse
import com.jallelor.cupist.data.types.ErrorType
import com.jallelor.cupist.like.exception.RequestResultException
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.station.data.Station
import com.jallelor.cupist.station.data.StationTeldeRoDetail
import com.jallelor.cupist.statistics.sha1
import com.jallelor.cupist.statistics.toStatisticsAgeGroup
import com.jallelor.cupist.store.data.source.StoreDataSource
import com.jallelor.cupist.time.data.source.TimeDataSource
import com.jallelor.cupist.ui.widget.GlamConsumeButton
import com.jallelor.cupist.ui.widget.GlamNewActionbar
import app.ext.toUtc
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.livedata.SingleLiveEvent
import app.logging.AppLogger.logException
import app.station.StationRepository
import app.statistics.StatisticsFacade
import java.util.Date

/**
 * Default for both preference reads, so on a first run the tooltip and the unlock dialog both
 * count as unseen.
 */
private const val DEFAULT = false

class StoreViewModel(
    private val resources: Resources,
    private val stationRepository: StationRepository,
    private val timeRepository: TimeDataSource,
    private val profileRepository: ProfileDataSource,
    private val storeRepository: StoreDataSource,

    private val prefManager: PrefManager
) : ViewModel() {

    /**
     * Every read goes to PrefManager rather than to the backing field, so the flag persists across
     * instances and app restarts.
     */
    var isTooltipSeen: Boolean = false
        get() = prefManager.getBoolean(PrefManager.KEY.BL_TOOLTIP_SEEN_PROFILE_LOOKED_LIST, DEFAULT)
        set(value) {
            field = value
            prefManager.putBoolean(PrefManager.KEY.BL_TOOLTIP_SEEN_PROFILE_LOOKED_LIST, value)
        }

    /**
     * Guards loadInitialData and next; both run on Main, so checking and setting the flag cannot
     * interleave, and two page fetches never share one pageToken.
     */
    var isLoading = false

    var lastPage = 0

    /**
     * Empty until the first load succeeds; it then holds meta.previous from the latest page, which
     * is the token for the next fetch (the first load passes null).
     */
    var pageToken: String = ""

    var isUnlockDialogSeen: Boolean = false
        get() = prefManager.getBoolean(PrefManager.KEY.BL_SEEN_UNLOCK_PROFILE_LOOKED_DIALOG, DEFAULT)
        set(value) {
            field = value
            prefManager.putBoolean(PrefManager.KEY.BL_SEEN_UNLOCK_PROFILE_LOOKED_DIALOG, field)
        }

    /**
     * Assigned only in loadInitialData; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var currentTime: Date

    /**
     * Receives only exceptions that escape the launched coroutines' own try/catch, for example
     * from deleteProfile or from the event fetch inside unlockProfile's catch.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        throwable.printStackTrace()
        logException(throwable)
    }

    val title: String = resources.getString(R.string.station_view_profile_list_title)

    /**
     * One list instance that is mutated in place; observers get the same object back each time the
     * value is set again.
     */
    val profileList = MutableLiveData<MutableList<StationTeldeRoDetail>>()

    val emptyViewVisibility = MutableLiveData<Int>()

    val selectedStation = SingleLiveEvent<Station>()
    val backEvent = SingleLiveEvent<Unit>()
    val openStationEvent = SingleLiveEvent<Station>()
    val eventInfoEvent = SingleLiveEvent<Pair<Station, EventInfoResponse?>>()

    private val actionBarItem = GlamNewActionbar.IconItem(resources, R.drawable.ic_arrow_back_black_op90_24x24) { onBackClick() }

    init {
        // Must be set before loadInitialData runs, because every later change goes through
        // profileList.value?.
        profileList.value = mutableListOf()
        loadInitialData()
    }

    fun onBackClick() {
        backEvent.sendNull()
    }

    fun next(item: StationTeldeRoDetail) = viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
        if (isLoading) return@launch
        // Only a row with rank 99 starts a fetch; other rows are ignored, so scrolling over real
        // rows does nothing.
        if (item.rank == 99) { // placeholder row appended when more pages exist

            isLoading = true
            try {
                val res = withContext(Dispatchers.IO) {
                    stationRepository.getTeldeRoDetails(pageToken)
                }

                res?.let { response ->
                    profileList.value?.removeAll { it.rank == 99 }
                    profileList.value?.addAll(response.data)

                    // An empty detail is appended only when more pages exist; that is the row the
                    // next call to next() looks for.
                    if (response.meta.hasPrevious) profileList.value?.add(StationTeldeRoDetail().boostRank())
                    // Setting the same list again makes LiveData dispatch, because the in-place
                    // edits above notify no observer.
                    profileList.value = profileList.value
                    pageToken = response.meta.previous
                }
            } catch (e: Exception) {
                // A failed fetch leaves the list and pageToken unchanged, so a later call with the
                // placeholder retries with the same token.
                e.printStackTrace()
            } finally {
                isLoading = false
            }
        }
    }

    fun removeProfilesById(profileId: String?) = viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
        profileList.value?.removeAll { it.safeViewedUserId == profileId }
        profileList.value = profileList.value
        updateEmptyVisibility()
    }

    private fun updateEmptyVisibility() {
        // A null list counts as non-empty, so the empty view is hidden.
        emptyViewVisibility.value = if (profileList.value?.isEmpty() == true) View.VISIBLE else View.GONE
    }

    fun deleteProfile(userDetail: StationTeldeRoDetail
    ) = viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
            // Exceptions are not caught here; they go to exceptionHandler and skip
            // updateEmptyVisibility.
            val response = withContext(Dispatchers.IO) {
                stationRepository.deleteProfileView(userDetail.safeViewedUserId)
            }

            // The row is removed and hide_profile logged only when the deletion returns
            // non-null; the empty view is refreshed either way.
            response?.let { selectedUserDetail ->
                StatisticsFacade.newEventBuilder()
                    .analytics()
                    .logEvent(
                        "hide_profile",
                        bundleOf(
                            "source" to "내 프로필 방문 목록",
                            "target_user_id" to userDetail.safeUserId.sha1(),
                            "target_user_gender" to userDetail.safeViewedUserData.safeGender,
                            "target_user_service_age" to userDetail.safeViewedUserData.ageValue,
                            "target_user_service_age_group" to userDetail.safeViewedUserData.ageValue.toStatisticsAgeGroup()
                        )
                    )

                // Removes by equality with the passed object, so if no list element equals it,
                // nothing is removed.
                profileList.value?.remove(userDetail)
                profileList.value = profileList.value
            }
            updateEmptyVisibility()

        }

    fun selectProfile(item: StationTeldeRoDetail) {
        // Looks the row up in the current list by viewed user id; if the row has been removed, no
        // selection is emitted.
        val selectedItem = profileList.value?.firstOrNull { it.safeViewedUserId == item.safeViewedUserId } ?: return
        selectedStation.value = selectedItem.safeViewedUserData
    }

    fun markUnlocked(station: Station) {
        profileList.value?.let { sourceList ->
            sourceList.withIndex()
                .firstOrNull { (_, detail) -> detail.safeViewedUserData.safeId == station.safeId }
                ?.let { (targetIndex, item) ->
                    item.isUnlocked = true
                    // Writes the same instance back to its index; the flag was already set on it,
                    // and the reassignment below triggers observers.
                    profileList.value?.set(targetIndex, item)
                    profileList.value = profileList.value
                }
        }
    }

    fun unlockProfile(item: StationTeldeRoDetail, button: GlamConsumeButton?) = viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
            val station = profileList.value?.firstOrNull { it.safeViewedUserId == item.safeViewedUserId }?.safeViewedUserData ?: return@launch

            try {
                // On the first attempt the method only records the dialog as seen and opens the
                // station; nothing is consumed until a later call.
                if (isUnlockDialogSeen) {
                    button?.animateState(GlamConsumeButton.ButtonState.CONSUMING)

                    // The request starts 800 ms after the button enters CONSUMING; on success the
                    // button is not reset here.
                    delay(800)

                    withContext(Dispatchers.IO) {
                        profileRepository.unlockRelatedUser(station.safeId, "Visitor")
                    }

                    markUnlocked(station)
                    selectProfile(item)
                } else {
                    isUnlockDialogSeen = true
                    openStationEvent.value = station
                }
            } catch (e: RequestResultException) {
                // Every RequestResultException resets the button; other error types get no further
                // handling.
                button?.animateState(GlamConsumeButton.ButtonState.ACTIVE)
                when {
                    // An already-unlocked profile is opened as if the unlock had just succeeded,
                    // though markUnlocked is not called.
                    e.errorType == ErrorType.ALREADY_DONE -> {
                        selectProfile(item)
                    }
                    e.errorType == ErrorType.POINT_NOT_ENOUGH -> {
                        // A failure of this fetch is not caught by the sibling catch below; it
                        // reaches exceptionHandler.
                        val response = withContext(Dispatchers.IO) {
                            storeRepository.getEventsFromLegacy()
                        }
                        response?.let { eventResponse ->
                            postEventInfo(station, eventResponse.data)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                button?.animateState(GlamConsumeButton.ButtonState.ACTIVE)
            }
        }

    fun postEventInfo(station: Station, response: EventInfoResponse?) {
        eventInfoEvent.value = Pair(station, response)
    }


    /**
     * Load initial API user detail list data & saving current page info
     */
    fun loadInitialData() = viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
        // The first call comes from init; a second call made while a load or a page fetch is
        // running returns at once.
        if (isLoading) return@launch

        isLoading = true

        try {
            val responseTime = withContext(Dispatchers.IO) {
                timeRepository.getTime()
            }
            // Falls back to the device clock, passed through toUtc, when the time service returns
            // null.
            currentTime = responseTime?.time ?: Date().toUtc()

            val response = withContext(Dispatchers.IO) {
                stationRepository.getTeldeRoDetails(null)
            }

            response?.let { res ->
                profileList.value?.clear()
                profileList.value?.addAll(res.data)
                lastPage = res.meta.totalUserCount

                if (res.meta.hasPrevious) profileList.value?.add(StationTeldeRoDetail().boostRank())
                profileList.value = profileList.value
                pageToken = res.meta.previous
            }
            // Runs only when no exception is thrown, so a failed load leaves emptyViewVisibility
            // unset.
            updateEmptyVisibility()

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            isLoading = false
        }
    }
}
