/*
 * Holds the state behind a my-page screen: requestData loads the page response, and the current
 * mission when that feature is on, off the main thread, then passes the results through setters
 * into LiveData fields that the view observes. Text, visibility and badge values are derived with
 * map or MediatorLiveData, so changing one source field updates every value built from it. User
 * actions come in through emit methods, which either wrap Unit in an Event or fire a
 * SingleLiveEvent. Phone authorization runs from onActivityResult to requestAuthorizationWithPhone
 * to addAuthorization, and the callback of that last call clears the busy flag and raises an error
 * event or a refresh. Refund history sits in a companion LiveData that every instance shares;
 * requestDataInternal fills it and clearUnreadRefund empties it.
 */
package app.di.factory

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.jallelor.cupist.R
import com.jallelor.cupist.data.DataManager
import com.jallelor.cupist.data.eventBus.EventBusUtils
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.model.glam.PreparedCredential
import com.jallelor.cupist.data.model.glam.request.authorization.AuthorizationRequest
import com.jallelor.cupist.data.model.glam.response.ErrorCodeResponse
import com.jallelor.cupist.data.model.glam.response.ResultResponse
import com.jallelor.cupist.data.remote.ApiManager
import com.jallelor.cupist.data.remote.RemoteCallback
import com.jallelor.cupist.data.remote.RemoteConfigManager
import com.jallelor.cupist.data.remote.api.glam.GlamApiMaliceRefund
import com.jallelor.cupist.data.source.LoadDataCallBack
import com.jallelor.cupist.data.source.authorization.AuthorizationRepository
import com.jallelor.cupist.data.types.AuthorizationType
import com.jallelor.cupist.data.types.ErrorType
import com.jallelor.cupist.data.types.UsagePointType
import com.jallelor.cupist.main.data.MainTab
import com.jallelor.cupist.malice.data.response.MaliceRefundHistoryResponse
import com.jallelor.cupist.mission.data.remote.MissionResponse
import com.jallelor.cupist.mypage.data.MyPageBanner
import com.jallelor.cupist.mypage.data.MyPageInduce
import com.jallelor.cupist.mypage.data.response.MyPageResponse
import com.jallelor.cupist.mypage.data.source.MyPageDataSource
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.profile.data.TierUtils
import com.jallelor.cupist.statistics.data.StatisticsScreen
import com.jallelor.cupist.store.data.source.StoreDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.base.MessageDialog
import app.common.util.ImageUrlHelper
import app.common.util.LayoutDirectionHelper
import app.common.util.make
import app.binding.BadgeInfo
import app.feature.FeatureRepository
import app.mission.MissionRepository
import app.logging.AppLogger
import app.statistics.LoadingTimeTracker
import app.livedata.SingleLiveEvent
import app.livedata.Event
import glam.photo.ImageSource
import react.storage.ReactDataSource
import react.storage.getBooleanBlocking
import react.storage.setBooleanAsync
import retrofit2.Call
import java.util.Locale

/**
 * Strings, colors and drawables are looked up through the injected Resources when a setter or a
 * map runs, so the view receives finished values.
 */
