/*
 * Polls the join review status, turns the current review into a confirmed flag and localized title
 * and subtitle, and routes pending messages to one-shot UI events until the review reaches a
 * message type that ends the waiting screen. startRepeat runs the polling loop on viewModelScope;
 * each pass fetches the review, logs approval statistics, publishes it to reviewData, then drains
 * messages through dispatchMessage and read. The loop shares the repeating and stopped flags with
 * stopRepeat, so stopping takes effect only after the current delay ends. joinComplete is a
 * separate one-shot flow that finishes sign-up and fires completeEvent.
 */
package app.join.di

import android.content.res.Resources
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.jallelor.cupist.R
import com.jallelor.cupist.authorization.data.JoinDataSource
import com.jallelor.cupist.authorization.data.remote.JoinReviewData
import com.jallelor.cupist.data.DataManager
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.model.glam.request.user.UserRequest
import com.jallelor.cupist.data.remote.ApiManager
import com.jallelor.cupist.data.remote.RemoteCallback
import com.jallelor.cupist.data.remote.api.glam.GlamApiStore
import com.jallelor.cupist.data.types.GenderType
import com.jallelor.cupist.data.types.StageType
import com.jallelor.cupist.message.data.response.MessageResponse
import com.jallelor.cupist.message.data.source.MessageDataSource
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.statistics.data.StatisticsCallback
import com.jallelor.cupist.statistics.data.StatisticsConversion
import app.livedata.SingleLiveEvent
import app.feature.FeatureRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.AppLogger
import app.statistics.StatisticsFacade

