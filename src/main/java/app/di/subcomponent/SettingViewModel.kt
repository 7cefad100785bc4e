/*
 * A view model for a settings screen that loads the user's introduce flag, notification switches
 * and marketing agreement, shows them as LiveData toggles, and writes the user's changes back
 * through the repositories. loadCachedSettings fills state from local caches and loadSetting
 * replaces it with three concurrent IO requests. Each notification toggle is derived from the
 * shared NotificationSettingResponse and the matching system channel state. setNotification
 * changes that one object in place, and refreshNotificationSettings re-posts it so the derived
 * toggles recompute. finish persists the final state before emitting finishEvent, and fragments
 * react to one-shot events for dialogs and navigation.
 */
package app.di.subcomponent

import android.content.res.Resources
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.jallelor.cupist.data.source.authorization.AuthorizationDataSource
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.register.data.RegisterRequest
import com.jallelor.cupist.register.data.remote.MarketingResponse
import com.jallelor.cupist.setting.data.response.NotificationSettingResponse
import com.jallelor.cupist.setting.data.response.SettingResponse
import com.jallelor.cupist.setting.data.source.SettingDataSource
import debug.logd
import app.livedata.Event
import app.livedata.SingleLiveEvent
import app.feature.FeatureRepository
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.AppLogger
import app.notification.model.NotificationCategory
import app.notification.model.NotificationRepository
import app.notification.model.NotificationType
import app.register.repository.RegisterRepository

/**
 * Holds the settings screen state and turns user actions into repository writes and one-shot UI
 * events.
 */
