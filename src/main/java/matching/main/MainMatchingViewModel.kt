/*
 * Builds and maintains the ordered list of introduction cards for the matching screen, and carries
 * out the actions taken on those cards. refresh() clears and rebuilds `introductions` from three
 * concurrent requests (main, general and boost status) plus a pooled set of additional
 * introductions. requestNextPage() then appends general pages by cursor until the server stops
 * returning one or twelve pages are reached. fillIntroductionList() interleaves blocks from the
 * additional pool into the general section. Like, boost, unlock and delete actions change items in
 * place and report to the UI through LiveData events. Most actions share the `busy` flag, so only
 * one runs at a time, and the exception handler clears that flag when a guarded coroutine fails.
 */
package matching.main

import app.statistics.LoadingTimeTracker
import app.statistics.StatisticsFacade
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.boost.BoostRepository
import app.boost.BoostStatus
import app.boost.api.BoostErrorCode2 as BoostErrorType
import com.jallelor.cupist.R
import com.jallelor.cupist.boost.data.remote.Boost
import com.jallelor.cupist.boost.data.remote.BoostApiException
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.model.glam.response.store.EventInfoResponse
import com.jallelor.cupist.data.types.ErrorType
import com.jallelor.cupist.data.types.MatchTargetType
import com.jallelor.cupist.like.ActivityLikeManager
import com.jallelor.cupist.like.data.ReceivedLike
import com.jallelor.cupist.like.data.request.LikeRequest
import com.jallelor.cupist.like.exception.RequestResultException
import com.jallelor.cupist.matching.data.Introduce
import com.jallelor.cupist.matching.data.Introduction
import com.jallelor.cupist.matching.data.convert
import com.jallelor.cupist.matching.data.response.MainMatchingResponse
import com.jallelor.cupist.matching.data.source.MatchingDataSource
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.setting.data.source.SettingDataSource
import com.jallelor.cupist.statistics.data.StatisticsScreen as ScreenType
import com.jallelor.cupist.statistics.sha1
import com.jallelor.cupist.statistics.toStatisticLikePath
import com.jallelor.cupist.statistics.toStatisticsAgeGroup
import com.jallelor.cupist.store.data.source.StoreDataSource
import com.jallelor.cupist.ui.widget.GlamConsumeButton
import app.livedata.Event
import app.livedata.ObservableList
import app.livedata.SingleLiveEvent
import app.common.util.awaitOrNull
import app.base.MessageDialog
import app.feature.FeatureKey
import app.feature.FeatureRepository
import app.service.LocationService
import app.logging.AppLogger
import app.nearby.repository.NearbyRepository
import app.notification.model.NotificationRepository
import app.notification.model.NotificationType
import react.ReactPackage2
import bottomsheet.LikeSender
import app.station.StationRepository
import swipe.CardSwipe
import java.text.SimpleDateFormat
import java.util.TimeZone
import kotlin.random.Random
import coroutine.awaitResult
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Also serves as the LikeSender for like requests through sendLike(). All state lives in this
 * instance except the paging cursor, which is stored on the LoadState enum constant.
 */
