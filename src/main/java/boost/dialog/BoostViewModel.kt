/*
 * Drives the boost dialog: showDialog loads the boost status into the boost LiveData, and the
 * mapped LiveData turn that status into visibilities, texts and a title. While the status is
 * InProgress, a local one-second Timer counts elapsed time, seeded from the server timestamps, and
 * a repository flow re-reads the status every 5000 ms. startBoost asks the repository to start,
 * then reloads the status, and turns API errors into one-shot events for the dialog. showDialog
 * has to run first, because startBoost and updateBoost return early while boost has no value.
 */
package boost.dialog

import android.view.View
import androidx.databinding.ObservableInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.base.MessageDialog
import app.boost.BoostRepository
import app.boost.BoostResourceStore
import app.boost.BoostStatus
import app.boost.api.BoostErrorCode2
import app.feature.FeatureRepository
import app.livedata.Event
import app.livedata.SingleLiveEvent
import com.jallelor.cupist.R
import com.jallelor.cupist.boost.data.remote.Boost
import com.jallelor.cupist.boost.data.remote.BoostApiException
import com.jallelor.cupist.data.model.glam.response.store.EventInfoResponse
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.store.data.source.StoreDataSource
import com.jallelor.cupist.ui.widget.GlamConsumeButton
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.Timer
import java.util.TimerTask