class JoinConfirmViewModel(
    private val resources: Resources,
    private val joinRepository: JoinDataSource,
    private val messageRepository: MessageDataSource,
    private val profileRepository: ProfileDataSource,
    private val statisticsRepository: StatisticsCallback,
    private val featureRepository: FeatureRepository
) : ViewModel() {
    /**
     * Filled by callers and only read in joinComplete, where the whole list is posted to the
     * server.
     */
    val purchasedProducts = ArrayList<String>()
    val reviewData = MutableLiveData<JoinReviewData>()
    /**
     * Derived chain: a new reviewData value updates confirmed, which in turn switches title and
     * subtitle between the confirmed and waiting strings.
     */
    val confirmed = reviewData.map { it.joinReviews.isConfirm }
    val title = confirmed.map {
        if (it) {
            resources.getString(R.string.sign_up_wating_for_approval_status_message_title_confirmed)
        } else {
            resources.getString(R.string.sign_up_wating_for_approval_status_message_title_waiting)
        }
    }
    val subtitle = confirmed.map {
        if (it) {
            resources.getString(R.string.sign_up_wating_for_approval_status_message_subtitle_confirmed)
        } else {
            resources.getString(R.string.sign_up_wating_for_approval_status_message_subtitle_waiting)
        }
    }
    /**
     * Holds View.VISIBLE or View.GONE; stays unset until joinComplete runs.
     */
    val loadingVisibility = MutableLiveData<Int>()
    val pendingEvent = SingleLiveEvent<MessageResponse>()
    val approvalEvent = SingleLiveEvent<MessageResponse>()
    val rejectionEvent = SingleLiveEvent<MessageResponse>()
    val verificationEvent = SingleLiveEvent<MessageResponse>()
    val bannedEvent = SingleLiveEvent<MessageResponse>()

    val readEvent = SingleLiveEvent<MessageResponse>()
    val completeEvent = SingleLiveEvent<Unit>()
    /**
     * Set while a polling loop is alive so a second startRepeat call does not start a parallel
     * loop.
     */
    private var repeating = false
    /**
     * Checked only after each delay, so the loop exits at the end of the pass in which stopRepeat
     * was called.
     */
    private var stopped = false

    // 메시지를 유형에 맞는 이벤트로 전달하고, 반복을 멈춰야 하면 true를 반환
    private fun dispatchMessage(message: MessageResponse): Boolean {
        // Returning true makes startRepeat stop polling. ME010 and unknown types return false, so
        // the loop marks them read and may go on to the next message. ME070 and ME090 publish
        // nothing yet still stop polling.
        when (message.type) {
            "ME010" -> {
                pendingEvent.value = message
                return false
            }
            "ME020" -> {
                approvalEvent.value = message
            }
            "ME030" -> {
                rejectionEvent.value = message
            }
            "ME050" -> {
                verificationEvent.value = message
            }
            "ME070" -> {
                // ignore
            }
            "ME080" -> {
                verificationEvent.value = message
            }
            "ME090" -> {
                // ignore
            }
            "ME100" -> {
                bannedEvent.value = message
            }
            else -> {
                // Unknown types fall through like ME010, which means read() will mark them read
                // without any event being shown.
                return false
            }
        }
        return true
    }

    /**
     * Sends nothing unless the review is confirmed.
     */
    private fun logReviewApproval(data: JoinReviewData){
        // 스테이지 모니터링
        if (data.joinReviews.isConfirm) {
            statisticsRepository.logConversion(StatisticsConversion.ReviewApproval)
            StatisticsFacade
                .newEventBuilder()
                .disableAmplitude()
                .disableFirebase()
                .enableAppsFlyer()
                .sendWithBundle(
                    "review_approval",
                    bundleOf(
                        "gender" to when (data.gender) {
                            0 -> "M"
                            1 -> "F"
                            else -> ""
                        }
                    )
                )
            if (data.gender == 1) {
                statisticsRepository.logConversion(StatisticsConversion.ReviewApprovalFemale)
            }
            if (data.gender == 0) {
                statisticsRepository.logConversion(StatisticsConversion.ReviewApprovalMale)
            }
            // The age test is inclusive, so a 40-year-old man is logged as both ReviewApprovalMale
            // and ReviewApprovalMaleOver40.
            if (data.gender == 0 && data.age >= 40) {
                statisticsRepository.logConversion(StatisticsConversion.ReviewApprovalMaleOver40)
            }
            if (data.gender == 1 && data.age >= 40) {
                statisticsRepository.logConversion(StatisticsConversion.ReviewApprovalFemaleOver40)
            }
        }
    }

    /**
     * Returns true only when the read call succeeds and the server reports further messages; a
     * null response returns false before readEvent fires.
     */
    suspend fun read(message: MessageResponse): Boolean {
        if (message.type == "ME020") {
            // For ME020 the join stage is moved to PROFILE_EDIT before the message is marked read,
            // so a failure here throws out of read() without reading it.
            withContext(Dispatchers.IO) {
                val user = UserRequest()
                user.join_stage = StageType.PROFILE_EDIT.code
                profileRepository.editUser(user)
            }
        }
        val response = withContext(Dispatchers.IO) {
            messageRepository.read(message.id)
        } ?: return false

        readEvent.value = message

        if (response.hasMessage) {
            return true
        }
        return false
    }

    /**
     * Fire-and-forget wrapper; the returned Job lets callers cancel it, and the boolean result of
     * read is dropped.
     */
    fun requestRead(message: MessageResponse) = viewModelScope.launch {
        read(message)
    }

    /**
     * The steps run in order: stage set to ATTRACTION, join completed, profile loaded, and only
     * then the local flag, statistics and product post. An exception at any step skips all later
     * ones, including completeEvent, but loading is still hidden.
     */
    fun joinComplete() = viewModelScope.launch {
        loadingVisibility.value = VISIBLE

        try {
            withContext(Dispatchers.IO) {
                val user = UserRequest().apply { join_stage = StageType.ATTRACTION.code }
                profileRepository.editUser(user)
            }

            withContext(Dispatchers.IO) {
                joinRepository.complete()
            }

            // 프로필을 I/O 스레드에서 불러오기
            val user = withContext(Dispatchers.IO) {
                profileRepository.getMyProfile()
            }

            // Stored only after the server calls above all returned without throwing.
            PrefManager.getInstance().putBoolean(PrefManager.KEY.BL_USER_JOIN_COMPLETE, true)

            statisticsRepository.logConversion(StatisticsConversion.SignUpComplete)
            val mineGender = DataManager.getInstance().getMineGender()
            if (mineGender != null) {
                when (mineGender) {
                    GenderType.MALE -> {
                        statisticsRepository.logConversion(StatisticsConversion.SignUpCompleteMale)
                    }
                    GenderType.FEMALE -> {
                        statisticsRepository.logConversion(StatisticsConversion.SignUpCompleteFemale)
                    }
                    else -> {
                    }
                }
            }

            val glamApi = ApiManager.getInstance().buildRetrofit(ApiManager.HOST.GLAM)
                .create(GlamApiStore::class.java)
            // Queued without waiting, so completeEvent fires before the purchase post finishes,
            // and its outcome cannot reach the catch block.
            glamApi.postPurchasedProducts(purchasedProducts).enqueue(RemoteCallback(null))
            completeEvent.sendNull()
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
        }

        loadingVisibility.value = GONE

    }

    fun startRepeat() = viewModelScope.launch {
        stopped = false

        // A restart while the old loop is still alive only clears stopped, which keeps that loop
        // running instead of ending it.
        if (repeating) {
            return@launch
        }

        repeating = true

        val maxInterval = 120_000L
        var interval = 1_000L
        var previous = 0L
        var elapsed = 0L

        while (true) {
            try {
                val review = withContext(Dispatchers.IO) {
                    joinRepository.review
                }
                if (review != null) {
                    logReviewApproval(review)
                    reviewData.value = review
                    var hasMessage = review.hasMessage
                    // A message that stops polling leaves hasMessage false, so the inner loop ends
                    // without reading it here.
                    while (hasMessage) {
                        hasMessage = false
                        val message = withContext(Dispatchers.IO) {
                            messageRepository.requestMessage()
                        } ?: break
                        if (dispatchMessage(message)) {
                            stopRepeat()
                        } else {
                            hasMessage = read(message)
                        }
                    }
                }
            } catch (e: Exception) {
                AppLogger.logException(e)
                e.printStackTrace()
            }

            // 경과 시간이 최대 간격을 넘을 때마다 대기 시간을 피보나치 방식으로 늘림
            val delayTime = (previous + interval).coerceAtMost(maxInterval)
            delay(delayTime)
            elapsed += delayTime
            // The elapsed counter resets on each step, so every wait length is kept for just over
            // two minutes before growing.
            if (elapsed > maxInterval) {
                elapsed = 0L
                previous = interval
                interval = delayTime
            }

            if (stopped) {
                repeating = false
                return@launch
            }
        }
    }

    fun stopRepeat() {
        stopped = true
    }
}
