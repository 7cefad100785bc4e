/*
 * Backs the nearby-users screen. It keeps the rows in nearbyItems, the locality text and profile
 * details, and one-shot Event LiveData that the view consumes. start() shows a skeleton row and
 * then calls refresh(). refresh() gets the current location, reverse-geocodes it into searchQuery,
 * loads users for those coordinates and replaces the list with a header followed by the results or
 * an empty row. Like, hide and remove actions change the same list instance in place and then
 * assign it back to nearbyItems, because the assignment is what notifies observers.
 */
package nearby

import android.content.res.Resources
import android.location.Geocoder
import android.location.Location
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.jallelor.cupist.like.ActivityLikeManager
import com.jallelor.cupist.like.data.LikePath
import com.jallelor.cupist.like.data.request.LikeRequest
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.report.data.ReportDataSource
import com.jallelor.cupist.statistics.data.StatisticsScreen
import app.base.MessageDialog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.livedata.Event
import app.di.delegate.LocationProvider
import app.logging.AppLogger
import app.nearby.NearbyUser
import app.nearby.repository.NearbyRepository
import app.statistics.LoadingTimeTracker
import app.statistics.StatisticsFacade
import app.di.factory2.hideCoroutine
import androidx.core.os.bundleOf
import com.jallelor.cupist.R
import com.jallelor.cupist.statistics.sha1
import com.jallelor.cupist.statistics.toStatisticsAgeGroup
import java.text.NumberFormat
import java.util.Locale
import app.di.factory2.acceptLikeCoroutine
import app.di.factory2.sendLikeCoroutine
import app.di.factory2.sendSelroViaCoroutine