class MainMatchingViewModel(
    private val matchingRepository: MatchingDataSource,
    private val profileRepository: ProfileDataSource,
    private val settingRepository: SettingDataSource,
    private val preferenceManager: PrefManager,
    private val likeManager: ActivityLikeManager,
    private val storeRepository: StoreDataSource,
    private val stationRepository: StationRepository,
    private val nearbyRepository: NearbyRepository,
    private val featureRepository: FeatureRepository,
    private val notificationRepository: NotificationRepository,
    private val locationUpdateService: LocationService,
    private val boostRepository: BoostRepository,
    private val reactPackage: ReactPackage2
) : ViewModel(), LikeSender {

    private var loaded: Boolean = false
    /**
     * A one-shot flag: getPendingRefresh() returns it and resets it to false, so only the first
     * reader after setPendingRefresh(true) sees true.
     */
    private var pendingRefresh: Boolean = false
    /**
     * Counts general pages loaded since the last refresh. refresh() sets it to 1 when the first
     * general page has data, and requestGeneralIntroduction() adds one per page that returns a
     * further cursor. Reaching 12 ends paging.
     */
    private var pageIndex = 0
    /**
     * Holds the top item flagged for the picture tutorial so dismissPictureTutorial() can clear
     * that flag later. It is null when no tutorial is showing.
     */
    private var pictureTutorialItem: Introduce? = null
    private var unlockDialogSeen = false
    private var lastPage = 0

    /**
     * Used on most launched actions. An uncaught failure is printed, and stopLoading() resets
     * `busy` so later guarded actions are not blocked forever.
     */
    private val coroutineExceptionHandler: CoroutineExceptionHandler =
        CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
            stopLoading()
        }

    /**
     * Read once from the profile repository at construction. After that, only
     * setVisiblePictureCount() changes it.
     */
    private var visiblePictureCount = profileRepository.visiblePictureCount
    /**
     * The list the screen renders. Every insert, removal or reassignment here is observed, which
     * is why replaceIntroduce() writes an item back to its own index to force a redraw.
     */
    private val introductions = ObservableList<Introduce>()
    /**
     * A pool of converted additional introductions. fillIntroductionList() slices it into blocks
     * of four, and it is topped up whenever its size falls below additionalItemsLimit.
     */
    private val additionalIntroductions = arrayListOf<Introduce>()
    /**
     * The minimum pool size. refresh() replaces it with the response's meta.minimumLimit, falling
     * back to 16 when that is absent.
     */
    private var additionalItemsLimit = 16

    /**
     * A value of -1 means never fetched. isAdditionalItemExpired(-1) is then true, so the first
     * refresh always clears and refills the pool.
     */
    private var lastAdditionalUpdateTime: Long = -1

    /**
     * A cached copy of the setting. isUserIntroduceDisableChanged() compares it with the live
     * setting, so it reports only changes made since the last updateUserIntroduceDisable() call.
     */
    private var userIntroduceDisabled = settingRepository.getUserIntroduceDisable()
    private val userIntroduceVisibility = MutableLiveData<Int>().apply { value = View.GONE }
    private val needUpdateVisibility = MutableLiveData<Int>().apply { value = View.GONE }
    private val dialogEvent = MutableLiveData<Event<MessageDialog>>()
    private val loading = MutableLiveData<Boolean>()
    private val busy = MutableLiveData<Boolean>()
    private val freeCount = likeManager.freeLikeCountLiveData
    private var tutorialState = TutorialState.None
    private var lastSelectedId = ""
    private var boostStartedAt: Long = -1
    private var lastPictureTutorialTime: Long = -1
    private var loadState = LoadState.GENERAL

    /**
     * With the zone fixed to UTC, formatting a Date built from a millisecond count prints that
     * count as elapsed time with no local offset. For example, 3,723,000 ms formats as 01:02:03.
     */
    private val timeFormat = SimpleDateFormat("HH:mm:ss").apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
    private val shortTimeFormat = SimpleDateFormat("mm:ss").apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    private val activatedEvent = MutableLiveData<Event<Unit>>()
    private val reloadEvent = MutableLiveData<Event<Unit>>()
    private val matchTargetEvent = MutableLiveData<Event<MatchTargetType>>()
    private val introduceEvent = MutableLiveData<Event<Introduce>>()
    private val removeEvent = SingleLiveEvent<Introduce>()
    private val closeEvent = MutableLiveData<Event<Unit>>()
    private val resetEvent = MutableLiveData<Event<Unit>>()
    private val reportEvent = MutableLiveData<Event<Unit>>()
    private val removeAllEvent = MutableLiveData<Event<Unit>>()
    private val acceptedIntroduceEvent = MutableLiveData<Event<Introduce>>()
    private val likeEvent = MutableLiveData<Event<Unit>>()
    private val deleteIntroductionEvent = MutableLiveData<Event<String>>()
    private val swipeEvent = MutableLiveData<Event<Pair<Introduce, CardSwipe.SwipeDirection>>>()
    private val refreshChannel = SingleLiveEvent<Unit>()
    private val eventInfoChannel = SingleLiveEvent<Pair<Introduce, EventInfoResponse>>()
    private val boostText = SingleLiveEvent<String>()
    private val eventInfo = SingleLiveEvent<EventInfoResponse>()
    private val retryChannel = SingleLiveEvent<Unit>()
    private val introduceChannel = SingleLiveEvent<Introduce>()
    private val timestamp = Random(System.currentTimeMillis())

    enum class TutorialState {
        None, Like, SelroVia, AfterSelroVia
    }

    /**
     * GENERAL means more general pages can be requested. NONE means paging has ended and a spacing
     * row replaces the loading row.
     */
    enum class LoadState {
        GENERAL, NONE;

        /**
         * Kotlin enum constants are singletons, so this cursor belongs to the constant, not to one
         * view model. refresh() resets it to null before loading.
         */
        var searchAfter: String? = null
    }

    // Live Data
    public fun getDialogEvent(): MutableLiveData<Event<MessageDialog>> = dialogEvent

    public fun getLoading(): MutableLiveData<Boolean> = loading

    public fun getBusy(): MutableLiveData<Boolean> = busy

    public fun getFreeCount(): MutableLiveData<Int> = freeCount

    public fun getLikeEvent(): LiveData<Event<Unit>> = likeEvent

    public fun getDeleteIntroductionEvent(): LiveData<Event<String>> = deleteIntroductionEvent

    public fun getSwipeEvent(): LiveData<Event<Pair<Introduce, CardSwipe.SwipeDirection>>> = swipeEvent

    public fun getActivatedEvent(): LiveData<Event<Unit>> = activatedEvent

    public fun getReloadEvent(): LiveData<Event<Unit>> = reloadEvent

    public fun getMatchTargetEvent(): LiveData<Event<MatchTargetType>> = matchTargetEvent

    public fun getIntroduceEvent(): LiveData<Event<Introduce>> = introduceEvent

    public fun getCloseEvent(): LiveData<Event<Unit>> = closeEvent

    public fun getResetEvent(): LiveData<Event<Unit>> = resetEvent

    public fun getReportEvent(): LiveData<Event<Unit>> = reportEvent

    public fun getRemoveAllEvent(): LiveData<Event<Unit>> = removeAllEvent

    public fun getAcceptedIntroduceEvent(): LiveData<Event<Introduce>> = acceptedIntroduceEvent

    public fun getBoostLiveData(): LiveData<Boost> = boostRepository.getStatusData()

    public fun getUserIntroduceVisibility(): MutableLiveData<Int> = userIntroduceVisibility

    public fun getNeedUpdateVisibility(): MutableLiveData<Int> = needUpdateVisibility

    // single live events
    public fun getRefreshChannel(): SingleLiveEvent<Unit> = refreshChannel

    public fun getEventInfoChannel(): SingleLiveEvent<Pair<Introduce, EventInfoResponse>> = eventInfoChannel

    public fun getEventInfo(): SingleLiveEvent<EventInfoResponse> = eventInfo

    public fun getBoostText(): SingleLiveEvent<String> = boostText

    public fun getRetryChannel(): SingleLiveEvent<Unit> = retryChannel

    public fun getIntroduceChannel(): SingleLiveEvent<Introduce> = introduceChannel

    public fun getRemoveEvent(): SingleLiveEvent<Introduce> = removeEvent

    public fun getIntroductions(): ObservableList<Introduce> = introductions

    public fun getBoostRepository() = boostRepository

    public fun getLocationUpdateService() = locationUpdateService

    public fun getFeatureRepository() = featureRepository

    public fun getMatchingRepository() = matchingRepository

    public fun getProfileRepository() = profileRepository

    public fun getSettingRepository() = settingRepository

    public fun getStoreRepository() = storeRepository

    public fun getLikeManager() = likeManager

    public fun getNearbyRepository() = nearbyRepository

    public fun getPreferenceManager() = preferenceManager

    public fun getTutorialState() = tutorialState

    public fun getTimeFormat() = timeFormat

    public fun getShortTimeFormat() = shortTimeFormat

    public fun getLastAdditionalUpdateTime() = lastAdditionalUpdateTime

    public fun getAdditionalIntroductions() = additionalIntroductions

    public fun getAdditionalItemsLimit() = additionalItemsLimit

    public fun getTargetMatchingList(): List<MatchTargetType> = matchingRepository.getTargetMatchingList()

    public fun isLoaded() = loaded

    public fun setLoaded(value: Boolean) {
        loaded = value
    }

    /**
     * Defaults to true when the preference was never written. It gates both the pool fetch and the
     * interleaving of additional blocks.
     */
    public fun isNewAdditionalIntroductionEnabled() =
        preferenceManager.getBoolean(PrefManager.KEY.BL_USE_NEW_ADDITIONAL_INTRODUCTION, true)

    public fun setAdditionalItemsLimit(value: Int) {
        additionalItemsLimit = value
    }

    public fun setLastAdditionalUpdateTime(value: Long) {
        lastAdditionalUpdateTime = value
    }

    /**
     * Writes the field and the preference together. isUnlockDialogSeen() reads only the
     * preference, so the seen state survives a new instance.
     */
    public fun setUnlockDialogSeen(value: Boolean) {
        unlockDialogSeen = value
        preferenceManager.putBoolean(PrefManager.KEY.BL_SEEN_NEW_ADDITIONAL_INTRODUCTION_UNLOCK_DIALOG, value)
    }

    public fun isUnlockDialogSeen() =
        preferenceManager.getBoolean(PrefManager.KEY.BL_SEEN_NEW_ADDITIONAL_INTRODUCTION_UNLOCK_DIALOG)

    /**
     * Launched on viewModelScope so it can be called from any catch block and still set
     * dialogEvent on the main thread. Every error reaches the user as the same network-error
     * dialog.
     */
    fun handleError(error: Throwable): Job =
        viewModelScope.launch {
            error.printStackTrace()
            dialogEvent.value = Event(
                MessageDialog(
                    MessageDialog.MessageType.TOGGLE_CONFIRM,
                    R.string.tag_alert_network_error
                )
            )
        }

    /**
     * Each emission from the repeating status flow is ignored as a value and only triggers a fresh
     * status fetch through refreshBoost(). The 5000L argument is passed as given.
     */
    private fun repeatBoost(): Job =
        viewModelScope.launch(Dispatchers.Main + coroutineExceptionHandler) {
            boostRepository.getStatusWithRepeat(5000L)
                .collect(object : FlowCollector<Any?> {
                    override suspend fun emit(value: Any?) {
                        refreshBoost()
                    }
                })
        }

    /**
     * Setting `busy` goes through a main-scope launch because the exception handler that calls
     * this can run on whichever thread the failure happened on.
     */
    fun stopLoading(): Job =
        viewModelScope.launch {
            busy.value = false
        }

    /**
     * Throws through indexOfType() when no item of type 22 exists. When that item has no boost, an
     * empty string is posted.
     */
    fun postBoostText() {
        val index = indexOfType(22)
        val boost = introductions[index].boost
        boostText.postValue(boost?.idValue ?: "")
    }

    /**
     * Fetches on IO and returns the result to the caller's dispatcher before touching the list. A
     * null status leaves the list as it is.
     */
    private suspend fun refreshBoost() {
        val boost = withContext(Dispatchers.IO) { boostRepository.getStatus() }
        if (boost != null) {
            try {
                val index = indexOfType(22)
                // indexOfType() throws rather than returning -1 when nothing matches, so the catch
                // below is what handles a list with no type-22 item.
                if (index != -1) {
                    introductions[index].boost = boost
                    introductions[index] = introductions[index]
                }
            } catch (e: NoSuchElementException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Keeps exactly one trailing status row. Any existing loading or spacing row is removed before
     * the new one is appended, so repeated calls do not stack rows.
     */
    private fun updateLoadState(state: LoadState) {
        loadState = state
        introductions.removeWhere { it.type == Introduce.TYPE_LOAD || it.type == Introduce.TYPE_SPACING }
        if (state != LoadState.NONE) {
            introductions.add(Introduce.createLoading())
        } else {
            introductions.add(Introduce.createSpacing())
        }
    }

    /**
     * Only clears the repository's repeating flag, which lets startRepeatBoost() begin polling
     * again later.
     */
    fun cancelBoost() {
        if (boostRepository.isRepeating()) {
            boostRepository.setRepeating(false)
        }
    }

    fun updateTutorialState() {
        val hasLike = likeManager.likeDataSource.isBelteNex()
        val seenLikeTutorial =
            preferenceManager.getBoolean(PrefManager.KEY.BL_TUTORIAL_SEEN_MAIN_LIKE)
        val seenSelroViaTutorial =
            preferenceManager.getBoolean(PrefManager.KEY.BL_TUTORIAL_SEEN_MAIN_SPECIAL_LIKE)
        // The checks run in order: the like tutorial first, the special-like tutorial once a like
        // was sent, then AfterSelroVia whenever the special tutorial was seen.
        tutorialState =
            when {
                !hasLike && !seenLikeTutorial -> TutorialState.Like
                hasLike && !seenSelroViaTutorial -> TutorialState.SelroVia
                seenSelroViaTutorial -> TutorialState.AfterSelroVia
                else -> TutorialState.None
            }
    }

    /**
     * True only when the setting changed after the value was last cached by
     * updateUserIntroduceDisable().
     */
    fun isUserIntroduceDisableChanged() = userIntroduceDisabled != settingRepository.getUserIntroduceDisable()

    /**
     * Refreshes both banner visibilities from settings and empties the list while introductions
     * are disabled. refresh() uses the return value to stop before loading anything.
     */
    fun updateUserIntroduceDisable(): Boolean {
        userIntroduceDisabled = settingRepository.getUserIntroduceDisable()
        needUpdateVisibility.value = if (settingRepository.isNeedUpdate()) View.VISIBLE else View.GONE
        userIntroduceVisibility.value = if (userIntroduceDisabled) View.VISIBLE else View.GONE
        if (userIntroduceDisabled) introductions.clear()
        return userIntroduceDisabled
    }

    /**
     * Consumes the timestamp set by dismissPictureTutorial(), so only the first call after a
     * dismissal can return true. It is true when more than 600,000 ms (ten minutes) have passed;
     * dismissing at t=0 and calling at 11 minutes returns true, and a second call returns false.
     */
    fun isRefreshNeeded(): Boolean {
        return if (lastPictureTutorialTime != -1L) {
            val time = lastPictureTutorialTime
            lastPictureTutorialTime = -1L
            (System.currentTimeMillis() - time) > 1000 * 60 * 10
        } else {
            false
        }
    }

    /**
     * The lookup uses equals(). When the item is no longer in the list, the whole range is
     * notified instead, so the screen still redraws.
     */
    fun replaceIntroduce(introduce: Introduce) {
        val index = introductions.indexOf(introduce)
        if (index != -1) {
            introductions[index] = introduce
        } else {
            introductions.notifyRangeChanged(0, introductions.size)
        }
    }

    // Throws NoSuchElementException when no item of the type exists
    fun indexOfType(type: Int): Int = introductions.indexOf(introductions.first { it.type == type })

    /**
     * Returns the item's position among items of that type only, not its position in the full
     * list. It is -1 when absent.
     */
    fun indexOfItemOfType(introduce: Introduce, type: Int) =
        introductions.filter { it.type == type }.indexOf(introduce)

    fun getPendingRefresh(): Boolean {
        val value = pendingRefresh
        pendingRefresh = false
        return value
    }

    fun setPendingRefresh(value: Boolean) {
        pendingRefresh = value
    }

    /**
     * Fetches every item's relationship concurrently and waits for all of them before returning. A
     * null list means no work.
     */
    private suspend fun loadIntroductionsAsync(introduces: List<Introduce>?): List<Unit> = coroutineScope {
        introduces.orEmpty().map { introduce ->
            async {
                introduce.relation = matchingRepository.relations(introduce.userId)?.relationship
            }
        }.awaitAll()
    }

    fun getVisiblePictureCount() = visiblePictureCount

    /**
     * Inserted at position 0, ahead of any existing cards.
     */
    fun addSkeleton() {
        introductions.add(0, Introduce.createSkeleton(0))
    }

    fun indexOfIntroduce(item: Introduce?) = introductions.indexOf(item)

    fun clearRegularIntroduceNotification() {
        notificationRepository.resetCount(NotificationType.IntroduceRegular)
    }

    fun requestRegularIntroduce() {
        likeEvent.value = Event(Unit)
    }

    /**
     * Removes the user from the rendered list and from the additional pool. The pool removal is
     * skipped while `busy` is set.
     */
    fun removeAll(id: String?) = viewModelScope.launch {
        introductions.removeWhere { it.userId == id }
        removeAdditionalIntroduction(id)
    }

    /**
     * Returns at once while another guarded action holds `busy`. Failures are logged, and the flag
     * is then cleared by the line after the catch.
     */
    fun removeAdditionalIntroduction(id: String?) = viewModelScope.launch(coroutineExceptionHandler) {
        if (busy.value == true) {
            return@launch
        }
        busy.value = true

        try {
            val index = additionalIntroductions.indexOfFirst { it.userId == id }
            val last = additionalIntroductions.lastOrNull()
            // Keeps the other pool positions stable by moving the last entry into the removed
            // slot. With [A,B,C,D] and B removed, the list becomes [A,D,C]. If the removed user is
            // the last entry, the removeAll below deletes it instead.
            if (index != -1 && last != null && last.userId != id) {
                additionalIntroductions.remove(last)
                additionalIntroductions[index] = last
            }
            additionalIntroductions.removeAll { it.userId == id }

            // Tops the pool up from the server whenever the removal left it below the limit,
            // appending the converted results.
            if (additionalIntroductions.size < additionalItemsLimit) {
                withContext(Dispatchers.IO) {
                    matchingRepository.requestAdditionalIntroduction()?.let { response ->
                        additionalIntroductions.addAll(response.data.map { it.convert() })
                    }
                }
            }
            // Rebuilds the additional blocks so they reflect the new pool order, then redraws the
            // whole list so existing blocks pick up the change.
            if (isNewAdditionalIntroductionEnabled()) {
                fillIntroductionList()
            }
            introductions.notifyRangeChanged(0, introductions.size)
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
        }

        busy.value = false
    }

    fun removeItem(item: Introduce) = viewModelScope.launch {
        introductions.removeElement(item)
    }

    /**
     * A user in the main list is not removed here; a RIGHT swipe event is emitted for that card
     * instead. Otherwise the user is looked up in the additional pool.
     */
    fun requestRemoveItem(id: String?) = viewModelScope.launch {
        val index = introductions.indexOfFirst { it.userId == id }
        if (index != -1) {
            swipeEvent.value = Event(introductions[index] to CardSwipe.SwipeDirection.RIGHT)
        } else {
            removeAdditionalIntroduction(id)
        }
    }

    fun sendMatchTarget(type: MatchTargetType) {
        matchTargetEvent.value = Event(type)
    }

    fun sendIntroduce(introduce: Introduce) {
        introduceChannel.value = introduce
    }

    fun sendRejectEvent() {
        resetEvent.value = Event(Unit)
    }

    /** The update banner's check button: switches today's introductions on again. */
    fun sendAcceptEvent() {
        activate()
    }

    fun sendCloseEvent() {
        closeEvent.value = Event(Unit)
    }

    fun dismissPictureTutorialEvent() {
        reportEvent.value = Event(Unit)
    }

    fun sendReloadEvent() {
        reloadEvent.value = Event(Unit)
    }

    /**
     * Only Like and SelroVia persist a seen flag. Any other state just recomputes tutorialState.
     */
    fun markTutorialSeen(tutorialState: TutorialState) {
        when (tutorialState) {
            TutorialState.Like ->
                preferenceManager.putBoolean(PrefManager.KEY.BL_TUTORIAL_SEEN_MAIN_LIKE, true)

            TutorialState.SelroVia ->
                preferenceManager.putBoolean(PrefManager.KEY.BL_TUTORIAL_SEEN_MAIN_SPECIAL_LIKE, true)

            else -> {}
        }
        updateTutorialState()
    }

    /**
     * Items are retyped from 1 to 6 in place, then moved after every other item in the list.
     * Nothing happens when no item has type 1.
     */
    fun moveTypeOneToEnd() {
        introductions
            .filter { it.type == 1 }
            .map { i -> i.apply { type = 6 } }
            .toMutableList()
            .takeIf { list -> list.isNotEmpty() }
            ?.let { list ->
                introductions.removeAll(list)
                introductions.addAll(list)
            }
    }

    // Picture tutorial
    fun setPictureTutorialItem(item: Introduce?) {
        pictureTutorialItem = item
    }

    /**
     * The time is recorded on every call, even when no tutorial item is set, and it feeds
     * isRefreshNeeded(). The item's flag is cleared only when it is still set.
     */
    fun dismissPictureTutorial() {
        lastPictureTutorialTime = System.currentTimeMillis()
        if (pictureTutorialItem?.isPictureTutorial == true) {
            pictureTutorialItem?.isPictureTutorial = false
            pictureTutorialItem = null
            introductions.notifyRangeChanged(0, introductions.size)
        }
    }

    /**
     * `loading` mirrors the started flag. boostStartedAt is the current time while started and -1
     * otherwise.
     */
    fun setBoostStarted(started: Boolean) {
        loading.value = started
        boostStartedAt = if (started) System.currentTimeMillis() else -1
    }

    fun setLastPage(index: Int) {
        lastPage = index
    }

    fun setLastSelectedId(id: String) {
        lastSelectedId = id
    }

    fun setVisiblePictureCount(visiblePictureCount: Int) {
        this.visiblePictureCount = visiblePictureCount
    }

    fun updateIntroduce(userId: String) {
        val introduce = introductions.firstOrNull { it.userId == userId }
        if (introduce != null) {
            replaceIntroduce(introduce)
        }
    }

    /**
     * The pool counts as expired 86,400,000 ms (24 hours) after the given time. A fetch at 10:00
     * is expired from just after 10:00 the next day.
     */
    fun isAdditionalItemExpired(lastAdditionalItemUpdate: Long): Boolean =
        lastAdditionalItemUpdate + 86400000 < System.currentTimeMillis()

    /**
     * Only GENERAL issues a request, using the cursor stored on the enum constant. NONE ignores
     * the call, which stops paging.
     */
    fun requestNextPage() {
        when (loadState) {
            LoadState.GENERAL -> requestGeneralIntroduction(loadState.searchAfter)
            else -> {}
        }
    }

    /**
     * General introduction request
     */
    fun requestGeneralIntroduction(searchAfter: String?) = viewModelScope.launch(coroutineExceptionHandler) {
        // The busy guard drops a page request that arrives while another guarded action runs, so
        // duplicate scroll triggers do not load the same page twice.
        if (busy.value == true) return@launch
        busy.value = true
        try {
            // Runs in a separate IO scope, not as a child of this coroutine, and the result is
            // then awaited.
            val deferred = CoroutineScope(Dispatchers.IO).async {
                matchingRepository.requestGeneralIntroduction(searchAfter)
            }
            val response = deferred.awaitOrNull()
            val data = response?.data?.map { it.convert("general_user", 12) }

            // The loading row is removed before the new page is appended, so the page lands where
            // that row was and updateLoadState() adds a fresh row at the end.
            introductions.removeWhere { it.type == Introduce.TYPE_LOAD }
            if (!data.isNullOrEmpty()) {
                introductions.addAll(data)
            }

            // The additional blocks are redrawn across all general users, including the new page,
            // so block spacing stays every six users.
            if (isNewAdditionalIntroductionEnabled()) {
                fillIntroductionList()
            }

            // A non-empty cursor keeps paging on and counts the page. A missing cursor switches to
            // a spacing row and ends paging.
            val nextSearchAfter = response?.searchAfter
            if (!nextSearchAfter.isNullOrEmpty()) {
                LoadState.GENERAL.searchAfter = nextSearchAfter
                updateLoadState(LoadState.GENERAL)
                pageIndex++
            } else {
                updateLoadState(LoadState.NONE)
            }

            // After a refresh that set pageIndex to 1, the eleventh page returning a cursor brings
            // it to 12, and the row switches to NONE even though a cursor exists.
            if (pageIndex == 12) {
                updateLoadState(LoadState.NONE)
            }
        } catch (e: Exception) {
            // Any failure ends paging for this list until the next refresh resets the state.
            updateLoadState(LoadState.NONE)
            e.printStackTrace()
            AppLogger.logException(e)
        }

        busy.value = false
    }

    // Rebuilds the general user section, inserting a block of four additional introductions after every six users
    private fun fillIntroductionList() {
        // Type 12 is the type requestGeneralIntroduction() and refresh() give converted general
        // users. The users are copied out first because the next line removes them from the list.
        val generalUsers = introductions.filter { it.type == 12 }
        val filled = ArrayList<Introduce>()

        introductions.removeWhere { it.type == 12 }
        introductions.removeWhere { it.type == Introduce.TYPE_ADDITIONAL_INTRODUCTION }

        // subList throws when the pool has fewer than four entries. The catch turns that into
        // null, so no first block is added.
        val first = try {
            additionalIntroductions.subList(0, 4)
        } catch (e: Exception) {
            null
        }
        if (first != null && first.size == 4) {
            // The first block goes right after the last type-13 item. With no such item,
            // indexOfLast returns -1 and the block goes to position 0.
            val firstIndex = introductions.indexOfLast { it.type == 13 } + 1
            introductions.add(firstIndex, Introduce.createAdditionalIntroduction(0, first))
        }

        var page = 1
        generalUsers.forEachIndexed { index, introduce ->
            filled.add(introduce)
            // After every sixth user, the next four pool entries form a block. With 13 users and
            // 12 pool entries, blocks go after users 6 and 12 using entries 4..7 and 8..11. With
            // only 10 entries, the second subList throws and that block is skipped.
            if ((index + 1) % 6 == 0) {
                val next = try {
                    additionalIntroductions.subList(page * 4, page * 4 + 4)
                } catch (e: Exception) {
                    null
                }
                if (next != null && next.size == 4) {
                    filled.add(Introduce.createAdditionalIntroduction(page, next))
                    page++
                }
            }
        }

        // When any item of type 8 or 7 exists, the rebuilt section goes in front of the list's
        // last item. Otherwise it is appended at the end.
        if (introductions.firstOrNull { it.type == 8 || it.type == 7 } != null) {
            introductions.addAll(introductions.size - 1, filled)
        } else {
            introductions.addAll(filled)
        }
    }

    /**
     * Refresh function
     */
    fun refresh() = viewModelScope.launch(coroutineExceptionHandler) {
        // The cursor and page count are reset before the disabled check, so paging state is
        // cleared even when loading stops there.
        LoadState.GENERAL.searchAfter = null
        pageIndex = 0
        // When introductions are disabled, the list has just been emptied and nothing is
        // requested.
        if (updateUserIntroduceDisable()) {
            return@launch
        }
        if (busy.value == true) return@launch
        busy.value = true
        LoadingTimeTracker.markLoadingStart(ScreenType.TabMatching)
        setLastSelectedId(profileRepository.getProfilePictureSmall())
        updateTutorialState()
        if (introductions.isEmpty()) {
            // A skeleton shows only on an empty list. A non-empty list stays visible until it is
            // rebuilt below.
            introductions.add(Introduce.createSkeleton(1))
        }
        // Location and nearby state are fire-and-forget: their results and failures never affect
        // this refresh.
        CoroutineScope(Dispatchers.IO).launch {
            locationUpdateService.updateLocation()
        }
        CoroutineScope(Dispatchers.IO).launch {
            nearbyRepository.refreshJoinState()
        }
        // The main, general and boost requests start together on IO, and each is awaited further
        // down. The additional-pool fetch between them therefore overlaps with these requests.
        val mainDeferred = CoroutineScope(Dispatchers.IO).async {
            matchingRepository.requestIntroduction()
        }
        val generalDeferred = CoroutineScope(Dispatchers.IO).async {
            matchingRepository.requestGeneralIntroduction(null)
        }
        val boostDeferred = CoroutineScope(Dispatchers.IO).async {
            boostRepository.getStatus()
        }

        // A failed main request is logged and treated as empty, so the general and boost sections
        // can still appear.
        val mainResponse: MainMatchingResponse? = try {
            mainDeferred.await()
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
            null
        }

        if (isNewAdditionalIntroductionEnabled()) {
            try {
                val expired = isAdditionalItemExpired(lastAdditionalUpdateTime)
                // The pool is refetched when it is older than a day or smaller than the limit.
                // Only expiry clears it first; otherwise the new entries are added to the current
                // ones.
                if (expired || additionalIntroductions.size < additionalItemsLimit) {
                    val response = withContext(Dispatchers.IO) {
                        matchingRepository.requestAdditionalIntroduction()
                    }
                    if (response != null) {
                        if (expired) {
                            additionalIntroductions.clear()
                        }
                        additionalIntroductions.addAll(response.data.map { it.convert() })
                        // The update time is recorded only after a successful response, so a
                        // failed or null fetch retries on the next refresh.
                        setAdditionalItemsLimit(response.meta?.minimumLimit ?: 16)
                        setLastAdditionalUpdateTime(System.currentTimeMillis())
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                AppLogger.logException(e)
            }
        }

        val generalResponse = generalDeferred.awaitOrNull()
        // Top items are converted with 13 and bottom items with 6, and each item's relationship is
        // filled in before any of them is added to the list.
        val top = mainResponse?.top?.map { it.convert(13) }
        loadIntroductionsAsync(top)
        val bottom = mainResponse?.bottom?.map { it.convert(6) }
        loadIntroductionsAsync(bottom)
        val general = generalResponse?.data?.map { it.convert("general_user", 12) }
        val boost = boostDeferred.awaitOrNull()

        // Marks the unopened bottom entries as read, using the raw response list.
        readIntroductions(mainResponse?.bottom)
        // The list is cleared only after every response is in, so the old cards stay visible for
        // the whole load.
        introductions.clear()
        if (settingRepository.isNeedUpdate()) {
            introductions.add(
                Introduce.createUpdateBanner(
                    R.drawable.account_logo,
                    R.string.introduction_update_note_title,
                    R.string.introduction_update_note_subtitle,
                    R.string.button_update,
                    R.drawable.guide_btn_corner_green,
                    R.color.guide_white,
                    false
                )
            )
        }
        // The first top item is flagged for the picture tutorial only once. The preference is
        // written immediately, so later refreshes never flag it again.
        if (!top.isNullOrEmpty()) {
            val key = PrefManager.KEY.BL_HAS_SEEN_PICTURE_PAGER_TUTORIAL
            if (!preferenceManager.getBoolean(key, false)) {
                preferenceManager.putBoolean(key, true)
                val introduce = top[0]
                introduce.isPictureTutorial = true
                setPictureTutorialItem(introduce)
            }
            introductions.addAll(top)
        }
        // Resulting order: update banner, top items, boost item, customized list, bottom items,
        // general users, then the additional blocks and the status row.
        if (boost != null) {
            introductions.add(Introduce.createProfileBoost(boost))
        }
        // The customized list row counts as enabled when the feature has no stored value, because
        // true is passed as the default.
        if (featureRepository.isEnabled(FeatureKey.UseCustomizedList, true)) {
            introductions.add(Introduce.createCustomizedList())
        }
        if (!bottom.isNullOrEmpty()) {
            introductions.addAll(bottom)
        }
        if (!general.isNullOrEmpty()) {
            introductions.addAll(general)
            pageIndex = 1
        }
        if (isNewAdditionalIntroductionEnabled()) {
            fillIntroductionList()
        }
        // Mirrors requestGeneralIntroduction(): a cursor keeps a loading row for the next page,
        // and no cursor ends paging with a spacing row.
        val searchAfter = generalResponse?.searchAfter
        if (!searchAfter.isNullOrEmpty()) {
            LoadState.GENERAL.searchAfter = searchAfter
            updateLoadState(LoadState.GENERAL)
        } else {
            updateLoadState(LoadState.NONE)
        }
        likeManager.syncFreeLikeInfo()

        // Signals a completed rebuild. `busy` is cleared only here, so other guarded actions wait
        // for the whole refresh.
        removeAllEvent.value = Event(Unit)
        busy.value = false
        LoadingTimeTracker.reportLoadingFinished(ScreenType.TabMatching)
        setLastPage(0)
    }

    /**
     * Only the IDs of unopened entries are sent, in one call on IO. Failures are logged and do not
     * change the list.
     */
    private fun readIntroductions(list: List<Introduction>?) {
        list?.filter { !it.isOpen }?.map { it.id }?.run {
            if (isNotEmpty()) {
                viewModelScope.launch(Dispatchers.IO) {
                    try {
                        matchingRepository.readIntroduction(this@run)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AppLogger.logException(e)
                    }
                }
            }
        }
    }

    fun activate() {
        activeIntroduction()
    }

    fun activeIntroduction() = viewModelScope.launch(coroutineExceptionHandler) {
        if (busy.value == true) return@launch
        // `busy` must be cleared before refresh() is called, because refresh() returns early while
        // the flag is set and would skip reloading.
        busy.value = true
        activatedEvent.value = Event(Unit)
        withContext(Dispatchers.IO) {
            settingRepository.setUserIntroduceDisable(false)
        }
        dialogEvent.value = Event(
            MessageDialog(
                MessageDialog.MessageType.TOGGLE_CONFIRM,
                R.string.introduction_tag_alert_introduction_activated
            )
        )
        busy.value = false
        refresh()
    }

    /**
     * A null count, before or after the sync, counts as 0. The list redraws only when the count
     * changed, for example from 3 to 2.
     */
    fun syncFreeLikeCount() = viewModelScope.launch {
        try {
            val oldLike = likeManager.freeLikeCountLiveData.value ?: 0
            val response = likeManager.syncFreeLikeInfo()
            val newLike = response?.data?.remain_free_count ?: 0
            if (oldLike != newLike) {
                introductions.notifyRangeChanged(0, introductions.size)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
        }
    }

    /**
     * Unlike syncFreeLikeCount(), this redraws the whole list after every successful sync.
     */
    fun refreshFreeCount() = viewModelScope.launch {
        try {
            likeManager.syncFreeLikeInfo()
            introductions.notifyRangeChanged(0, introductions.size)
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
        }
    }

    /**
     * Uses the repository's repeating flag so only one polling loop starts. A status already in
     * progress is refreshed immediately instead of waiting for the first poll.
     */
    fun startRepeatBoost(): Job = viewModelScope.launch(Dispatchers.Main + coroutineExceptionHandler) {
        if (boostRepository.isRepeating()) return@launch

        boostRepository.setRepeating(true)

        // The flag was set just before this check, so with the feature disabled it stays set, and
        // later calls return early until cancelBoost() clears it.
        if (!isFeatureEnabled()) return@launch

        val boost = boostRepository.getStatusData().value
        if (boost?.statusType == BoostStatus.InProgress) {
            refreshBoost()
        }
        repeatBoost()
    }

    /**
     * Collects for as long as viewModelScope lives. Each non-null status is written into the first
     * type-22 item, and a list without one is only logged.
     */
    fun observeBoost() {
        viewModelScope.launch {
            boostRepository.getStatusData().asFlow().collect { value ->
                value?.let { boost ->
                    try {
                        indexOfType(22)
                            .let { index ->
                                if (index != -1) {
                                    introductions[index].boost = boost
                                    // re-assign so the list reports the change
                                    introductions[index] = introductions[index]
                                }
                            }
                    } catch (e: NoSuchElementException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    fun isFeatureEnabled() = featureRepository.isProfileBoostEnabled()

    override fun sendLike(
        likeRequest: LikeRequest,
        item: Introduce?,
        button: GlamConsumeButton?,
        callback: ((Boolean) -> Unit)?
    ) {
        viewModelScope.launch(Dispatchers.Main) {
            if (busy.value == true) return@launch
            busy.value = true
            // With a null item nothing is sent, and only the `busy` reset below runs.
            if (item != null) {
                try {
                    // The lambda is handed to likeManager.sendLike, which decides when the button
                    // switches to its consuming state.
                    val result = likeManager.sendLike(likeRequest, "list", item.statisticsUser) {
                        button?.state = GlamConsumeButton.ButtonState.CONSUMING
                    }
                    // Success records relation 1. A false result leaves the relation unchanged and
                    // only redraws the card.
                    if (result) {
                        updateTutorialState()
                        postLikeResult(1, item, likeRequest.isSpecial)
                    } else {
                        replaceIntroduce(item)
                    }
                    // The callback runs only when sendLike returns. When it throws, the callback
                    // is never invoked.
                    callback?.invoke(result)
                } catch (e: RequestResultException) {
                    // Already-done is treated as a successful like and already-connected as
                    // relation 7. Any other error type shows the network dialog.
                    when (e.errorType) {
                        ErrorType.ALREADY_DONE -> postLikeResult(1, item, likeRequest.isSpecial)
                        ErrorType.ALREADY_CONNECTED -> postLikeResult(7, item, likeRequest.isSpecial)
                        else -> handleError(e)
                    }
                } catch (e: Exception) {
                    handleError(e)
                }
            }
            busy.value = false
        }
    }

    /**
     * Follows the same flow as sendLike, except that a false result changes nothing and there is
     * no callback.
     */
    fun sendSelroVia(like: LikeRequest, introduce: Introduce): Job = viewModelScope.launch(Dispatchers.Main) {
        if (busy.value == true) return@launch
        busy.value = true
        try {
            val result = likeManager.sendSelroVia(like, "list", introduce.statisticsUser)
            if (result) {
                updateTutorialState()
                postLikeResult(1, introduce, like.isSpecial)
            }
        } catch (e: RequestResultException) {
            when (e.errorType) {
                ErrorType.ALREADY_DONE -> postLikeResult(1, introduce, like.isSpecial)
                ErrorType.ALREADY_CONNECTED -> postLikeResult(7, introduce, like.isSpecial)
                else -> handleError(e)
            }
        } catch (e: Exception) {
            handleError(e)
        }
        busy.value = false
    }

    /**
     * Has no catch: a failure goes to the exception handler, which resets `busy`, and leaves the
     * relation unchanged.
     */
    fun acceptLike(d: Introduce): Job =
        viewModelScope.launch(coroutineExceptionHandler) {
            if (busy.value == true) return@launch
            busy.value = true

            // selroVia == true turns a null flag into false. The source is passed as "others".
            val like =
                ReceivedLike(d.userId, d.receivedLikePath, d.selroVia == true, "others", d.pagerPosition)
            val response = likeManager.acceptLike(like, d.statisticsUser)
            d.chatChannelUrl = response?.chatChannelUrl
            postLikeResult(7, d)

            busy.value = false
        }

    fun openProfile(c: Introduce) =
        viewModelScope.launch(coroutineExceptionHandler) {
            introduceEvent.value = Event(c)
        }

    /**
     * Switches to Main before changing the item. A null selroVia keeps the item's current value,
     * as acceptLike() relies on.
     */
    private fun postLikeResult(relation: Int, item: Introduce, selroVia: Boolean? = null): Job =
        viewModelScope.launch(Dispatchers.Main) {
            item.relation = relation
            if (selroVia != null) {
                item.selroVia = selroVia
            }
            replaceIntroduce(item)
        }

    /**
     * The type-22 lookup runs before any guard and throws when no such item exists. `busy` is
     * checked only after the boost is read.
     */
    fun startBoost(d: View?) = viewModelScope.launch(Dispatchers.Main) {
        val index = indexOfType(22)
        val boost = introductions[index].boost
        if (boost == null || busy.value == true) return@launch
        val consumeButton = d as? GlamConsumeButton
        // A boost that cannot proceed emits a retry signal instead of calling the server.
        if (!boost.proceedable) {
            retryChannel.call()
            return@launch
        }
        try {
            busy.value = true
            val result = withContext(Dispatchers.IO) {
                boostRepository.start()
            }
            // A null start result changes nothing. Otherwise the button shows consuming for 800 ms
            // before the status is refreshed and polling starts.
            if (result != null) {
                if (consumeButton != null) {
                    consumeButton.state = GlamConsumeButton.ButtonState.CONSUMING
                    delay(800)
                }
                refreshBoost()
                repeatBoost()
            }
        } catch (e: BoostApiException) {
            e.printStackTrace()
            when (e.getError()) {
                // Too few points fetch the store events and post them to eventInfo. An
                // already-active boost only refreshes the shown status.
                BoostErrorType.PointNotEnough -> {
                    val response = withContext(Dispatchers.IO) {
                        storeRepository.getEventsFromLegacy()
                    }
                    if (response != null) {
                        eventInfo.postValue(response.data)
                    }
                }

                BoostErrorType.AlreadyActive -> refreshBoost()

                else -> dialogEvent.value = Event(
                    MessageDialog(
                        MessageDialog.MessageType.TOGGLE_CONFIRM,
                        R.string.tag_alert_network_error
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Runs on every path after the try begins, including the early errors, so `busy` never
            // stays set by this action.
            busy.value = false
        }
    }

    /**
     * Unlocks a more pick through UnlockProfileAction: paid, the card shows unlocked and the profile opens; too few
     * gems send the gem offer (eventInfoChannel). It sets no busy flag: the removal of a member gone
     * (removeAdditionalIntroduction) does nothing while that flag is set.
     */
    fun unlockAdditionalIntroduction(introduce: Introduce, button: GlamConsumeButton?): Job =
        viewModelScope.launch(coroutineExceptionHandler) {
            UnlockProfileAction(introduce, button, this@MainMatchingViewModel)()
        }

    /**
     * The first call only shows the dialog through removeEvent and marks it as seen. Unlocking
     * happens on a later call, or through the dialog.
     */
    fun openUnlockDialog(c: Introduce, d: GlamConsumeButton?) =
        viewModelScope.launch(coroutineExceptionHandler) {
            if (isUnlockDialogSeen()) {
                unlockAdditionalIntroduction(c, d)
            } else {
                removeEvent.value = c
                setUnlockDialogSeen(true)
            }
        }

    fun deleteIntroduction(c: String) =
        viewModelScope.launch(coroutineExceptionHandler) {
            // Until the preference is set, the call only emits a confirmation event with the user
            // ID. This method never writes that preference.
            if (!preferenceManager.getBoolean(PrefManager.KEY.BL_HAVE_BEEN_DELETE_INTRODUCTION)) {
                deleteIntroductionEvent.value = Event(c)
                return@launch
            }
            if (busy.value == true) return@launch
            busy.value = true
            val target = introductions.firstOrNull { it.userId == c }
            // A user no longer in the list releases `busy` at once and sends nothing.
            if (target == null) {
                busy.value = false
                return@launch
            }
            withContext(Dispatchers.IO) {
                matchingRepository.deleteIntroduction(target)
            }

            // The card is marked deleted and redrawn before it is swiped away, so the deleted
            // state shows during the 200 ms pause.
            target.isDeleted = true

            replaceIntroduce(target)

            // The target's ID is hashed with sha1 before it is logged. The source is derived from
            // the item's like path code.
            StatisticsFacade.logEventWithBundle(
                "hide_profile",
                bundleOf(
                    "source" to target.likePath.code.toStatisticLikePath(),
                    "target_user_id" to target.userId.sha1(),
                    "target_user_gender" to target.gender,
                    "target_user_service_age" to target.age,
                    "target_user_service_age_group" to target.age.toStatisticsAgeGroup()
                )
            )

            delay(200)
            swipeEvent.value = Event(target to CardSwipe.SwipeDirection.LEFT)

            busy.value = false
        }

    /**
     * A check for a type-22 item that does not throw, unlike indexOfType().
     */
    fun hasBoostInMainItems(): Boolean {
        return introductions.indexOfFirst {
            it.type == 22
        } != -1
    }

    fun removeIntroduction(userId: String) {
        viewModelScope.launch {
            introductions.removeWhere { it.userId == userId }
        }
    }

    /**
     * A null list returns null. Each lookup runs in its own IO scope, not as a child of this
     * coroutineScope, and is awaited in order by awaitResult().
     */
    suspend fun requestRelation(introductions: List<Introduce>?): List<Unit>? = coroutineScope {
        introductions?.map { introduce ->
            CoroutineScope(Dispatchers.IO).async {
                val response = matchingRepository.relations(introduce.userId)
                // All five fields are overwritten, so a null response sets each of them to null.
                introduce.relation = response?.relationship
                introduce.selroVia = response?.selroVia
                introduce.likeMessage = response?.likeMessage
                introduce.chatChannelUrl = response?.chatChannelUrl
                introduce.receivedLikePath = response?.path
            }
        }?.map { it.awaitResult() }
    }

    /**
     * Stops the location updates that refresh() requests.
     */
    override fun onCleared() {
        locationUpdateService.removeUpdates()
    }
}
