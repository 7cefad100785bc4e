/*
 * Holds home-screen state as LiveData: which segments exist, navigation visibility, the update
 * banner, the self-introduction prompt and the match badge, plus one-shot events for the view. The
 * segment list is built once from feature flags and feeds navigationVisibility, which visibility
 * then inverts. activeIntroduction turns the introduction setting back on in the background, posts
 * a confirmation dialog and re-reads the badges through refreshBadges. Failures in that coroutine
 * go to CoroutineErrorHandler, which logs them, shows a network-error dialog and clears
 * activating.
 */
package home

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.base.MessageDialog
import app.livedata.Event
import app.livedata.SingleLiveEvent
import app.feature.FeatureRepository
import app.home.segment.HomeSegment
import app.logging.AppLogger
import com.jallelor.cupist.R
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.setting.data.source.SettingDataSource
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeViewModel(
    val featureRepository: FeatureRepository,
    val settingRepository: SettingDataSource,
    private val profileRepository: ProfileDataSource,
    private val prefManager: PrefManager
) : ViewModel() {

    //분기나누기 검사 관련
    private var userIntroduceDisable = settingRepository.getUserIntroduceDisable()

    private var matchBadgeOn = false //성사된 매칭 알림 토글 배지

    // Keep launched coroutines exception safety
    private val handler = CoroutineErrorHandler(this)

    /**
     * Matching always comes first, and Nearby and Feed are appended only when their flags are on,
     * so the list holds one to three entries. Being lazy, it reads the flags once, on first
     * access.
     */
    val matchingFeatures: List<HomeSegment> by lazy {
        mutableListOf<HomeSegment>().apply {
            add(HomeSegment.Matching)

            if (featureRepository.isNearbyEnabled()) {
                add(HomeSegment.Nearby)
            }

            if (featureRepository.isKoreanRegionFallback()) {
                add(HomeSegment.Feed)
            }
        }
    }

    val navigationVisibility: LiveData<Int> by lazy {
        liveData<Int> {
            // True only with two or more segments: Matching plus Nearby gives size 2, so true;
            // Matching alone gives false.
            val isAvailable = matchingFeatures.size.let { it != 0 && it != 1 }
            // Emits a single value: VISIBLE only when isOutsideKorea() is false and there are at
            // least two segments, otherwise GONE.
            emit(if (!isFeatureEnabled() && isAvailable) View.VISIBLE else View.GONE)
        }
    }

    /**
     * Inverse of navigationVisibility: a GONE navigation makes this VISIBLE, and a VISIBLE
     * navigation makes it GONE.
     */
    val visibility: LiveData<Int> = navigationVisibility.map {
        when (it) {
            View.VISIBLE, View.INVISIBLE -> View.GONE
            else -> View.VISIBLE
        }
    }

    /**
     * Both start as GONE through InitInvisibility and are updated only by refreshBadges.
     */
    val introductionVisibility: MutableLiveData<Int> by lazy(InitInvisibility) //자기소개 미작성 인지 여부
    val updateVisibility: MutableLiveData<Int> by lazy(InitInvisibility) //버전업 배너
    val messages = MutableLiveData<Event<MessageDialog>>() //팝업 메시지 여혀
    val activating = MutableLiveData<Boolean>() //자기소개 활성화 액션 여부
    val startEvent = SingleLiveEvent<Unit>() //시작 이벤트
    val reloadEvent = SingleLiveEvent<Unit>() //프로필 리로드 이벤트
    val completeEvent = SingleLiveEvent<Unit>() //처리 끝난 이벤트
    val resetEvent = SingleLiveEvent<Unit>() //매칭 배지 해제 이벤트

    val matchBadgeVisibility: MutableLiveData<Int> by lazy { //성사된 매칭 알림 토글
        // Reads the preference once, when the property is first accessed; because it defaults to
        // true, the badge shows until dismissMatchBadge stores false.
        MutableLiveData(if (isMatchBadgeSet()) View.VISIBLE else View.GONE)
    }

    fun isMatchBadgeSet() =  //성사된 매칭 알림 토글
        prefManager.getBoolean(PrefManager.KEY.PREF_KEY_MATCH_SETTING_BADGE, true)

    fun isFeatureEnabled(): Boolean = featureRepository.isOutsideKorea()

    fun requestReload() = reloadEvent.call()

    //자기소개 활성화 여부
    fun activeIntroduction() = viewModelScope.launch(handler) {
        // Re-entry guard: a second click while an activation is still running returns at once, so
        // only one write happens.
        if (activating.value == true) return@launch
        activating.value = true
        startEvent.value = Unit

        // The preference write runs on the IO dispatcher, and execution then resumes on
        // viewModelScope's main dispatcher, where setting LiveData values is allowed.
        withContext(Dispatchers.IO) {
            settingRepository.setUserIntroduceDisable(false)
        }

        // If the write above throws, this dialog and the steps after it are skipped, and
        // CoroutineErrorHandler shows the network error instead.
        messages.value = Event(
            MessageDialog(
                MessageDialog.MessageType.TOGGLE_CONFIRM,
                R.string.introduction_tag_alert_introduction_activated
            )
        )

        activating.value = false
        completeEvent.call()

        //업데이트 배지 업데이트
        refreshBadges()
    }

    fun onIntroductionClicked() {
        activeIntroduction()
    }

    //성재된 매칭 알림 토글
    fun setMatchBadgeOn(set: Boolean) {
        matchBadgeOn = set
        prefManager.putBoolean(PrefManager.KEY.PREF_KEY_MATCH_SETTING_BADGE, set)
    }

    fun dismissMatchBadge() {
        // Persisting false means a later HomeViewModel also starts with the badge GONE.
        matchBadgeVisibility.value = View.GONE
        setMatchBadgeOn(false)
        resetEvent.call()

    }

    fun refreshBadges(): Boolean {
        // Refreshes the cached flag, so later hasIntroduceChanged calls compare against this value
        // rather than the one read at construction.
        userIntroduceDisable = settingRepository.getUserIntroduceDisable()
        val userUpdateDisable = settingRepository.isNeedUpdate()
        updateVisibility.value = if (userUpdateDisable) View.VISIBLE else View.GONE //업데이트 여부
        // The prompt shows while the introduction is disabled; after activeIntroduction stores
        // false, this becomes GONE.
        introductionVisibility.value = if (!userIntroduceDisable) View.GONE else View.VISIBLE //자기소개 작성 여부
        // Returns true when the introduction prompt is visible.
        return userIntroduceDisable
    }

    //페이지 진입 시점과 달라졌는지 여부
    fun hasIntroduceChanged() = userIntroduceDisable != settingRepository.getUserIntroduceDisable()

    private fun stopLoading() = viewModelScope.launch {
        // Launched on viewModelScope so that the LiveData write runs on the main dispatcher.
        activating.value = false
    }

    private fun handleError(t: Throwable) = viewModelScope.launch {
        t.printStackTrace()
        AppLogger.logException(t)
        messages.value =
            Event(
                MessageDialog(
                    MessageDialog.MessageType.TOGGLE_CONFIRM,
                    R.string.tag_alert_network_error
                )
            )
    }

    /**
     * Installed only on activeIntroduction's launch. An uncaught exception there shows the error
     * dialog and resets activating, so the user can try again.
     */
    private class CoroutineErrorHandler(
        private val viewModel: HomeViewModel
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            viewModel.handleError(exception)
            viewModel.stopLoading()
        }
    }

    companion object {
        /**
         * Each invocation creates a new LiveData, so the properties that use it never share an
         * instance.
         */
        private val InitInvisibility: () -> MutableLiveData<Int> = { MutableLiveData(View.GONE) }
    }
}
