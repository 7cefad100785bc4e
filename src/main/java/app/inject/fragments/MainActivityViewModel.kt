/*
 * Runs an activity's startup and background jobs: chat connection, currency and location sync,
 * free-like sync, credential save and load, and the choice of which prompt to show. Most methods
 * hand one call to a data source, and coroutine-based ones catch and log their own failures.
 * readMessage and loadMessageWithVerification work as a chain: a read that reports more messages
 * triggers a fresh load. That load gathers five results, then reports exactly one outcome, or
 * none, through the event fields. The two credential methods also chain, since saving always ends
 * in a request for the prepared credential unless a resolution screen starts.
 */
package app.inject.fragments

import android.app.Activity
import android.content.IntentSender
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jallelor.cupist.chat.data.source.ChatDataSource
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.model.glam.PreparedCredential
import com.jallelor.cupist.data.source.LoadDataWithGoogleCredentialCallBack
import com.jallelor.cupist.data.source.login.LoginRepository
import com.jallelor.cupist.data.types.UsagePointType
import com.jallelor.cupist.iplocation.data.CurrentRegion
import com.jallelor.cupist.iplocation.data.IpLocationDataSource
import com.jallelor.cupist.like.ActivityLikeManager
import com.jallelor.cupist.message.data.response.MessageResponse
import com.jallelor.cupist.message.data.source.MessageDataSource
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.statistics.data.StatisticsCallback
import com.google.android.gms.common.api.ResolvableApiException
import app.currency.CurrencyConverter
import app.feature.FeatureRepository
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.livedata.SingleLiveEvent
import app.di.delegate.LocationProvider
import app.logging.AppLogger
import app.notification.model.NotificationRepository
import verification.PhoneVerificationRepository
import repository.VerificationCenterRepository
import review.ReviewRepository
import verification.VerificationStatus