class MyPageViewModel(
    private val resources: Resources,
    private val prefManager: PrefManager,
    private val myPageRepository: MyPageDataSource,
    private val storeRepository: StoreDataSource,
    private val profileRepository: ProfileDataSource,
    private val authorizationRepository: AuthorizationRepository,
    private val featureRepository: FeatureRepository,
    private val missionRepository: MissionRepository,
    private val reactDataSource: ReactDataSource
) : ViewModel() {

    /**
     * Written only by setPreparedCredential and read only by getPreparedCredential.
     */
    private var newColor: PreparedCredential? = null

    private val userId = prefManager.userId

    /**
     * The remote config lookup for profileRepository.myUserId runs once, on first access; config
     * changes after that do not reach this instance.
     */
    private val _profileVerificationEnabled by lazy {
        MutableLiveData<Boolean>().apply {
            value = RemoteConfigManager.getInstance().isEnabledVerification(profileRepository.myUserId)
        }
    }

    /**
     * Set to true when requestAuthorizationWithPhone starts and back to false in both callback
     * branches of addAuthorization; it has no initial value, so observers get nothing before the
     * first request.
     */
    private val _authorizing = MutableLiveData<Boolean>()

    /**
     * Maps the shared companion LiveData, so a write from any instance changes this value too;
     * setMaliceRefundHistory stores an empty data list as null, which gives GONE.
     */
    private val maliceRefundVisibility: LiveData<Int> = maliceRefundHistory.map { value ->
        if (value != null) View.VISIBLE else View.GONE
    }

    // Shown only while there is no refund history to show and the SMS state is not 1
    private val _authNoteVisibility by lazy {
        // update reads the current value of both sources, so a change in either one recomputes the
        // result from both; for example, null history with state 0 gives VISIBLE, and null history
        // with state 1 gives GONE.
        MediatorLiveData<Int>().apply {
            fun update() {
                value = if (maliceRefundHistory.value == null) {
                    if (_smsAuthorizationState.value == 1) View.GONE else View.VISIBLE
                } else {
                    View.GONE
                }
            }
            addSource(maliceRefundHistory) { update() }
            addSource(_smsAuthorizationState) { update() }
        }
    }

    private val _phoneVerified = MutableLiveData<Boolean>().apply { value = false }
    /**
     * The duplicate and blocked events carry the phone string that was submitted, so the view can
     * show the rejected number.
     */
    private val _duplicatePhoneEvent = MutableLiveData<Event<String>>()
    private val _blockedPhoneEvent = MutableLiveData<Event<String>>()
    private val _verificationEvent = MutableLiveData<Event<Unit>>()
    private val _missionText = MutableLiveData<Event<Unit>>()
    private val _completeness = MutableLiveData<Event<Unit>>()
    private val _dismissEvent = MutableLiveData<Event<Unit>>()

    /**
     * Starts at 1, so before the first response the note title, subtitle and button text are empty
     * and the auth note is hidden.
     */
    private val _smsAuthorizationState = MutableLiveData<Int>().apply { value = 1 }

    /**
     * State 0 selects the auth title, state 2 the re-auth title, and any other value gives an
     * empty string; mobileNoteSubtitle below follows the same mapping.
     */
    private val mobileNoteTitle: LiveData<String> = _smsAuthorizationState.map { authStatus ->
        if (authStatus == 0) {
            resources.getString(R.string.more_auth_mobile_number_note_title)
        } else if (authStatus == 2) {
            resources.getString(R.string.more_reauth_mobile_number_note_title)
        } else {
            ""
        }
    }

    private val mobileNoteSubtitle: LiveData<String> = _smsAuthorizationState.map { authStatus ->
        if (authStatus == 0) {
            resources.getString(R.string.more_auth_mobile_number_note_subtitle)
        } else if (authStatus == 2) {
            resources.getString(R.string.more_reauth_mobile_number_note_subtitle)
        } else {
            ""
        }
    }

    /**
     * For state 0 the label is combined with the FREE_POINT_PHONE point amount read from
     * prefManager at the moment the state emits; state 2 gives the plain label with no points.
     */
    private val buttonText: LiveData<SpannableStringBuilder> = _smsAuthorizationState.map { authStatus ->
        if (authStatus == 0) {
            ImageUrlHelper.make(
                    resources.getString(R.string.button_enter),
                    prefManager.getEarningPoint(UsagePointType.FREE_POINT_PHONE),
                    resources)
        } else if (authStatus == 2) {
            SpannableStringBuilder(resources.getString(R.string.button_enter))
        } else {
            SpannableStringBuilder("")
        }
    }

    private val _tierDetail = MutableLiveData<Event<Unit>>()
    /**
     * These defaults give bound views empty text, no icons and a placeholder photo until
     * requestDataInternal fills them.
     */
    private val _nickname = MutableLiveData<String>().apply { value = "" }
    private val _verificationIcon = MutableLiveData<Drawable?>().apply { value = null }
    private val _photoBadge = MutableLiveData<Drawable?>().apply { value = null }
    private val _addressAndJob = MutableLiveData<String>().apply { value = "" }
    private val _photo = MutableLiveData<ImageSource>().apply { value = ImageSource(path = make("")) }
    private val _profileCompleteness = MutableLiveData<Int>(0)
    /**
     * The feature flag is checked on every emission; with the flag on, 80 gives VISIBLE and 100
     * gives GONE, and with the flag off the result is always GONE.
     */
    private val _profileCompletenessVisibility = _profileCompleteness.map { value ->
        if (featureRepository.isProfileProgressEnabled()) {
            if (value < 100) View.VISIBLE else View.GONE
        } else {
            View.GONE
        }
    }

    /**
     * The percentage is put into the resource's format argument; for example, 80 fills the number
     * placeholder with 80.
     */
    private val _profileCompletenessText =
            _profileCompleteness.map { value -> resources.getString(R.string.profile_completeness_percentage_text_num, value) }

    private val _rewardEvent = MutableLiveData<Event<Unit>>()
    private val _couponEvent = MutableLiveData<Event<Unit>>()
    private val _noticeEvent = MutableLiveData<Event<Unit>>()

    private val _tierRatingBadge = MutableLiveData<BadgeInfo>().apply { value = BadgeInfo() }

    private val _hasEvent = MutableLiveData<Boolean>().apply { value = false }

    /**
     * Lazy, so the gem Flow is not touched until getGem is first called; asLiveData collects it
     * while it is observed and turns each count into a string.
     */
    private val _gem by lazy {
        storeRepository.getGem()
                .asLiveData()
                .map { value -> value.toString() }
    }

    private val _phoneAuthNoteHidden = MutableLiveData<Boolean>()
    private val _skipEvent = SingleLiveEvent<Unit>()

    /**
     * The mission flag is read once, on first access, so later flag changes do not show here;
     * requestDataInternal re-checks the flag on every load.
     */
    private val _missionVisibility by lazy {
        MutableLiveData<Int>(if (featureRepository.isProfileMissionEnabled()) View.VISIBLE else View.GONE)
    }

    /**
     * Stays at 4 until a mission response replaces it with totalMissionCount.
     */
    private var missionMaxCount = 4
    private val _missionProgress = MutableLiveData<Int>(0)
    /**
     * The total is read on each emission; for example, progress 2 with total 4 gives "2/4", and
     * progress 4 or more gives an empty string.
     */
    private val _missionProgressText = _missionProgress.map { value ->
        if (value < getMissionMaxCount()) {
            "$value/${getMissionMaxCount()}"
        } else {
            ""
        }
    }

    private val _missionCompleteEvent = SingleLiveEvent<Unit>()
    private val _ratingCompleteEvent = SingleLiveEvent<Unit>()
    private val _storeEvent = MutableLiveData<Event<Unit>>()
    private val _settingEvent = MutableLiveData<Event<Unit>>()
    private val _profileEditEvent = SingleLiveEvent<Unit>()
    private val _scrollEvent = SingleLiveEvent<Unit>()
    private val _refreshEvent = MutableLiveData<Event<Unit>>()
    private val _onBoardingList = MutableLiveData<Event<List<String>>>()

    /**
     * Not wrapped in Event, so an observer that subscribes later receives the last posted error
     * again.
     */
    private val _errorEvent = MutableLiveData<Throwable>()

    private val _eventBanner = MutableLiveData<MyPageBanner?>().apply { value = null }
    /**
     * Chained visibility: a null banner gives GONE here, and the next map turns that into VISIBLE
     * for the no-banner view.
     */
    private val _eventBannerVisibility = _eventBanner.map { value -> if (value != null) View.VISIBLE else View.GONE }
    private val _noEventBannerVisibility = _eventBannerVisibility.map { value -> if (value == View.VISIBLE) View.GONE else View.VISIBLE }
    private val _eventBannerEvent = MutableLiveData<Event<MyPageBanner>>()
    private val _myPageInduce = MutableLiveData<MyPageInduce>()
    private val _onboarding = MutableLiveData<Event<Onboarding>>()

    /** Getter  */
    fun getEventBannerVisibility(): LiveData<Int> = _eventBannerVisibility

    fun getBlockedPhoneEvent(): LiveData<Event<String>> = _blockedPhoneEvent

    fun getSettingEvent(): LiveData<Event<Unit>> = _settingEvent

    fun getDuplicatePhoneEvent(): LiveData<Event<String>> = _duplicatePhoneEvent

    fun getProfileEditEvent(): SingleLiveEvent<Unit> = _profileEditEvent

    fun getGem(): LiveData<String> = _gem

    fun getVerificationEvent(): LiveData<Event<Unit>> = _verificationEvent

    /**
     * Several getters return MutableLiveData, so callers can write those values directly without
     * going through the setters.
     */
    fun getAddressAndJob(): MutableLiveData<String> = _addressAndJob

    fun getMaliceRefundVisibility(): LiveData<Int> = maliceRefundVisibility

    fun getAuthNoteVisibility(): MediatorLiveData<Int> = _authNoteVisibility

    fun getCompletenessEvent(): LiveData<Event<Unit>> = _completeness

    fun getMissionCompleteEvent(): SingleLiveEvent<Unit> = _missionCompleteEvent

    fun getMissionMaxCount(): Int = missionMaxCount

    fun getMissionVisibility(): MutableLiveData<Int> = _missionVisibility

    fun getSkipEvent(): SingleLiveEvent<Unit> = _skipEvent

    fun getNickname(): MutableLiveData<String> = _nickname

    fun getErrorEvent(): LiveData<Throwable> = _errorEvent

    fun getButtonText(): LiveData<SpannableStringBuilder> = buttonText

    fun getTierDetailEvent(): LiveData<Event<Unit>> = _tierDetail

    fun getRefreshEvent(): LiveData<Event<Unit>> = _refreshEvent

    /**
     * A direct write here re-evaluates the note title, subtitle, button text and auth note
     * visibility, just as setSmsAuthorizationState does.
     */
    fun getSmsAuthorizationState(): MutableLiveData<Int> = _smsAuthorizationState

    fun getMobileNoteSubtitle(): LiveData<String> = mobileNoteSubtitle

    fun getMobileNoteTitle(): LiveData<String> = mobileNoteTitle

    fun getPhoto(): MutableLiveData<ImageSource> = _photo

    fun getProfileCompletenessVisibility(): LiveData<Int> = _profileCompletenessVisibility

    fun getPreparedCredential(): PreparedCredential? = newColor

    fun getRatingEvent(): LiveData<Event<Unit>> = _rewardEvent

    fun getCouponEvent(): LiveData<Event<Unit>> = _couponEvent

    fun getProfileCompleteness(): MutableLiveData<Int> = _profileCompleteness

    fun getProfileCompletenessText(): LiveData<String> = _profileCompletenessText

    fun getOnBoardingList(): MutableLiveData<Event<List<String>>> = _onBoardingList

    fun getScrollEvent(): SingleLiveEvent<Unit> = _scrollEvent

    fun getStoreEvent(): LiveData<Event<Unit>> = _storeEvent

    fun getMissionEvent(): LiveData<Event<Unit>> = _missionText

    fun getOnboardingEvent(): LiveData<Event<Onboarding>> = _onboarding

    fun getNoticeEvent(): LiveData<Event<Unit>> = _noticeEvent

    fun getTierRatingBadge(): MutableLiveData<BadgeInfo> = _tierRatingBadge

    fun getInduce(): MutableLiveData<MyPageInduce> = _myPageInduce

    fun getVerificationIcon(): MutableLiveData<Drawable?> = _verificationIcon

    fun getRatingCompleteEvent(): SingleLiveEvent<Unit> = _ratingCompleteEvent

    fun getPhotoBadge(): MutableLiveData<Drawable?> = _photoBadge

    fun getAuthorizing(): LiveData<Boolean> = _authorizing

    fun getPhoneAuthNoteHidden(): MutableLiveData<Boolean> = _phoneAuthNoteHidden

    fun getPhoneVerified(): MutableLiveData<Boolean> = _phoneVerified

    fun getHasEvent(): MutableLiveData<Boolean> = _hasEvent

    fun getEventBanner(): MutableLiveData<MyPageBanner?> = _eventBanner

    fun getEventBannerEvent(): LiveData<Event<MyPageBanner>> = _eventBannerEvent

    /**
     * The type is lowercased with the default locale and sent on the IO dispatcher; a failure is
     * printed and logged but not passed to the view.
     */
    fun ignoreUnfilledInfo(type: String): Job =
        viewModelScope.launch(Dispatchers.IO) {
            try {
                myPageRepository.skipOnBoarding(type.lowercase(Locale.getDefault()))
            } catch (e: Exception) {
                e.printStackTrace()
                AppLogger.logException(e)
            }
        }

    /**
     * The emit methods assign .value, which LiveData allows only on the main thread.
     */
    fun emitTierDetailEvent() {
        _tierDetail.value = Event(Unit)
    }

    fun requestRefresh() {
        _refreshEvent.value = Event(Unit)
    }

    fun emitRatingEvent() {
        _rewardEvent.value = Event(Unit)
    }

    fun emitCouponEvent() {
        _couponEvent.value = Event(Unit)
    }

    fun emitNoticeEvent() {
        _noticeEvent.value = Event(Unit)
    }

    fun emitStoreEvent() {
        _storeEvent.value = Event(Unit)
    }

    fun emitSettingEvent() {
        _settingEvent.value = Event(Unit)
    }

    fun emitVerificationEvent() {
        _verificationEvent.value = Event(Unit)
    }

    fun emitCompletionEvent() {
        _completeness.value = Event(Unit)
    }

    fun emitMissionEvent() {
        _missionText.value = Event(Unit)
    }

    /**
     * Emits the dismiss event first, then clears the unread flag and the shared history.
     */
    fun emitRefundDismissEvent() {
        _dismissEvent.value = Event(Unit)
        clearUnreadRefund()
    }

    fun emitProfileEditEvent() {
        _profileEditEvent.call()
    }

    fun emitScrollEvent() {
        _scrollEvent.call()
    }

    fun emitSkipEvent() {
        _skipEvent.call()
    }

    /**
     * Assigns Unit directly instead of using call(); the two complete events do this, while the
     * other SingleLiveEvent emitters use call().
     */
    fun emitMissionCompleteEvent() {
        _missionCompleteEvent.value = Unit
    }

    fun emitRatingCompleteEvent() {
        _ratingCompleteEvent.value = Unit
    }

    /**
     * A null banner is ignored, so no click event is emitted.
     */
    fun onEventBannerClick(banner: MyPageBanner?) {
        if (banner != null) {
            _eventBannerEvent.value = Event(banner)
        }
    }

    /**
     * Once the flag reads false, requestDataInternal stops fetching history; setting history to
     * null hides the refund section and, through the mediator, shows the auth note again unless
     * the state is 1.
     */
    fun clearUnreadRefund() {
        reactDataSource.setBooleanAsync("bl_has_unread_refund", false)
        setMaliceRefundHistory(null)
    }

    fun postError(throwable: Throwable) {
        _errorEvent.value = throwable
    }

    fun setNickname(nickname: String) {
        _nickname.value = nickname
    }

    fun setPhoto(path: String) {
        _photo.value = ImageSource(path = make(path))
    }

    fun setPreparedCredential(credential: PreparedCredential?) {
        newColor = credential
    }

    fun setInduce(induce: MyPageInduce) {
        _myPageInduce.value = induce
    }

    /**
     * Verified gives the green icon and no photo badge; unverified gives the gray icon plus the
     * magenta label as the photo badge. Both values are always set together.
     */
    fun setVerificationIcon(isVerified: Boolean) {
        _verificationIcon.value = resources.getDrawable(
                if (isVerified) R.drawable.ic_verification_green_16x16 else R.drawable.ic_verification_gray_16x16)
        _photoBadge.value = if (isVerified) null else resources.getDrawable(R.drawable.ic_label_hot_small_magenta_30x13)
    }

    fun setSmsAuthorizationState(state: Int) {
        _smsAuthorizationState.value = state
    }

    fun setHasEvent(hasEvent: Boolean) {
        _hasEvent.value = hasEvent
    }

    fun setEventBanner(eventBanner: MyPageBanner?) {
        // Comparison uses MyPageBanner equality; skipping an equal value avoids re-emitting and
        // re-running the two visibility maps.
        if (_eventBanner.value != eventBanner) {
            _eventBanner.value = eventBanner
        }
    }

    /**
     * With address A and job J, left-to-right gives "J · A" and right-to-left gives "A · J"; only
     * J gives "J", only A gives "A", and neither gives an empty string.
     */
    fun setAddressAndJob(address: String, job: String) {
        val addressAndJob = when {
            address.isNotEmpty() && job.isNotEmpty() -> {
                if (LayoutDirectionHelper.isRtl(resources)) {
                    "$address \u00b7 $job"
                } else {
                    "$job \u00b7 $address"
                }
            }
            address.isEmpty() -> if (job.isNotEmpty()) job else ""
            else -> address
        }
        _addressAndJob.value = addressAndJob
    }

    fun setMaliceRefundHistory(maliceRefundHistoryResponse: MaliceRefundHistoryResponse?) {
        // A null response, null data or empty data are all stored as null, so an empty list counts
        // as no history. This writes the shared companion LiveData.
        if (maliceRefundHistoryResponse?.data.isNullOrEmpty()) {
            maliceRefundHistory.value = null
        } else {
            maliceRefundHistory.value = maliceRefundHistoryResponse
        }
    }

    fun setTierRatingBadge(
        tier: Int,
        isCompleted: Boolean,
        isOpen: Boolean,
        showNewRating: Boolean
    ) {
        // The dot drawable and its color are loaded on every call, even when the chosen branch
        // does not use them.
        val circleDrawable = resources.getDrawable(R.drawable.shape_tier_dot)
        val circleColor = resources.getColor(R.color.guide_black_op90)

        // Checked in order: not completed shows the in-progress text without a dot; completed but
        // not open shows the complete text with the dot; open with showNewRating shows the
        // new-rating text with the dot; otherwise the tier description from TierUtils is shown.
        val tierRatingBadge = when {
            !isCompleted -> BadgeInfo(resources.getString(R.string.rating_status_during), null)
            !isOpen -> BadgeInfo(resources.getString(R.string.rating_status_complete), circleDrawable, circleColor)
            showNewRating -> BadgeInfo(resources.getString(R.string.more_new_rating), circleDrawable, circleColor)
            else -> BadgeInfo(TierUtils.toDesc(resources, tier), null)
        }

        _tierRatingBadge.value = tierRatingBadge
    }

    private fun addAuthorization(countryCodeAndPhone: String, verificationId: Int) {
        // The request carries the PHONE type code, the number and the verification id; the result
        // arrives through the callback, not as a return value.
        authorizationRepository.addAuthorization(
                AuthorizationRequest(AuthorizationType.PHONE.code, countryCodeAndPhone, verificationId),
                object : LoadDataCallBack<ResultResponse> {
                    override fun onDataLoaded(data: ResultResponse) {
                        // The confirm dialog, with the awarded point count, is posted only when
                        // the result is true and the points are positive; a success with 0 points
                        // shows nothing.
                        if (data.result && data.point > 0) {
                            EventBusUtils.getFromResumeToPauseEventBus().post(MessageDialog(MessageDialog.MessageType.TOGGLE_CONFIRM, resources.getString(R.string.more_settings_account_tag_alert_mobile_number_authentificated, data.point)))
                        }
                        // requestRefresh only emits an event; whether data reloads depends on
                        // whoever observes getRefreshEvent.
                        requestRefresh()
                        _authorizing.value = false
                    }

                    override fun onDataNotAvailable(error: ErrorType) {
                        when (error) {
                            // DUPLICATE and TARGET_IS_SAME_VALUE give the duplicate event and
                            // PHONE_NUMBER_BLOCK gives the blocked event; any other error only
                            // clears the busy flag.
                            ErrorType.DUPLICATE, ErrorType.TARGET_IS_SAME_VALUE -> _duplicatePhoneEvent.value = Event(countryCodeAndPhone)
                            ErrorType.PHONE_NUMBER_BLOCK -> _blockedPhoneEvent.value = Event(countryCodeAndPhone)
                            else -> {}
                        }
                        _authorizing.value = false
                    }
                })
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Acts only on request code 1001 with RESULT_OK; the phone extra must be present and the
        // id extra must not be -1, the default used when the extra is missing.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            val phoneNumber = intent?.getStringExtra("country_code_with_phone_number_key")
            val verificationId = intent?.getIntExtra("verification_id_key", -1) ?: -1
            if (phoneNumber != null && verificationId != -1) {
                requestAuthorizationWithPhone(phoneNumber, verificationId)
            }
        }
    }

    /**
     * Runs on viewModelScope's main dispatcher, so setting _authorizing is allowed here.
     * addAuthorization is not suspending, so the job ends before the callback arrives, and
     * cancelling it does not stop the request.
     */
    fun requestAuthorizationWithPhone(phoneNumber: String, verificationId: Int): Job =
        viewModelScope.launch {
            _authorizing.value = true
            try {
                addAuthorization(phoneNumber, verificationId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    /**
     * Steps run in order: the refund fetch is enqueued and not awaited, then the page is
     * requested, then the mission, then all setters run on the caller's thread. The setters use
     * setValue, so the caller must be on the main thread, as requestData is.
     */
    suspend fun requestDataInternal() {
        // Refund history is fetched only once, and only while an unread refund is flagged (by the
        // React side's store, else by the gateway's answer)
        if (maliceRefundHistory.value == null && reactDataSource.getBooleanBlocking("bl_has_unread_refund", prefManager.getBoolean(PrefManager.KEY.BL_HAS_UNREAD_REFUND))) {
            // A Retrofit service is built on every fetch. Only onSuccess stores anything; on any
            // failure the history stays null, so the next load tries again while the flag is still
            // true.
            DataManager.getInstance().buildRetrofit(ApiManager.HOST.GLAM)
                    .create(GlamApiMaliceRefund::class.java)
                    .maliceRefunds.enqueue(RemoteCallback(object : RemoteCallback.RemoteCallbackListener<MaliceRefundHistoryResponse> {
                        override fun onSuccess(call: Call<MaliceRefundHistoryResponse>, response: MaliceRefundHistoryResponse?) {
                            setMaliceRefundHistory(response)
                        }
                        override fun onError(response: ErrorCodeResponse?) {}
                        override fun onException(e: Exception?) {}
                        override fun onFailure(call: Call<MaliceRefundHistoryResponse>, t: Throwable) {}
                    }))
        }

        // An exception here ends the whole method before any setter runs, so the screen keeps its
        // previous values.
        val myPageResponse: MyPageResponse = withContext(Dispatchers.Default) {
            myPageRepository.requestMyPage()
        }

        // Stays null when the feature is off or the fetch fails; in that case the mission fields
        // below are not touched and keep their earlier values.
        var missionResponse: MissionResponse? = null
        if (featureRepository.isProfileMissionEnabled()) {
            try {
                missionResponse = withContext(Dispatchers.IO) {
                    missionRepository.fetchCurrentMission()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                AppLogger.logException(e)
            }
        }

        setNickname(myPageResponse.user.nickname)
        setVerificationIcon(myPageResponse.user.selfVerifications.photo.isVerified)
        setAddressAndJob(myPageResponse.user.address, myPageResponse.user.job)
        setPhoto(myPageResponse.user.photo)
        setTierRatingBadge(myPageResponse.user.tier, myPageResponse.user.ratings.complete, myPageResponse.user.ratings.open, myPageResponse.induce.ratingBadge)
        setEventBanner(myPageResponse.eventBanner)
        // The state is set before the note-hidden value below is computed, so that value uses the
        // new state.
        setSmsAuthorizationState(myPageResponse.smsAuthorizationStateType)
        setHasEvent(myPageResponse.hasEvent)
        setInduce(myPageResponse.induce)
        _profileCompleteness.value = myPageResponse.profileProgressRate
        if (missionResponse != null) {
            // The total is set before the progress so that the text map reads the new total; for
            // example, 3 done of 5 gives "3/5".
            missionMaxCount = missionResponse.data.totalMissionCount
            _missionProgress.value = missionResponse.data.doneMissionCount
        }

        profileRepository.setup(myPageResponse.user)

        // Same rule as the auth note visibility, computed once per refresh: hidden when refund
        // history is held or the SMS state is 1.
        _phoneAuthNoteHidden.value = maliceRefundHistory.value != null || _smsAuthorizationState.value == 1

        // The list is wrapped in Event so that each observer can consume it once.
        _onBoardingList.value = Event(myPageResponse.onBoarding.nextList)

        // Emits the picture tooltip only when the response's induce flag is true.
        showOnboarding(Onboarding.TierRatingByPicture, myPageResponse.induce.ratingTooltipByPictures)
    }

    fun requestData(tab: MainTab = MainTab.MyPage): Job =
        viewModelScope.launch {
            // Any tab other than MyPage returns at once; the default argument makes a bare call
            // load the page.
            if (tab != MainTab.MyPage) return@launch
            // The gem sync runs before markLoadingStart, so its time is not part of the measured
            // loading time.
            storeRepository.syncGemCount()
            try {
                LoadingTimeTracker.markLoadingStart(StatisticsScreen.TabMyPage)
                requestDataInternal()
                LoadingTimeTracker.reportLoadingFinished(StatisticsScreen.TabMyPage)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    /**
     * code is the value that readTutorial sends for each entry.
     */
    enum class Onboarding constructor(val id: Int, val code: String) {
        TierRatingBadge(1, "close_rating_badge"),
        TierRatingByPicture(2, "close_rating_tooltip_by_pictures"),
        TierRatingByProfile(3, "close_rating_tooltip_by_profile")
    }

    /**
     * False does nothing; an event that was already emitted is not withdrawn.
     */
    fun showOnboarding(onboarding: Onboarding, isShow: Boolean) {
        if (isShow) {
            _onboarding.value = Event(onboarding)
        }
    }

    /**
     * For example, [TierRatingBadge, TierRatingByPicture] sends ["close_rating_badge",
     * "close_rating_tooltip_by_pictures"] on the IO dispatcher; failures are logged and not shown.
     */
    fun readTutorial(tutorials: List<Onboarding>): Job =
        viewModelScope.launch {
            try {
                val codeList = tutorials.map { it.code }
                withContext(Dispatchers.IO) {
                    myPageRepository.induceTrackings(codeList)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                AppLogger.logException(e)
            }
        }

    companion object {
        @JvmStatic
        val maliceRefundHistory: MutableLiveData<MaliceRefundHistoryResponse?> =
            MutableLiveData<MaliceRefundHistoryResponse?>().apply { value = null }
    }
}