/** 부스트 dialog viewmodel */
class BoostViewModel(
    val boostRepository: BoostRepository,
    val boostResourceStore: BoostResourceStore,
    val storeRepository: StoreDataSource,
    val profileRepository: ProfileDataSource,
    private val featureRepository: FeatureRepository
) : ViewModel() {

    /**
     * Only logs. It is attached to the launches in startBoost, updateBoost, repeatBoost and the
     * timer ticks, so their failures never crash the app. showDialog catches its own exceptions
     * instead.
     */
    val exceptionHandler =
        CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() }

    /** consume 버튼 visible 여부 */
    val consumeVisibility = MutableLiveData<Int>()
    /** consume 버튼 visible 여부 */
    val consumeButtonVisibility: LiveData<Int> =
        consumeVisibility.map { if (it == View.VISIBLE) View.GONE else View.VISIBLE }

    /** dialog가 떴을 때 부터 변경되는 데이터 부스트 */
    val boost = MutableLiveData<Boost>()

    /** 부스트 status */
    val boostStatus: LiveData<BoostStatus> = boost.map { it.statusType }
    /** 반환 count */
    val resultCount = MutableLiveData<Int>().apply { value = 0 }
    /** idle view visible status */
    val idleVisibility: LiveData<Int> =
        boostStatus.map { if (it != BoostStatus.InProgress) View.VISIBLE else View.GONE }

    /** progress view visible status */
    val progressVisibility: LiveData<Int> =
        boostStatus.map { if (it == BoostStatus.InProgress) View.VISIBLE else View.GONE }

    /** progress percent 텍스트 */
    val percentText: LiveData<String> = boost.map { "${it.progressRateValue.toInt()}%" }
    /** elapsed milli seconds */
    val elapsedMillis = MutableLiveData<Long>()
    /** 지급 되는 glam amount */
    val rewardAmount: LiveData<Int> = boost.map { it.totalCountValue }

    /** 한 시간 이상일 때 타이머 포맷 */
    private val hourFormat = SimpleDateFormat("HH:mm:ss").apply {
        // UTC keeps the local zone offset out of a Date built from a duration, so 3,725,000 ms
        // prints "01:02:05". HH wraps after 24 hours.
        timeZone = TimeZone.getTimeZone("UTC")
    }

    /** 한 시간 미만일 때 타이머 포맷 */
    private val minuteSecondFormat = SimpleDateFormat("mm:ss").apply {
        // Also UTC, so 125,000 ms prints "02:05".
        timeZone = TimeZone.getTimeZone("UTC")
    }

    /** 타이틀 */
    val title: MediatorLiveData<String> by lazy {
        // genTitle reads the current value of all three sources, so a change in any one of them
        // rebuilds the whole title. While the title is observed, the mediator keeps those mapped
        // sources active and current.
        MediatorLiveData<String>().apply {
            addSource(boostStatus) {
                value = genTitle()
            }
            addSource(elapsedMillis) {
                value = genTitle()
            }
            addSource(rewardAmount) {
                value = genTitle()
            }
        }
    }

    /** subtitle */
    val subtitle: LiveData<String> = boostStatus.map {
        // This when is an expression with no else branch, so a new BoostStatus value needs its own
        // branch here and in genTitle.
        when (it) {
            BoostStatus.Start -> boostResourceStore.resource.getString(R.string.popup_profile_boost_idle_subtitle)
            BoostStatus.InProgress -> boostResourceStore.resource.getString(R.string.popup_profile_boost_in_progress_subtitle)
            BoostStatus.Result -> boostResourceStore.resource.getString(R.string.popup_profile_boost_result_subtitle)
        }
    }

    /** 다음 단계를 위한 이벤트 */
    val boostDialogEvent = SingleLiveEvent<Unit>()
    /** dialog dismiss */
    val dismissEvent = SingleLiveEvent<Unit>()
    /** 포인트 부족 시 이벤트 정보 */
    val eventInfoSignal = SingleLiveEvent<EventInfoResponse>()
    /** 부스트를 진행할 수 없을 때 */
    val boostUnavailableEvent = SingleLiveEvent<Unit>()
    /** 부스트 메시지 */
    val boostMessage = SingleLiveEvent<String>()

    /** 메시지 dialog 이벤트 */
    val messageEvent = MutableLiveData<Event<MessageDialog>>()

    // What the dialog's layout binding (CircleActionBinding) reads, on the state above:
    /** icon visibility: shown out of the progress */
    val count: LiveData<Int> get() = idleVisibility
    /** 부스트 status */
    val state: LiveData<BoostStatus> get() = boostStatus
    /** progress layout visibility */
    val countdown: LiveData<Int> get() = progressVisibility
    /** button layout visibility (the private timer field keeps the property name) */
    fun getTimer(): LiveData<Int> = consumeButtonVisibility
    /** progress percent 텍스트 */
    val message: LiveData<String> get() = percentText
    /** status text visibility */
    val textVisibility: LiveData<Int> get() = idleVisibility
    /** status text */
    val description: LiveData<String> get() = subtitle
    /** 반환 count: 0 (View.VISIBLE) until a result is counted */
    val counter: MutableLiveData<Int> get() = resultCount

    /** consume 버튼 클릭: starts the boost */
    fun onConsumeClick(view: View) {
        // The view is passed on so startBoost can animate it when it is a GlamConsumeButton.
        startBoost(view)
    }

    /** 닫기 */
    fun onCloseClick() = dismiss()

    /** header click: asks for the boost result (boostMessage) */
    fun onHeaderClick() = updateMessage()

    /** action button visibility: GONE while the popup saying the boost cannot run is up */
    val buttonVisibility = ObservableInt(View.VISIBLE)

    /** ends the prevent state: the action buttons show again */
    fun cancelPreventBoost() {
        // ObservableInt notifies bound views directly, without a lifecycle owner.
        buttonVisibility.set(View.VISIBLE)
    }

    /** 가능 여부 */
    fun canConsume() = true

    /** 시작 중 여부 */
    private var starting = false

    /**
     * startBoost sets this to true before its network call and resets it in finally, so a second
     * tap in between is ignored.
     */
    fun setStarting(starting: Boolean) {
        this.starting = starting
    }

    fun isStarting(): Boolean {
        return starting
    }

    /** 타이머 활성화 여부 */
    private var timerActive = false

    /** 타이머 활성화 여부 */
    fun isTimerRunning(): Boolean {
        // refreshBoostSuspend and repeatBoost check this flag so a poll does not restart a timer
        // that is already ticking.
        return timerActive
    }

    /** 타이틀 생성 */
    private fun genTitle(): String {
        // These defaults apply before the sources have values: status Start, 0 ms and a reward of
        // 0.
        val status = boostStatus.value ?: BoostStatus.Start
        val elapsedMillis = elapsedMillis.value ?: 0L
        val rewardAmount = rewardAmount.value ?: 0

        return when (status) {
            BoostStatus.Start -> boostResourceStore.resource.getString(R.string.popup_profile_boost_idle_title)
            // The threshold is 3,600,000 ms. For example, 3,599,000 ms shows "59:59", and
            // 3,600,000 ms shows "01:00:00".
            BoostStatus.InProgress -> boostResourceStore.resource.getString(
                R.string.popup_profile_boost_in_progress_title,
                if (elapsedMillis >= 60 * 60 * 1000L) hourFormat.format(Date(elapsedMillis)) else minuteSecondFormat.format(
                    Date(elapsedMillis)
                )
            )
            BoostStatus.Result -> {
                // A reward of 0 or less uses the default title, which has no number.
                if (rewardAmount > 0) {
                    boostResourceStore.resource.getString(
                        R.string.popup_profile_boost_result_title,
                        rewardAmount
                    )
                } else {
                    boostResourceStore.resource.getString(R.string.popup_profile_boost_result_title_default)
                }
            }
        }
    }

    /**
     * canConsume returns true, so consumeVisibility starts as GONE and the inverted
     * consumeButtonVisibility shows the button.
     */
    init {
        if (canConsume()) {
            consumeVisibility.value = View.GONE
        } else {
            consumeVisibility.value = View.VISIBLE
        }
    }

    /** 타이머 */
    private var timer: Timer? = null

    /** 부스트 상태 갱신 */
    private suspend fun refreshBoostSuspend() {
        // The repeating flag is set before the fetch and is cleared only in onCleared.
        boostRepository.setDialogRepeating(true)
        // A null status throws. showDialog then dismisses, and startBoost only logs it.
        val latestStatus =
            withContext(Dispatchers.IO) { boostRepository.getStatus() } ?: throw Exception(
                "status response is null"
            )
        // Assigning value needs the main thread, and every caller launches on Dispatchers.Main.
        boost.value = latestStatus
        if (latestStatus.statusType == BoostStatus.InProgress) {
            if (!isTimerRunning()) {
                startTimerFromBoost(latestStatus)
            }
            // This launches a polling coroutine in viewModelScope. The returned Job is not kept,
            // and the coroutine ends when the scope is cancelled.
            repeatBoost()
        } else {
            // Any status other than InProgress stops the ticking. elapsedMillis keeps its last
            // value.
            stopTimer()
        }
    }

    /**
     * 타이머 시작
     * @param elapsed 경과 시간
     */
    private fun startTimer(elapsed: Long) {
        // The previous Timer is cancelled first so two threads never both add to elapsedMillis.
        stopTimer()
        timerActive = true
        // The seed is set at once, before the first tick.
        elapsedMillis.value = elapsed
        timer = Timer().apply {
            // The first tick comes after 1000 ms and then every 1000 ms, on the Timer's own
            // thread.
            scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    // Each tick hops to Main because assigning LiveData.value off the main thread
                    // throws.
                    CoroutineScope(Dispatchers.Main).launch(exceptionHandler) {
                        // For example, a seed of 65,000 becomes 66,000 after one tick, and the
                        // title shows "01:06".
                        elapsedMillis.value = (elapsedMillis.value ?: 0) + 1000
                    }
                }
            }, 1000, 1000)
        }
    }

    /** 타이머 정지 */
    fun stopTimer() {
        // A cancelled Timer stays in the field. startTimer replaces it, and a repeated cancel does
        // nothing.
        timer?.cancel()
        timerActive = false
    }

    /** viewmodel 소멸시 */
    override fun onCleared() {
        super.onCleared()
        // The framework cancels the viewModelScope coroutines, including polling. The Timer is not
        // part of that scope, so it is stopped here.
        boostRepository.setDialogRepeating(false)
        stopTimer()
    }

    /** show message */
    private fun showMessage(message: MessageDialog) {
        // postValue works from any thread.
        messageEvent.postValue(Event(message))
    }

    /** 반복 부스트 확인 */
    private fun repeatBoost(): Job {
        return viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
            // Emissions are collected on Main. A null emission is skipped, so boost keeps its last
            // status.
            boostRepository.getStatusWithRepeatInDialog(5000L).collect { status ->
                if (status != null) {
                    boost.value = status
                    if (!isTimerRunning()) {
                        startTimerFromBoost(status)
                    }
                }
            }
        }
    }

    /** 부스트 경과 시간으로 타이머 시작 */
    private fun startTimerFromBoost(boost: Boost) {
        // Elapsed time is the server's nowDate minus createdDate. For example, created at 10:00:00
        // with now at 10:02:05 gives 125,000 ms, shown as "02:05".
        startTimer(Date(boost.nowDate.time - boost.createdDate.time).time)
    }

    /** dismiss 이벤트 발생 */
    fun dismiss() {
        // This is called by onCloseClick, and by showDialog when loading fails or yields no boost.
        dismissEvent.sendNull()
    }

    /** update message */
    fun updateMessage() {
        // If no boost is loaded yet, an empty string is posted.
        boostMessage.postValue(boost.value?.idValue ?: "")
    }

    /** dialog show */
    fun showDialog() = viewModelScope.launch(Dispatchers.Main) {
        // boostDialogEvent fires only after the refresh has stored a status.
        try {
            refreshBoostSuspend()
            // A successful refresh has already set boost, so the else branch matters only if that
            // ever stops holding.
            if (boost.value != null) {
                boostDialogEvent.sendNull()
            } else {
                dismiss()
            }
        } catch (e: Exception) {
            // Any failure, including a null status, closes the dialog.
            e.printStackTrace()
            dismiss()
        }
    }

    /** 부스트 시작 */
    fun startBoost(view: View) = viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
        // The coroutine stops here until showDialog has loaded a boost.
        val boost = boost.value ?: return@launch
        // This rejects a repeated tap while a start is in flight.
        if (isStarting()) return@launch
        val consumeButton = view as? GlamConsumeButton
        // When the boost cannot proceed, the unavailable event fires before the starting flag is
        // set, so nothing needs resetting.
        if (!boost.proceedable) {
            boostUnavailableEvent.sendNull()
            return@launch
        }
        setStarting(true)
        try {
            // A null start result ends the coroutine without a refresh. finally still clears the
            // flag.
            val result = withContext(Dispatchers.IO) { boostRepository.start() } ?: return@launch
            if (consumeButton != null) {
                consumeButton.animateState(GlamConsumeButton.ButtonState.CONSUMING)
                // The 800 ms pause lets the consuming animation play before the refresh swaps the
                // view to progress.
                delay(800)
            }
            refreshBoostSuspend()
        } catch (e: BoostApiException) {
            e.printStackTrace()
            when (e.getError()) {
                // The store's event info is fetched and its data posted for the dialog. A null
                // response posts nothing.
                BoostErrorCode2.PointNotEnough -> {
                    withContext(Dispatchers.IO) { storeRepository.getEventsFromLegacy() }?.let {
                        eventInfoSignal.postValue(it.data)
                    }
                }
                BoostErrorCode2.AlreadyActive -> {
                    // Reloading the status shows the running boost and starts its timer and
                    // polling.
                    refreshBoostSuspend()
                }
                else -> { // unknwon network error
                    // Any other error code shows the network error alert through messageEvent.
                    showMessage(boostResourceStore.networkErrorAlert())
                }
            }
        } catch (e: Exception) {
            // Other exceptions, including the null status thrown by refreshBoostSuspend, are only
            // logged.
            e.printStackTrace()
        } finally {
            // Clearing the flag on every exit lets later taps start again.
            setStarting(false)
        }
    }

    /** 부스트 업데이트 */
    fun updateBoost() = viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
        // This is a one-off reload that does nothing before showDialog has loaded a boost. It
        // starts neither the timer nor polling.
        boost.value ?: return@launch
        val status = withContext(Dispatchers.IO) { boostRepository.getStatus() }
        // A null status leaves the current boost in place.
        if (status != null) {
            boost.value = status
        }
    }
}