class SettingViewModel(
    private val resources: Resources,
    val settingRepository: SettingDataSource,
    val profileRepository: ProfileDataSource,
    val notificationRepository: NotificationRepository,
    val authorizationRepository: AuthorizationDataSource,
    val registerRepository: RegisterRepository,
    val featureRepository: FeatureRepository,
    val prefManager: PrefManager,
) : ViewModel() {
    private val _settingResponseData: MutableLiveData<SettingResponse> = MutableLiveData()
    private val _notificationSettingData: MutableLiveData<NotificationSettingResponse> = MutableLiveData()

    val marketingData: MutableLiveData<MarketingResponse?> = MutableLiveData()

    val loading: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Read from preferences once, on first access, with false when the key is absent.
     */
    private val profileViewEnabled: Boolean by lazy {
        prefManager.getBoolean(PrefManager.KEY.IS_PROFILE_VIEW_ENABLED, false)
    }

    /**
     * Inverts the server's disable flag, so isIntroduceDisable = true shows the switch as off.
     */
    val introduceEnabled = _settingResponseData.map { !it.isIntroduceDisable }
    /**
     * A toggle shows on only when the server flag is set and the system channel for its category
     * is enabled; likeReceive = true with the Relationship channel off shows false. The channel is
     * checked again on every re-post, so refreshNotificationSettings picks up channel changes made
     * outside the app.
     */
    val introductionEnabled = _notificationSettingData.map {
        it.introductionRegular && notificationRepository.isChannelEnabled(NotificationCategory.Introduction)
    }
    val likeReceiveEnabled = _notificationSettingData.map {
        it.likeReceive && notificationRepository.isChannelEnabled(NotificationCategory.Relationship)
    }
    val likeCheckEnabled = _notificationSettingData.map {
        it.likeCheck && notificationRepository.isChannelEnabled(NotificationCategory.Relationship)
    }
    val ratingHighEnabled = _notificationSettingData.map {
        it.ratingHigh && notificationRepository.isChannelEnabled(NotificationCategory.Relationship)
    }
    val connectionEnabled = _notificationSettingData.map {
        it.connection && notificationRepository.isChannelEnabled(NotificationCategory.Connection)
    }
    val chattingEnabled = _notificationSettingData.map {
        it.conversation && notificationRepository.isChannelEnabled(NotificationCategory.Chatting)
    }
    val communityTotalEnabled = _notificationSettingData.map {
        it.communityTotal && notificationRepository.isChannelEnabled(NotificationCategory.Notice)
    }
    /**
     * Null when no marketing response has arrived or it carries no data.
     */
    val marketingAgreed = marketingData.map {
        it?.data?.hasAgreed
    }

    /**
     * The liveData block runs when the value is first observed and emits once: VISIBLE only when
     * the stored user region equals "KR", GONE otherwise, including when nothing is stored.
     */
    val channelVisibility by lazy {
        liveData<Int> {
            if (prefManager.getString(PrefManager.KEY.STR_USER_REGION) == "KR") {
                emit(View.VISIBLE)
            } else {
                emit(View.GONE)
            }
        }
    }
    val communityVisibility by lazy {
        liveData<Int> {
            emit(
                if (featureRepository.isKoreanRegionFallback()) View.VISIBLE else View.GONE,
            )
        }
    }
    /**
     * Unlike channelVisibility, this uses the region the profile repository reports, not the
     * stored preference.
     */
    val marketingFeatured by lazy { liveData<Boolean> { emit(profileRepository.myCurrentRegion == "KR") } }
    private val _showDialogEvent: MutableLiveData<Event<Unit>> = MutableLiveData()
    val showDialogEvent: LiveData<Event<Unit>> get() = _showDialogEvent
    private val _showAlertEvent: MutableLiveData<Event<Unit>> = MutableLiveData()
    val showAlertEvent: LiveData<Event<Unit>> get() = _showAlertEvent
    private val _openNotificationEvent: MutableLiveData<Event<Unit>> = MutableLiveData()
    val openNotificationEvent: LiveData<Event<Unit>> get() = _openNotificationEvent
    private val _openNoticeEvent: MutableLiveData<Event<Unit>> = MutableLiveData()
    val openNoticeEvent: LiveData<Event<Unit>> get() = _openNoticeEvent
    private val _openBlockEvent: MutableLiveData<Event<Unit>> = MutableLiveData()
    val openBlockEvent: LiveData<Event<Unit>> get() = _openBlockEvent
    private val _deleteEvent: MutableLiveData<Event<NotificationType>> = MutableLiveData()
    val deleteEvent: LiveData<Event<NotificationType>> get() = _deleteEvent
    private val _updateDoneEvent = SingleLiveEvent<Unit>()
    val updateDoneEvent: LiveData<Unit> get() = _updateDoneEvent
    private val _logoutEvent: MutableLiveData<Event<Unit>> = MutableLiveData()
    val logoutEvent: LiveData<Event<Unit>> get() = _logoutEvent
    val finishEvent = SingleLiveEvent<Unit>()
    val destinationEvent = SingleLiveEvent<Destination>()

    init {
        // Reading marketingFeatured here forces its lazy LiveData to be created at construction;
        // only the object's string form is logged, not an emitted value.
        logd(marketingFeatured.toString())
    }

    /**
     * Public aliases of the same backing objects, so values written through them also drive the
     * derived toggles.
     */
    val settingResponseData: MutableLiveData<SettingResponse> = _settingResponseData
    val notificationSettingData: MutableLiveData<NotificationSettingResponse> = _notificationSettingData

    /**
     * Sends uncaught failures from coroutines launched with exceptionHandler to reportError, so a
     * failed request clears the spinner and does not crash.
     */
    private inner class ExceptionHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(
            context: CoroutineContext,
            exception: Throwable,
        ) {
            reportError(exception)
        }
    }

    private val exceptionHandler: ExceptionHandler = ExceptionHandler()

    fun loadCachedSettings() {
        // The cached boolean is turned into the "Y"/"N" string that SettingResponse takes, so both
        // sources produce the same response type.
        _settingResponseData.value = SettingResponse(if (settingRepository.getUserIntroduceDisable()) "Y" else "N")
        // A missing notification cache leaves the current value as it is rather than clearing it.
        settingRepository.getNotificationSettingCache()?.let {
            _notificationSettingData.value = it
        }
        soundVibrationEnabled.value = settingRepository.isNotificationSoundAndVibrationEnabled()
    }

    /**
     * Launched in viewModelScope so that loading is written on the main dispatcher, even when
     * called from the exception handler on another thread.
     */
    private fun reportError(throwable: Throwable) =
        viewModelScope.launch {
            try {
                AppLogger.logException(throwable)
                throwable.printStackTrace()

                loading.value = false
            } catch (e: Exception) {
                AppLogger.logException(throwable)
                e.printStackTrace()
            }
        }

    fun refreshNotificationSettings() {
        // Assigning the same object again makes LiveData notify observers, so every mapped toggle
        // recomputes from the object's current fields and channel states. This is how in-place
        // edits and rollbacks become visible.
        _notificationSettingData.value = _notificationSettingData.value
    }

    fun loadSetting() =
        viewModelScope.launch(exceptionHandler) {
            // The three requests run concurrently in their own IO scope.
            val settingResult = CoroutineScope(Dispatchers.IO).async { settingRepository.getSetting() }
            val notificationSettingResult =
                CoroutineScope(
                    Dispatchers.IO,
                ).async {
                    settingRepository.getNotificationSetting()
                }
            val marketingResult = CoroutineScope(Dispatchers.IO).async { registerRepository.fetchMarketing() }
            // The results are awaited in a fixed order, and each assignment runs on the main
            // thread. If one request throws, the handler reports it and the assignments after it
            // are skipped.
            _settingResponseData.value = settingResult.await()
            _notificationSettingData.value = notificationSettingResult.await()
            marketingData.value = marketingResult.await()
        }

    fun logout() =
        viewModelScope.launch(exceptionHandler) {
            // If requestLogOut throws, loading is set back to false by reportError through the
            // handler, not by the next line.
            loading.value = true
            val data = withContext(Dispatchers.IO) { authorizationRepository.requestLogOut() }
            loading.value = false

            // A null response or any result other than "OK" only clears loading, with no logout
            // event.
            if (data?.result == "OK") {
                _logoutEvent.value = Event(Unit)
            }
        }

    fun navigate(destination: Destination) {
        destinationEvent.value = destination
    }

    fun openNotice() {
        _openNoticeEvent.value = Event(Unit)
    }

    fun showDialog() {
        _showDialogEvent.value = Event(Unit)
    }

    fun showAlert() {
        _showAlertEvent.value = Event(Unit)
    }

    fun openBlock() {
        _openBlockEvent.value = Event(Unit)
    }

    fun openNotification() {
        _openNotificationEvent.value = Event(Unit)
    }

    /**
     * A null response leaves marketingData unchanged and sends no update-done event. A thrown
     * error re-posts the notification settings and is reported.
     */
    fun setMarketingAgreement(toEnabled: Boolean) =
        viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
            try {
                val request = RegisterRequest(toEnabled)
                val marketingResponse =
                    withContext(Dispatchers.IO) {
                        registerRepository.submitMarketing(request)
                    }

                if (marketingResponse != null) {
                    marketingData.value = marketingResponse
                    // Re-emit so observers are notified again.
                    marketingData.value = marketingData.value
                    _updateDoneEvent.sendNull()
                }
            } catch (throwable: Throwable) {
                // roll back notification setting.
                refreshNotificationSettings()
                reportError(throwable)
            }
        }

    /**
     * First checks whether the system channel allows enabling, then writes the change to the
     * server and updates the local copy.
     */
    fun setNotification(
        type: NotificationType,
        toEnabled: Boolean,
    ) = viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
        // Only switching on is checked against channel state, because turning a toggle off needs
        // no system permission.
        if (toEnabled) {
            val shouldEnabled: Boolean? =
                when (type) {
                    NotificationType.IntroduceRegular -> notificationRepository.isChannelEnabled(NotificationCategory.Introduction)
                    NotificationType.LikeReceived -> notificationRepository.isChannelEnabled(NotificationCategory.Relationship)
                    NotificationType.LikeCheck -> notificationRepository.isChannelEnabled(NotificationCategory.Relationship)
                    NotificationType.HighRated -> notificationRepository.isChannelEnabled(NotificationCategory.Relationship)
                    NotificationType.Connection -> notificationRepository.isChannelEnabled(NotificationCategory.Connection)
                    NotificationType.Chatting -> notificationRepository.isChannelEnabled(NotificationCategory.Chatting)
                    NotificationType.ClubTotal -> notificationRepository.isChannelEnabled(NotificationCategory.Notice)
                    NotificationType.CommunityTotal -> notificationRepository.isChannelEnabled(NotificationCategory.Notice)
                    else -> null
                }
            // null, for types outside this list, skips the check. When the channel is off, the UI
            // receives deleteEvent and the switch is redrawn from the stored value, but the
            // request below still runs.
            if (shouldEnabled == false) {
                _deleteEvent.value = Event(type)
                refreshNotificationSettings()
            }
        }

        try {
            withContext(Dispatchers.IO) {
                // The local object is changed only after the repository call returns. If the call
                // throws, the catch re-posts the unchanged object and the switch returns to its
                // stored value. The in-place field writes alone do not notify observers.
                settingRepository.setNotificationSetting(type, toEnabled)
                when (type) {
                    NotificationType.IntroduceRegular -> {
                        _notificationSettingData.value?.introductionRegular = toEnabled
                    }
                    NotificationType.Connection -> {
                        _notificationSettingData.value?.connection = toEnabled
                    }
                    NotificationType.Chatting -> {
                        _notificationSettingData.value?.conversation = toEnabled
                    }
                    NotificationType.CommunityTotal -> {
                        _notificationSettingData.value?.communityTotal = toEnabled
                    }
                    NotificationType.ClubTotal -> {
                        _notificationSettingData.value?.clubTotal = toEnabled
                    }
                    NotificationType.LikeReceived -> {
                        _notificationSettingData.value?.likeReceive = toEnabled
                    }
                    NotificationType.LikeCheck -> {
                        _notificationSettingData.value?.likeCheck = toEnabled
                    }
                    NotificationType.HighRated -> {
                        _notificationSettingData.value?.ratingHigh = toEnabled
                    }
                    else -> {}
                }
            }
        } catch (throwable: Throwable) {
            // roll back notification setting.
            refreshNotificationSettings()
            reportError(throwable)
        }
    }

    /**
     * Filled by loadCachedSettings; setNotificationSoundAndVibrationEnabled writes only the
     * repository and does not update this LiveData.
     */
    val soundVibrationEnabled: MutableLiveData<Boolean> = MutableLiveData()

    fun setNotificationSoundAndVibrationEnabled(enabled: Boolean) {
        settingRepository.setNotificationSoundAndVibrationEnabled(enabled)
    }

    /**
     * Persists the introduce flag and notification settings, then emits finishEvent even when
     * persisting failed.
     */
    fun finish(isIntroduceEnabled: Boolean) =
        viewModelScope.launch {
            try {
                // Writes only when the shown state differs from the loaded one; an unloaded value
                // counts as false. For example, with null and isIntroduceEnabled = true, false !=
                // true, so setUserIntroduceDisable(false) is called.
                if ((_settingResponseData.value?.let { !it.isIntroduceDisable } ?: false) != isIntroduceEnabled) {
                    withContext(Dispatchers.IO) {
                        settingRepository.setUserIntroduceDisable(!isIntroduceEnabled)
                    }
                }
                // Stores whatever object is current, including null if nothing was ever loaded.
                settingRepository.storeNotificationSettings(_notificationSettingData.value)
            } catch (throwable: Throwable) {
                reportError(throwable)
            }
            finishEvent.sendNull()
        }
}