class NearbyViewModel(
    internal val resources: Resources,
    internal val locationManager: LocationProvider,
    internal val nearbyRepository: NearbyRepository,
    internal val profileRepository: ProfileDataSource,
    private val reportRepository: ReportDataSource,
    internal val activityLikeManager: ActivityLikeManager,
    internal val geocoder: Geocoder
) : ViewModel() {

    /**
     * Shared by most of the launches below, so that an uncaught failure is printed and logged
     * through onError instead of reaching the scope's default handling.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable -> onError(throwable) }

    /**
     * Mirrors searchQuery through emitSource, so each locality written by updateLocation appears
     * here. The builder runs only while this LiveData has an active observer.
     */
    val locationTextSource: LiveData<String> by lazy {
        liveData(viewModelScope.coroutineContext + Dispatchers.IO + exceptionHandler) {
            emitSource(searchQuery)
        }
    }

    /**
     * Maps the locality text to a visibility constant: null or "" gives GONE, and any non-empty
     * locality gives VISIBLE.
     */
    private val nearbyCount: LiveData<Int> =
        locationTextSource.map { if (it.isNullOrEmpty()) View.GONE else View.VISIBLE }

    /** The participation count as the gateway's title ("12,345" in US digit grouping); counts of 100 or less show nothing. */
    val memberCountText: LiveData<String> by lazy {
        liveData {
            // The count is read on IO; the emit then happens back in the builder's own context.
            val count = withContext(Dispatchers.IO) { nearbyRepository.getParticipationCount() }
            emit(if (count > 100) resources.getString(R.string.nearby_gateway_notice_participate_title,
                NumberFormat.getNumberInstance(Locale.US).format(count)) else "")
        }
    }

    val profileNameSource: LiveData<String> by lazy {
        liveData(exceptionHandler) {
            emit(profileRepository.myNickname)
        }
    }

    val profileAgeSource: LiveData<String> by lazy {
        liveData { emit(profileRepository.myAge.toString()) }
    }

    val profileImageSource: LiveData<String> by lazy {
        liveData { emit(profileRepository.getProfilePicture()) }
    }

    /**
     * Holds the locality of the last geocoder match. It is null when the lookup found no address
     * or the address has no locality.
     */
    internal val searchQuery: MutableLiveData<String> = MutableLiveData()

    /**
     * Besides user rows (viewType Item), the list can hold rows made by createSkeleton,
     * createHeader and createEmpty. Mutators reuse the current instance and reassign it to notify
     * observers.
     */
    internal val nearbyItems: MutableLiveData<ArrayList<NearbyUser>> = MutableLiveData()

    val titleSource: LiveData<String> by lazy {
        liveData {
            // Emits the current status once, then keeps following the repository's status flow
            // while observed.
            emit(nearbyRepository.getStatus())
            emitSource(nearbyRepository.observeStatus().asLiveData())
        }
    }

    private val messageEvents by lazy { MutableLiveData<Event<MessageDialog>>() }

    private val itemClickEvents by lazy { MutableLiveData<Event<NearbyUser>>() }

    /**
     * likeEvents is set by joinService and errorEvents by likeNearby. reportEvents and blockEvents
     * come from requestLocation, toastEvents from exitService, and refreshEvents from
     * emitRefreshEvent and onClickRefresh. selectEvents, itemEvents and moreDialogEvents carry the
     * user from onClickItem, selectNearby and openItemMoreDialog.
     */
    val likeEvents by lazy { MutableLiveData<Event<Unit>>() }

    val blockEvents by lazy { MutableLiveData<Event<Unit>>() }

    val reportEvents by lazy { MutableLiveData<Event<Unit>>() }

    val selectEvents by lazy { MutableLiveData<Event<NearbyUser>>() }

    val itemEvents by lazy { MutableLiveData<Event<NearbyUser>>() }

    val moreDialogEvents by lazy { MutableLiveData<Event<NearbyUser>>() }

    val refreshEvents by lazy { MutableLiveData<Event<Unit>>() }

    private val removeEvents by lazy { MutableLiveData<Event<Unit>>() }

    val toastEvents by lazy { MutableLiveData<Event<Unit>>() }

    val errorEvents by lazy { MutableLiveData<Event<Unit>>() }

    /**
     * Seeded at construction, so the repository and location provider are queried as soon as the
     * view model is built.
     */
    private val canJoinState = MutableLiveData<Boolean>().apply { value = canJoin() }
    /**
     * The join prompt is hidden when joining is possible; canJoin() runs here at construction
     * and again in updateCanJoin().
     */
    private val canJoinLiveData: LiveData<Int> =
        canJoinState.map { if (it == true) View.GONE else View.VISIBLE }

    /**
     * True only while openItemMoreDialog waits for the report check.
     */
    private val loadingState = MutableLiveData<Boolean>()

    val isLoading: LiveData<Boolean> get() = loadingState

    /**
     * -1 means no refresh has published a list yet; refresh() stores the wall-clock time when it
     * does.
     */
    private var lastRefreshTime = -1L

    fun isLocationExpired(): Boolean {
        // Expired when nothing has loaded yet or more than 600,000 ms have passed. For example, a
        // refresh at t=0 is still fresh at t=600,000 and expired at t=600,001.
        return lastRefreshTime == -1L || System.currentTimeMillis() - lastRefreshTime > 10 * 60 * 1000L
    }

    fun getCanJoinState(): LiveData<Int> = canJoinLiveData

    fun clearNearby() {
        // Empties the current list in place and reassigns it; with no list yet, a new empty one is
        // set.
        val list = nearbyItems.value ?: ArrayList()
        list.clear()
        nearbyItems.value = list
    }

    /**
     * Marks the row and reassigns the list so observers redraw it, waits 500 ms, then takes the
     * row off through removeNearby. The LiveData assignments need the main thread, which the
     * viewModelScope launches that call this provide.
     */
    internal suspend fun setBelteNex(nearby: NearbyUser, isSelroVia: Boolean = false) {
        nearby.relation = 1
        nearby.isSelroVia = isSelroVia
        nearbyItems.value = nearbyItems.value ?: ArrayList()
        delay(500L)
        removeNearby(nearby)
    }

    fun updateCanJoin(): Boolean {
        // Publishes the result for the join prompt, then evaluates canJoin() again for the return
        // value.
        canJoinState.value = canJoin()
        return canJoin()
    }

    fun removeNearby(nearby: NearbyUser) {
        // Removes the first row equal to nearby. When no Item row remains, one empty row is
        // appended, so removing the last user leaves the other rows plus an empty row.
        val list = nearbyItems.value ?: ArrayList()
        list.remove(nearby)
        if (list.count { it.viewType == NearbyUser.ViewType.Item } == 0) {
            list.add(NearbyUser.createEmpty())
        }
        nearbyItems.value = list
    }

    /**
     * Does nothing for a null location. Otherwise it asks the geocoder for at most one address on
     * IO and writes that address's locality, or null, to searchQuery on the main thread.
     */
    fun updateLocation(location: Location?) = viewModelScope.launch(exceptionHandler + Dispatchers.Main) {
        if (location == null) return@launch
        val addresses = withContext(Dispatchers.IO) {
            geocoder.getFromLocation(location.latitude, location.longitude, 1)
        }
        searchQuery.value = addresses?.firstOrNull()?.locality
    }

    fun getNearbyCountLiveData() = nearbyCount

    fun hasLocationService() = locationManager.hasLocationPermission()
    fun hasLocationPermission() = locationManager.isGpsEnabled()

    fun hasNetwork() = nearbyRepository.isNearbyJoin()

    /**
     * True only when all three checks pass; evaluation stops at the first false one.
     */
    fun canJoin() = hasNetwork() && hasLocationService() && hasLocationPermission()

    fun getNearbyItems(): MutableLiveData<ArrayList<NearbyUser>> = nearbyItems

    fun getActivityLikeManager(): ActivityLikeManager = activityLikeManager

    fun getSearchQuery(): MutableLiveData<String> = searchQuery

    val messages: MutableLiveData<Event<MessageDialog>> get() = messageEvents

    fun onMessageReceived(message: MessageDialog) {
        messages.value = Event(message)
    }

    fun onError(throwable: Throwable) = viewModelScope.launch {
        throwable.printStackTrace()
        AppLogger.logException(throwable)
    }

    fun emitRefreshEvent() {
        refreshEvents.value = Event(Unit)
    }

    fun onClickRefresh(v: View) {
        refreshEvents.value = Event(Unit)
    }

    fun onClickItem(nearby: NearbyUser) {
        selectEvents.value = Event(nearby)
    }

    /**
     * Resyncs free-like info, then reassigns the same list so observers are notified again. A
     * failure is logged and the list is left as it was.
     */
    fun refreshFreeCount() = viewModelScope.launch {
        try {
            activityLikeManager.syncFreeLikeInfo()
            nearbyItems.value = nearbyItems.value ?: ArrayList()
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
        }
    }

    /**
     * Starts the load timer and replaces the list with one skeleton row. It then syncs free-like
     * info and fires the status and profile fetches on IO without waiting for them. refresh() runs
     * as its own coroutine and reports the timer's end.
     */
    fun start() = viewModelScope.launch(exceptionHandler + Dispatchers.Main) {
        LoadingTimeTracker.markLoadingStart(StatisticsScreen.TabNearby)
        val items = nearbyItems.value ?: ArrayList()
        items.clear()
        items.add(NearbyUser.createSkeleton())
        nearbyItems.value = items
        activityLikeManager.syncFreeLikeInfo()
        launch(Dispatchers.IO) { nearbyRepository.getStatus() }
        launch(Dispatchers.IO) { profileRepository.getMyProfile() }
        refresh()
    }

    fun refresh() = viewModelScope.launch(exceptionHandler + Dispatchers.Main) {
        // The location may be null. In that case updateLocation skips the geocoder and the fetch
        // gets null coordinates.
        val location = withContext(Dispatchers.IO) {
            locationManager.requestCurrentLocation()
        }
        // updateLocation launches its own coroutine, so the locality can arrive after the list
        // does.
        updateLocation(location)
        activityLikeManager.syncFreeLikeInfo()

        val items = nearbyItems.value ?: ArrayList()

        val allItems = withContext(Dispatchers.IO) {
            nearbyRepository.getNearbyUsers(location?.latitude, location?.longitude)
        }

        // The fetched list must be mutable, since rows are added to it. No users gives [header,
        // empty]; two users give [header, u1, u2].
        if (allItems.isEmpty()) {
            allItems.add(NearbyUser.createEmpty())
        }
        allItems.add(0, NearbyUser.createHeader())
        // This is the same list instance nearbyItems holds, so clearing it changes the current
        // value in place; observers are only notified at the assignment below. It is cleared after
        // the fetch, so two loads that overlap leave one header and one set of results, not both.
        items.clear()
        items.addAll(allItems)
        lastRefreshTime = System.currentTimeMillis()

        nearbyItems.value = items
        // Ends the timer started in start(); a refresh that was not started from start() reports
        // as well.
        LoadingTimeTracker.reportLoadingFinished(StatisticsScreen.TabNearby)
    }

    fun requestLocation() = viewModelScope.launch(exceptionHandler) {
        // reportEvents fires when location is available, blockEvents otherwise.
        if (locationManager.isLocationAvailable()) {
            reportEvents.value = Event(Unit)
        } else {
            blockEvents.value = Event(Unit)
        }
    }

    fun exitService() = viewModelScope.launch(exceptionHandler) {
        // Does nothing when not joined; only a real leave is followed by the toast event.
        if (!nearbyRepository.isNearbyJoin()) {
            return@launch
        }
        withContext(Dispatchers.IO) {
            nearbyRepository.setNearbyJoin(false)
        }
        toastEvents.value = Event(Unit)
    }

    fun reportNearby(nearby: NearbyUser, onReported: (() -> Unit)?) = viewModelScope.launch {
        // A failed report is swallowed here, and onReported runs only after the report call
        // returns without throwing.
        runCatching {
            withContext(Dispatchers.IO) {
                reportRepository.report(
                    userId = nearby.userId,
                    reason = nearby.reportReason
                )
            }
        }.onSuccess {
            onReported?.invoke()
        }
    }

    /**
     * Hides the user on the server, then sends the statistics and takes the user off the list (the empty row shows
     * once no user is left). If the hide fails, the list keeps the user.
     */
    fun hide(user: NearbyUser) = viewModelScope.launch(exceptionHandler) {
        withContext(Dispatchers.IO) { hideCoroutine(this@NearbyViewModel, user) }
        // The target user id is sent only as its sha1 hash, alongside gender, age and age group.
        StatisticsFacade.newEventBuilder().disableAmplitude().sendWithBundle("hide_profile", bundleOf(
            "source" to "동네 친구",
            "target_user_id" to user.userId.sha1(),
            "target_user_gender" to user.gender,
            "target_user_service_age" to user.age,
            "target_user_service_age_group" to user.age.toStatisticsAgeGroup()
        ))
        // removeAll starts its own coroutine rather than running inside this one.
        removeAll(user.userId)
    }

    /**
     * Drops every row carrying this user id, not just one instance. It then adds an empty row if
     * no Item rows remain.
     */
    fun removeAll(userId: String) = viewModelScope.launch {
        val list = nearbyItems.value ?: ArrayList()
        list.removeAll { it.userId == userId }
        if (list.count { it.viewType == NearbyUser.ViewType.Item } == 0) {
            list.add(NearbyUser.createEmpty())
        }
        nearbyItems.value = list
    }

    /**
     * If sendLike throws, setBelteNex is skipped, the row stays in the list and onError logs the
     * failure.
     */
    fun sendLike(nearby: NearbyUser) = viewModelScope.launch(exceptionHandler) {
        withContext(Dispatchers.Main) {
            activityLikeManager.sendLike(LikeRequest.createLike(nearby.userId, nearby.name, nearby.profilePath1, false, false, LikePath.Nearby.code), "list", nearby.toStatisticsUser())
        }
        setBelteNex(nearby)
    }

    /**
     * Same flow as sendLike, but passes true so the row is marked with isSelroVia before it is
     * removed.
     */
    fun sendSelroVia(nearby: NearbyUser) = viewModelScope.launch(exceptionHandler) {
        withContext(Dispatchers.Main) {
            activityLikeManager.sendSelroVia(LikeRequest.createSelroVia(nearby.userId, nearby.name, nearby.profilePath1, false, null, LikePath.Nearby.code), "list", nearby.toStatisticsUser())
        }
        setBelteNex(nearby, true)
    }

    /**
     * Same flow as sendLike, but any failure posts errorEvents instead of going to onError.
     */
    fun likeNearby(nearby: NearbyUser) = viewModelScope.launch {
        try {
            withContext(Dispatchers.Main) {
                activityLikeManager.sendLike(LikeRequest.createLike(nearby.userId, nearby.name, nearby.profilePath1, false, false, LikePath.Nearby.code), "list", nearby.toStatisticsUser())
            }
            setBelteNex(nearby)
        } catch (e: Exception) {
            errorEvents.value = Event(Unit)
        }
    }

    /** The card's like: a plain like ([action] runs once it is spent), its special like, and accepting a received like. */
    fun like(nearby: NearbyUser, action: () -> Unit) = viewModelScope.launch(exceptionHandler) { sendLikeCoroutine(nearby, action) }

    fun superLike(nearby: NearbyUser) = viewModelScope.launch(exceptionHandler) { sendSelroViaCoroutine(nearby) }

    fun acceptLike(nearby: NearbyUser) = viewModelScope.launch(exceptionHandler) { acceptLikeCoroutine(nearby, this@NearbyViewModel) }

    /**
     * Joins only when not yet joined, but likeEvents fires in both cases.
     */
    fun joinService() = viewModelScope.launch(exceptionHandler) {
        if (!nearbyRepository.isNearbyJoin()) {
            withContext(Dispatchers.IO) {
                nearbyRepository.setNearbyJoin(true)
            }
        }
        likeEvents.value = Event(Unit)
    }

    fun selectNearby(nearby: NearbyUser) {
        itemEvents.value = Event(nearby)
    }

    /**
     * A failed report check counts as not reported. The result is stored in nearby.selected before
     * the dialog event fires, and loading is turned off first.
     */
    fun openItemMoreDialog(nearby: NearbyUser) = viewModelScope.launch {
        loadingState.value = true
        val reported = try {
            withContext(Dispatchers.IO) {
                reportRepository.isReported(nearby.userId)
            }
        } catch (e: Exception) {
            false
        }
        nearby.selected = reported
        loadingState.value = false
        moreDialogEvents.value = Event(nearby)
    }
}
