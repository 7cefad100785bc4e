/*
 * Loads the user's rating result, turns it into the texts and colors the rating screen shows, and
 * signals the screen through one-shot event LiveData. requestResult fetches the result on the IO
 * dispatcher, marks a finished but unopened result as read, stores level and score in preferences,
 * logs approval statistics and then publishes to _ratingResult. Every derived LiveData (state,
 * button text, subtitle, progress, title color, intro) is a map over that single source.
 * startRepeat polls requestResult with growing waits until the rating completes, a message arrives
 * or requestStop is called. position must be set before results arrive or actions are clicked,
 * because the mapped values and requestResult read it.
 */
package app.di.rating

import android.content.res.Resources
import android.text.Html
import android.text.Spanned
import androidx.annotation.ColorRes
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.feature.FeatureRepository
import app.livedata.Event
import app.logging.AppLogger
import app.statistics.StatisticsFacade
import com.jallelor.cupist.R
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.model.glam.request.user.UserRequest
import com.jallelor.cupist.data.model.glam.response.user.UserResponse
import com.jallelor.cupist.data.types.StageType
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.profile.data.TierUtils
import com.jallelor.cupist.rating.MyRatingActivity
import com.jallelor.cupist.rating.data.RatingDataSource
import com.jallelor.cupist.rating.data.RatingState
import com.jallelor.cupist.rating.data.remote.RatingResultResponse
import com.jallelor.cupist.statistics.data.StatisticsCallback
import com.jallelor.cupist.statistics.data.StatisticsConversion
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RatingViewModel(
    private val resources: Resources,
    private val ratingRepository: RatingDataSource,
    val profileRepository: ProfileDataSource,
    private val preferenceManager: PrefManager,
    private val statisticsRepository: StatisticsCallback,
    private val featureRepository: FeatureRepository
) : ViewModel() {

    /**
     * True while a startRepeat loop is running, so a second startRepeat call returns at once
     * instead of starting another loop.
     */
    private var repeating: Boolean = false
    /**
     * Set by requestStop and checked only at the end of each loop pass, so a stop takes effect
     * after the current request and wait finish; startRepeat clears it.
     */
    private var stopRepeat: Boolean = false
    /**
     * lateinit: reading it before assignment throws UninitializedPropertyAccessException, and the
     * mapped texts, requestResult and onActionClicked all read it.
     */
    lateinit var position: MyRatingActivity.Position

    /**
     * Read once at construction; becomes an empty string when the repository returns null.
     */
    val profilePictureUrl: String = profileRepository.getProfilePictureSmall() ?: ""

    private val _ratingResult = MutableLiveData<RatingResultResponse>()
    val ratingResult: LiveData<RatingResultResponse>
        get() = _ratingResult

    val ratingState: LiveData<RatingState> = ratingResult.map { it.user.ratingState }

    /**
     * The retry text needs both a confirmed join review and the Retry position; every other case
     * shows the start-button text.
     */
    val ratingButtonText: LiveData<String> = ratingResult.map {
        if (it.user.joinReviews.isConfirm && position == MyRatingActivity.Position.Retry) {
            resources.getString(R.string.profile_tier_button_get_rating_agiain)
        } else {
            resources.getString(R.string.get_ratings_sign_up_complete_start_button)
        }
    }

    val progressAlpha = MutableLiveData<Float>().apply { value = 1f }

    /**
     * Starts with all four tiers in the default gray until setTierIconColors replaces it.
     */
    val tierIconColors = MutableLiveData<RatingScores>().apply { value = RatingScores() }

    /**
     * Three cases: a pending join review shows the waiting subtitle, any received ratings show the
     * tier-and-score subtitle, and otherwise the done subtitle.
     */
    val subtitle: LiveData<String> = ratingResult.map {
        if (it.user.ratingState == RatingState.JoinReviewPending) {
            resources.getString(R.string.sign_up_wating_for_approval_status_message_subtitle_waiting)
        } else {
            if (it.user.ratings.totalAmount > 0) {
                resources.getString(R.string.profile_tier_tier_and_score_subtitle)
            } else {
                resources.getString(R.string.sign_up_wating_for_approval_status_message_subtitle_done)
            }
        }
    }

    /**
     * Integer percent of ratings received toward amountLimit, truncated and capped at 99 while
     * still in progress, e.g. 7 of 10 gives 70 and 10 of 10 gives 99. amountLimit must be nonzero
     * in the Progress state, since Int division by zero throws. Other states give an empty string.
     */
    val progressText: LiveData<String> = ratingResult.map {
        if (it.user.ratingState == RatingState.Progress) {
            var percent = it.user.ratings.totalAmount * 100 / it.user.ratings.amountLimit
            if (percent >= 100) {
                percent = 99
            }
            resources.getString(R.string.profile_tier_current_tier_progress, percent)
        } else {
            ""
        }
    }

    /**
     * Starts all gray until setTierTextColors replaces it.
     */
    val tierTextColors = MutableLiveData<RatingScores>().apply {
        value = RatingScores()
    }

    /**
     * Resolves a color int rather than a resource id: dark once any rating has arrived, gray
     * before.
     */
    val titleColor: LiveData<Int> = ratingResult.map {
        if (it.user.ratings.totalAmount > 0) {
            resources.getColor(R.color.guide_black_op90)
        } else {
            resources.getColor(R.color.guide_gray_2)
        }
    }

    /**
     * With ratings, TierUtils.toTier of the level picks the intro: 0 diamond, 1 gold, 2 silver, 3
     * bronze, and any other value falls back to bronze. Without ratings, a confirmed review gives
     * the done title on Join or the waiting-tier title elsewhere, and an unconfirmed review gives
     * the waiting title.
     */
    val introText: LiveData<Spanned> = ratingResult.map {
        if (it.user.ratings.totalAmount > 0) {
            when (TierUtils.toTier(it.user.ratings.level)) {
                0 -> Html.fromHtml(resources.getString(R.string.android_profile_tier_introduce_range_full_diamond))
                1 -> Html.fromHtml(resources.getString(R.string.android_profile_tier_introduce_range_full_gold))
                2 -> Html.fromHtml(resources.getString(R.string.android_profile_tier_introduce_range_full_silver))
                3 -> Html.fromHtml(resources.getString(R.string.android_profile_tier_introduce_range_full_bronze))
                else -> Html.fromHtml(resources.getString(R.string.android_profile_tier_introduce_range_full_bronze))
            }
        } else {
            if (it.user.joinReviews.isConfirm) {
                if (position == MyRatingActivity.Position.Join) {
                    Html.fromHtml(resources.getString(R.string.sign_up_wating_for_approval_status_message_title_done))
                } else {
                    Html.fromHtml(resources.getString(R.string.profile_tier_current_tier_title_waiting))
                }
            } else {
                Html.fromHtml(resources.getString(R.string.sign_up_wating_for_approval_status_message_title_waiting))
            }
        }
    }

    /**
     * Holds the previous and new state whenever requestResult sees a change; the first value is
     * null when no state was known before.
     */
    private val _ratingStateChange = MutableLiveData<Pair<RatingState?, RatingState>>()
    val ratingStateChange: LiveData<Pair<RatingState?, RatingState>>
        get() = _ratingStateChange

    /**
     * Each event LiveData below wraps Unit in Event and is set only by its matching emit or action
     * method in this class.
     */
    private val _retryDialogEvent = MutableLiveData<Event<Unit>>()
    val retryDialogEvent: LiveData<Event<Unit>>
        get() = _retryDialogEvent
    private val _retryEvent = MutableLiveData<Event<Unit>>()
    val retryEvent: LiveData<Event<Unit>>
        get() = _retryEvent
    private val _joinEvent = MutableLiveData<Event<Unit>>()
    val joinEvent: LiveData<Event<Unit>>
        get() = _joinEvent
    private val _refreshEvent = MutableLiveData<Event<Unit>>()
    val refreshEvent: LiveData<Event<Unit>>
        get() = _refreshEvent
    private val _shareEvent = MutableLiveData<Event<Unit>>()
    val shareEvent: LiveData<Event<Unit>>
        get() = _shareEvent
    private val _toastEvent = MutableLiveData<Event<Unit>>()
    val toastEvent: LiveData<Event<Unit>>
        get() = _toastEvent

    private val _profileEditEvent = MutableLiveData<Event<Unit>>()
    val profileEditEvent: LiveData<Event<Unit>>
        get() = _profileEditEvent
    private val _finishEvent = MutableLiveData<Event<Unit>>()
    val finishEvent: LiveData<Event<Unit>>
        get() = _finishEvent

    /**
     * Set only inside requestResult, to ReadyForGetRating or Share.
     */
    private val _navigationEvent = MutableLiveData<Event<Navigation>>()
    val navigationEvent: LiveData<Event<Navigation>>
        get() = _navigationEvent
    enum class Navigation {
        ReadyForGetRating,
        Share
    }

    /**
     * Gives 0 until a result has been loaded.
     */
    val freeRetryCount
        get() = ratingResult.value?.user?.ratings?.freeRetryCount ?: 0

    /**
     * Must be called on the main thread, because it sets LiveData values directly; withContext
     * returns to the caller's dispatcher after each IO call. A null result from the repository
     * changes no state and is returned as is.
     */
    suspend fun requestResult(): RatingResultResponse? {
        val result = withContext(Dispatchers.IO) {
            ratingRepository.requestMyResult()
        }

        if (result != null) {
            // A complete result that is not yet open is reported read by its ratings id before
            // anything is published.
            if (result.user.ratings.isComplete
                && !result.user.ratings.isOpen
            ) {
                withContext(Dispatchers.IO) {
                    ratingRepository.readResult(result.user.ratings.id)
                }
            }

            // Level and average score are stored only for complete ratings, the score converted to
            // Float.
            if (result.user.ratings.isComplete) {
                preferenceManager.putInt(
                    PrefManager.KEY.INT_USER_LEVEL,
                    result.user.ratings.level
                )
                preferenceManager.putFloat(
                    PrefManager.KEY.FLOAT_USER_RATING_SCORE,
                    result.user.ratings.aveScore.toFloat()
                )
            }

            // Approval statistics are logged on every call where the Join position and a confirmed
            // review hold, including repeated polling calls.
            if (position == MyRatingActivity.Position.Join
                && result.user.joinReviews.isConfirm
            ) {
                statisticsRepository.logConversion(StatisticsConversion.ReviewApproval)

                val gender = result.user.gender

                // Sent to AppsFlyer only, with gender 0 as "M", 1 as "F" and any other value as an
                // empty string.
                StatisticsFacade.newEventBuilder()
                    .disableAmplitude()
                    .disableFirebase()
                    .enableAppsFlyer()
                    .sendWithBundle(
                        "review_approval",
                        bundleOf(
                            "gender" to when (gender) {
                                0 -> "M"
                                1 -> "F"
                                else -> ""
                            }
                        )
                    )

                // Age 40 counts as over 40; e.g. gender 0 at age 45 logs ReviewApproval,
                // ReviewApprovalMale and ReviewApprovalMaleOver40.
                if (result.user.gender == 1) {
                    statisticsRepository.logConversion(StatisticsConversion.ReviewApprovalFemale)
                }
                if (result.user.gender == 0) {
                    statisticsRepository.logConversion(StatisticsConversion.ReviewApprovalMale)
                }
                if (result.user.gender == 0
                    && result.user.age >= 40) {
                    statisticsRepository.logConversion(StatisticsConversion.ReviewApprovalMaleOver40)
                }
                if (result.user.gender == 1
                    && result.user.age >= 40) {
                    statisticsRepository.logConversion(StatisticsConversion.ReviewApprovalFemaleOver40)
                }
            }

            // Compared before _ratingResult is set, while ratingState still holds the previous
            // value; setting the result first would hide the change.
            if (ratingState.value != result.user.ratingState) {
                _ratingStateChange.value = Pair(ratingState.value, result.user.ratingState)
            }

            _ratingResult.value = result

            // Fires on every Join call with ratings present until setReadyForGetRatingTutorialSeen
            // stores true.
            if (!isReadyForGetRatingTutorialSeen()
                && position == MyRatingActivity.Position.Join
                && result.user.ratings.totalAmount > 0
            ) {
                _navigationEvent.value = Event(Navigation.ReadyForGetRating)
            }

            // The two-second delay suspends the caller, so a startRepeat pass also waits here
            // before its own delay.
            if (position == MyRatingActivity.Position.Retry) {
                if (result.user.ratings.isComplete && !result.user.ratings.isOpen) {
                    delay(2000)

                    _navigationEvent.value = Event(Navigation.Share)
                }
            }
        }

        return result
    }

    /**
     * Only the given tier's icon is dark; 0 to 3 map to diamond, gold, silver and bronze, and any
     * other value leaves all gray.
     */
    fun setTierIconColors(tier: Int) {
        tierIconColors.value = when (tier) {
            0 -> RatingScores(diamondColorRes = R.color.guide_black_op90)
            1 -> RatingScores(goldColorRes = R.color.guide_black_op90)
            2 -> RatingScores(silverColorRes = R.color.guide_black_op90)
            3 -> RatingScores(bronzeColorRes = R.color.guide_black_op90)
            else -> RatingScores()
        }
    }

    /**
     * Darkens the given tier and the one above it, e.g. 2 darkens silver and gold; 0 (diamond) has
     * no tier above, so only diamond is dark.
     */
    fun setTierTextColors(tier: Int) {
        tierTextColors.value = when (tier) {
            0 -> RatingScores(diamondColorRes = R.color.guide_black_op90)
            1 -> RatingScores(
                goldColorRes = R.color.guide_black_op90,
                diamondColorRes = R.color.guide_black_op90
            )
            2 -> RatingScores(
                silverColorRes = R.color.guide_black_op90,
                goldColorRes = R.color.guide_black_op90
            )
            3 -> RatingScores(
                bronzeColorRes = R.color.guide_black_op90,
                silverColorRes = R.color.guide_black_op90
            )
            else -> RatingScores()
        }
    }

    fun onActionClicked() {
        when (position) {
            MyRatingActivity.Position.Retry -> {
                _retryEvent.value = Event(Unit)
            }
            MyRatingActivity.Position.Join -> {
                _joinEvent.value = Event(Unit)
            }
        }
    }

    /**
     * Sends a request with only join_stage set to the ATTRACTION code on the IO dispatcher and
     * returns whatever the repository returns.
     */
    suspend fun nextJoinStage(): UserResponse? {
        return withContext(Dispatchers.IO) {
            profileRepository.editUser(
                UserRequest().apply {
                    join_stage = StageType.ATTRACTION.code
                }
            )
        }
    }

    fun emitToast() {
        _toastEvent.value = Event(Unit)
    }

    fun startRepeat() = viewModelScope.launch {
        stopRepeat = false

        // stopRepeat is cleared before this check, so calling startRepeat while a loop runs
        // cancels a pending stop and keeps the existing loop going.
        if (repeating) {
            return@launch
        }
        repeating = true

        var previousIncrement = 0L
        var increment = 1000L // First 1s.
        // 120000 ms, both the cap on any single wait and the total wait after which the step
        // grows.
        val interval = increment * 2 * 60 // At most 2 minutes.


        var sum = 0L

        var refresh = false

        do {
            try {
                val result = requestResult()

                if (result != null) {
                    val complete = result.user.ratings.isComplete

                    // Keep polling only while incomplete and with no message; a null result leaves
                    // refresh unchanged, which ends the loop on the first pass because refresh
                    // starts false.
                    refresh = !complete && !result.user.hasMessage

                    repeating = refresh

                    // A message also stops the loop, since refresh was just set false.
                    if (result.user.hasMessage) {
                        _retryDialogEvent.value = Event(Unit)
                    }
                }
            } catch (e: Exception) {
                // A failed request is logged and retried after the normal wait.
                AppLogger.logException(e)
                e.printStackTrace()
                refresh = true
            }

            // With previousIncrement 0 and increment 1000, each wait is 1 s until the sum passes
            // 120 s (121 passes); then the wait becomes 2 s, then 3 s, 5 s and so on, never above
            // 120 s.
            val nextDelay = minOf(previousIncrement + increment, interval)
            delay(nextDelay)
            sum += nextDelay

            // Once the waits add up past the interval, the step grows Fibonacci-style.
            if (sum > interval) {
                previousIncrement = increment
                increment = nextDelay
                sum = 0L
            }
        } while (refresh && !stopRepeat)

        repeating = false
    }

    /**
     * Does not cancel the coroutine; the loop ends only after the current request and wait.
     */
    fun requestStop() {
        stopRepeat = true
    }

    fun emitShare() {
        _shareEvent.value = Event(Unit)
    }

    fun emitRefresh() {
        _refreshEvent.value = Event(Unit)
    }

    fun emitProfileEdit() {
        _profileEditEvent.value = Event(Unit)
    }

    fun emitFinish() {
        _finishEvent.value = Event(Unit)
    }

    /**
     * Preference flag read by requestResult to decide whether to send ReadyForGetRating
     * navigation.
     */
    fun isReadyForGetRatingTutorialSeen(): Boolean {
        return preferenceManager.getBoolean(PrefManager.KEY.BL_TUTORIAL_SEEN_READY_FOR_GET_RATING)
    }

    fun setReadyForGetRatingTutorialSeen(seen: Boolean) {
        preferenceManager.putBoolean(PrefManager.KEY.BL_TUTORIAL_SEEN_READY_FOR_GET_RATING, seen)
    }

    /**
     * Inner so it can use the ViewModel's resources; resolves the four color resource ids to color
     * ints at construction, each defaulting to gray.
     */
    inner class RatingScores(
        @ColorRes bronzeColorRes: Int = R.color.guide_gray_2,
        @ColorRes silverColorRes: Int = R.color.guide_gray_2,
        @ColorRes goldColorRes: Int = R.color.guide_gray_2,
        @ColorRes diamondColorRes: Int = R.color.guide_gray_2
    ) {
        val bronze = resources.getColor(bronzeColorRes)
        val silver = resources.getColor(silverColorRes)
        val gold = resources.getColor(goldColorRes)
        val diamond = resources.getColor(diamondColorRes)
    }
}