class MainActivityViewModel(
    private val loginRepository: LoginRepository,
    private val featureRepository: FeatureRepository,
    private val notificationRepository: NotificationRepository,
    val profileRepository: ProfileDataSource,
    val reviewRepository: ReviewRepository,
    val likeManager: ActivityLikeManager,
    val locationManager: LocationProvider,
    private val currencyRepository: CurrencyConverter,
    private val statisticsRepository: StatisticsCallback,
    val messageRepository: MessageDataSource,
    val lorreVikRepository: VerificationCenterRepository,
    private val chatDataSource: ChatDataSource,
    val phoneVerificationRepository: PhoneVerificationRepository,
    val ipLocationRepository: IpLocationDataSource,
    private val prefManager: PrefManager
) : ViewModel() {
    companion object

    /**
     * Attached only to the coroutine in loadMessageWithVerification, so an exception escaping it
     * is logged to AppLogger and printed instead of crashing the app.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        AppLogger.logException(exception)
        exception.printStackTrace()
    }

    /**
     * Set or sent only by loadMessageWithVerification; one call touches at most one of these four
     * events.
     */
    val messageLiveData = SingleLiveEvent<MessageResponse>()
    val requestVerificationEvent = SingleLiveEvent<Unit>()
    val registeredPhoneEvent = SingleLiveEvent<Unit>()
    val regionEvent = SingleLiveEvent<Unit>()

    /**
     * Read from PrefManager on every access, not cached, so it always reflects the currently
     * stored value.
     */
    val freeIntroducePoint: Int
        get() = prefManager.getEarningPoint(UsagePointType.FREE_POINT_INTRODUCE_FALSE)

    /**
     * The read runs on the IO dispatcher. A null response does nothing. Only when hasMessage is
     * true does it start a full loadMessageWithVerification. Any exception is logged here, so the
     * launched job never fails.
     */
    fun readMessage(messageId: String) = viewModelScope.launch {
        try {
            withContext(Dispatchers.IO) {
                messageRepository.read(messageId)
            }?.let { response ->
                if (response.hasMessage) {
                    loadMessageWithVerification()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()

            AppLogger.logException(e)
        }
    }

    /**
     * Despite the name, this only resets the statistics source.
     */
    fun sendStatistics() {
        statisticsRepository.reset()
    }

    fun syncFreeLike() = viewModelScope.launch {
        try {
            likeManager.syncFreeLikeInfo()
        } catch (e: Exception) {
            e.printStackTrace()

            AppLogger.logException(e)
        }
    }

    /**
     * Returns early without asking for a location when none is available.
     */
    fun syncLocation() = viewModelScope.launch {
        try {
            if (!locationManager.isLocationAvailable()) {
                return@launch
            }

            val location = withContext(Dispatchers.IO) {
                locationManager.requestCurrentLocation()
            }
            // A missing location becomes NaN on both axes, so the check below skips the profile
            // update rather than sending a default coordinate.
            val latitude = location?.latitude ?: Double.NaN
            val longitude = location?.longitude ?: Double.NaN

            if (!latitude.isNaN() && !longitude.isNaN()) {
                profileRepository.editCurrentLocation(latitude, longitude)
            }
        } catch (e: Exception) {
            e.printStackTrace()

            AppLogger.logException(e)
        }
    }

    fun refreshCurrency() {
        currencyRepository.asyncFetchCurrencies()
    }

    fun refreshNotifications() {
        notificationRepository.cancelAll()
    }

    fun connectChat() {
        chatDataSource.connect()
    }

    /**
     * Every outcome ends in requestPreparedCredential except a resolution that starts without
     * error. In that case the activity gets a result with request code 1003, which sets it apart
     * from the 1002 used below.
     */
    fun saveCredentials(activity: Activity, credential: PreparedCredential?) {
        loginRepository.createCredentials(activity, credential, object : LoadDataWithGoogleCredentialCallBack<PreparedCredential> {
            override fun onResolvableApiException(rae: ResolvableApiException) {
                try {
                    rae.startResolutionForResult(activity, 1003)
                } catch (e: IntentSender.SendIntentException) {
                    requestPreparedCredential(activity)
                    e.printStackTrace()
                }
            }

            override fun onDataLoaded(data: PreparedCredential) {
                requestPreparedCredential(activity)
            }

            override fun onDataNotAvailable() {
                requestPreparedCredential(activity)
            }
        })
    }

    /**
     * Passes no callback, so the caller gets no notice of success or failure.
     */
    fun removeCredentials(activity: Activity, identification: String) {
        loginRepository.deleteCredentials(activity, identification, null)
    }

    /**
     * A loaded credential is posted on the default EventBus for any subscriber. When no credential
     * is available, nothing is posted or logged.
     */
    fun requestPreparedCredential(activity: Activity) {
        loginRepository.getPreparedCredential(activity, object : LoadDataWithGoogleCredentialCallBack<PreparedCredential> {
            override fun onResolvableApiException(rae: ResolvableApiException) {
                try {
                    rae.startResolutionForResult(activity, 1002)
                } catch (e: IntentSender.SendIntentException) {
                    e.printStackTrace()

                    AppLogger.logException(e)
                }
            }

            override fun onDataLoaded(data: PreparedCredential) {
                org.greenrobot.eventbus.EventBus.getDefault().post(data)
            }

            override fun onDataNotAvailable() {
            }
        })
    }

    // Loads the message and the verification states in parallel, then shows the first prompt that applies.
    fun loadMessageWithVerification() = viewModelScope.launch(Dispatchers.Main + exceptionHandler) {

        // Each request runs in its own new IO scope, not as a child of viewModelScope, so clearing
        // the ViewModel does not cancel it. Each failure is caught and turned into a fallback, so
        // the awaits below never throw.
        val messageRequest = CoroutineScope(Dispatchers.IO).async {
            try {
                messageRepository.requestMessage()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        val verificationRequest = CoroutineScope(Dispatchers.IO).async {
            try {
                lorreVikRepository.getAdminVerification()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        // On failure this falls back to false, the same as "not registered", so a failed check
        // leads into the prompt branch.
        val regulationRequest = CoroutineScope(Dispatchers.IO).async {
            try {
                messageRepository.getRegulation()
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }

        val phoneRegistrationRequest =CoroutineScope(Dispatchers.IO).async{
            try{
                phoneVerificationRepository.isPhoneRegistrationForced()
            }catch (e: Exception){
                e.printStackTrace()
                null
            }
        }

        val regionRequest =CoroutineScope(Dispatchers.IO).async {
            try {
                ipLocationRepository.getCurrentRegion()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        // The awaits run one after another, but the requests are already in flight, so the wait is
        // about as long as the slowest one.
        val message = messageRequest.await()
        val verification = verificationRequest.await()
        val registered = regulationRequest.await()
        // A failed or null phone check counts as not forced, and a failed region lookup becomes an
        // empty CurrentRegion, so the "KR" test below is false.
        val phoneRegistrationForced = phoneRegistrationRequest.await() ?: false
        val regionData = regionRequest.await() ?: CurrentRegion()

        // A message of type "ME010" is shown at once, ignoring verification, regulation, phone and
        // region results.
        if (message?.type == "ME010") {
            messageLiveData.value = message
        } else {
            // When the regulation check is false, only the first matching step fires: the
            // verification request, then the phone-registration prompt for the "KR" region, then the
            // plain message.
            if (!registered) {
                // Only the Request state prompts verification. Other states and a failed lookup
                // (null) move on to the phone check.
                when (verification?.state) {
                    VerificationStatus.Request -> {
                        requestVerificationEvent.sendNull()
                        return@launch
                    }
                    else -> {}
                }

                // Both conditions must hold. For example, forced = true with a region other than
                // "KR" falls through to showing the message.
                if (phoneRegistrationForced && regionData.region == "KR") {
                    regionEvent.sendNull()
                    return@launch
                }

                // If the message request failed, nothing is shown and no event fires.
                message?.let {
                    messageLiveData.value = it
                }
            } else {
                // A true regulation result sends this event only. The loaded message is not shown
                // in this case.
                registeredPhoneEvent.sendNull()
            }
        }
    }
}
