/*
 * Holds the state of a pending admin photo verification for a screen. loadVerification fetches the
 * record on the IO dispatcher, then publishes the image URL and status, and starts a countdown for
 * the hour that began at the record's update time. remainingMillis is the single source for the
 * derived timer text, visibility and progress values. After each load, a polling coroutine
 * refetches the status every minute until it leaves Wait or the model is cleared.
 */
package app.verification.navigation

import android.os.CountDownTimer
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.util.ImageUrlHelper
import app.ext.TimeAgoFormatter
import app.logging.AppLogger
import com.jallelor.cupist.verification.photo.data.LorreVikMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.livedata.SingleLiveEvent
import verification.VerificationStatus
import repository.VerificationCenterRepository

class ExamineViewModel(private val repository: VerificationCenterRepository) : ViewModel() {
    /**
     * Holds the full image URL, not a text message.
     */
    val message = MutableLiveData<String>()
    val reloadEvent = SingleLiveEvent<Unit>()
    val retakeEvent = SingleLiveEvent<Unit>()
    var mode = LorreVikMode.Admin
    val verificationStatus = MutableLiveData<VerificationStatus>()
    /**
     * Formats a millisecond span as a clock reading, for example 90000 becomes "01:30". UTC keeps
     * the local offset from shifting the minutes.
     */
    private val timeFormat = SimpleDateFormat("mm:ss").apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
    private var timer: CountDownTimer? = null
    val remainingMillis = MutableLiveData<Long>().apply {
        value = 0
    }
    val timerText = Transformations.map(remainingMillis) { millis ->
        timeFormat.format(Date(millis))
    }

    val timerVisibility = Transformations.map(remainingMillis) { millis ->
        if (millis > 1000) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Gives the elapsed fraction of the hour. For example, 2400000 ms left gives 1 -
     * 2400000/3600000 ≈ 0.33, and 0 gives 1.
     */
    val progress = Transformations.map(remainingMillis) { millis ->
        if (millis > 0) 1 - (millis / (1000f * 3600)) else 1f
    }

    /**
     * Keeps the polling loop in autoRefresh running. It is cleared by a non-Wait status or by
     * onCleared.
     */
    var isActive = true

    fun loadVerification() = viewModelScope.launch(Dispatchers.Main) {
        try {
            val result = withContext(Dispatchers.IO) {
               repository.getAdminVerification()
            }

            result?.let {
                message.value = ImageUrlHelper.toFullUrl(it.submitImagePath)
                verificationStatus.value = result.state
                scheduleCountdown(it.updatedAt)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
        }

        // Runs even if the fetch failed. Each call starts its own polling coroutine.
        autoRefresh()
    }

    // Counts down what is left of the one hour that starts at the given date.
    private fun scheduleCountdown(date: Date) {
        val startTime = TimeAgoFormatter.toUtc(Date()).time
        val delta = startTime - date.time
        // For example, an update 20 minutes ago gives delta 1200000 and endingTime 2400000, which
        // is a 40-minute countdown.
        val endingTime = 3600000 - delta
        // Stops any earlier countdown so that two timers never write to remainingMillis.
        timer?.cancel()

        if (endingTime > 1000) {
            timer = RefreshTimer(endingTime)
            timer?.start()
        } else {
            remainingMillis.value = 0
        }
    }


    /**
     * Ticks once a second. It is created inside the Main coroutine, so its callbacks can set
     * LiveData values directly.
     */
    private inner class RefreshTimer(milisInFuture: Long) : CountDownTimer(milisInFuture, 1000L) {
        override fun onTick(millisUntilFinished: Long) {
            remainingMillis.value = millisUntilFinished
        }

        override fun onFinish() {
            remainingMillis.value = 0
        }
    }

    fun requestRetake() {
        retakeEvent.call()
    }

    override fun onCleared() {
        super.onCleared()
        isActive = false
    }

    // Reloads the status once a minute for as long as it is still waiting.
    private fun autoRefresh() = viewModelScope.launch(Dispatchers.Main) {
        try {
            delay(60000)
            var result = withContext(Dispatchers.IO) { repository.getAdminVerification() }
            result?.let {
                verificationStatus.value = it.state
                isActive = it.state == VerificationStatus.Wait
            }

            // A null result leaves isActive unchanged, so polling continues. An exception ends it.
            while (isActive) {
                delay(60000)
                result = withContext(Dispatchers.IO) { repository.getAdminVerification() }
                result?.let {
                    verificationStatus.value = result.state
                    isActive = result.state == VerificationStatus.Wait
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
        }
    }

    fun requestReload() {
        reloadEvent.call()
    }
}
