/*
 * Holds the state behind a discovery screen of profiles to rate. refresh loads a rating list off
 * the main thread into discoveryList, wraps it in one live entry inside introduceList, sets the
 * bottom-tab badge to the list size, then fires loadingFinishedEvents after a 500 ms pause.
 * rateReward sends one score in the background, logs a statistics event when the server answers,
 * and counts ratings; once ratingCount equals discoveryList's size, a next-recommendation notice
 * is posted. Clicks, refresh requests and badge hiding reach observers as one-shot events, and the
 * badge setting is persisted in PrefManager.
 */
package app.di.injectors

import android.content.res.Resources
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.base.MessageDialog
import react.ReactPackage2
import app.livedata.ObservableList
import app.livedata.SingleLiveEvent
import app.logging.AppLogger
import app.statistics.StatisticsFacade
import app.statistics.putJsonValue
import app.badge.BadgeType
import com.jallelor.cupist.R
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.model.glam.request.RatingRequest
import com.jallelor.cupist.like.data.LikePath
import com.jallelor.cupist.matching.data.Introduce
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.rating.data.RatingDataSource
import com.jallelor.cupist.statistics.toStatisticLikePath
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DiscoveryViewModel(
    val resources: Resources,
    val ratingRepository: RatingDataSource,
    val prefManager: PrefManager,
    profileRepository: ProfileDataSource,
    val reactPackage: ReactPackage2
) : ViewModel() {

    val introduceList = ObservableList<Introduce>()
    private val introduceClicks = SingleLiveEvent<Introduce>()
    private val refreshEvents = SingleLiveEvent<Unit>()
    private val loadingFinishedEvents = SingleLiveEvent<Unit>()
    private val notificationLiveData = MutableLiveData<MessageDialog>()
    private val hideBadgeEvents = SingleLiveEvent<Unit>()
    /**
     * Same object as profileRepository under a second name; only getProfilePicture reads it.
     */
    private val discoveryRepository = profileRepository
    val visiblePictureCount = profileRepository.visiblePictureCount

    var selectedIntroduce: Introduce? = null

    /**
     * Goes up once per rateReward call, even when the request returns null, and is reset to zero
     * by refresh.
     */
    var ratingCount = 0
    var rewardPending = false
    var sendingRequest = false
    private var loadingEnabled = false

    private var badgeEnabled = false
    /**
     * Read from preferences on first access only, defaulting to VISIBLE when the key is unset;
     * after that it changes only through hideBadge.
     */
    private val badgeVisibilityData by lazy { MutableLiveData(if (isBadgeEnabled()) View.VISIBLE else View.GONE) }

    val discoveryList = mutableListOf<Introduce>()

    fun getIntroduceClicks(): SingleLiveEvent<Introduce> = introduceClicks
    fun getRefreshEvents(): SingleLiveEvent<Unit> = refreshEvents
    fun getLoadingFinishedEvents(): SingleLiveEvent<Unit> = loadingFinishedEvents
    fun getNotificationLiveData(): MutableLiveData<MessageDialog> = notificationLiveData
    fun getBadgeVisibility(): MutableLiveData<Int> = badgeVisibilityData
    fun getHideBadgeEvents(): SingleLiveEvent<Unit> = hideBadgeEvents

    fun isBadgeEnabled(): Boolean =
        prefManager.getBoolean(PrefManager.KEY.PREF_KEY_MATCH_SETTING_BADGE, true)

    /**
     * Hides the badge in the UI first, then persists the disabled setting, then notifies
     * observers, so observers already see the stored value.
     */
    fun hideBadge() {
        badgeVisibilityData.setValue(View.GONE)
        setBadgeEnabled(isEnabled = false)
        hideBadgeEvents.call()
    }

    fun setLoadingEnabled(enabled: Boolean) {
        loadingEnabled = enabled
    }

    fun setBadgeEnabled(isEnabled: Boolean) {
        badgeEnabled = isEnabled
        prefManager.putBoolean(PrefManager.KEY.PREF_KEY_MATCH_SETTING_BADGE, isEnabled)
    }

    /**
     * Keeps each item of newData that does not equal any item of oldData, in newData order;
     * duplicates are not merged. For example, old [a, b] and new [b, c, c] give [c, c].
     */
    fun diffNewIntroduces(
        oldData: ArrayList<Introduce>,
        newData: List<Introduce>
    ): List<Introduce> {
        val list = mutableListOf<Introduce>()
        for (introduce in newData) {
            if (introduce !in oldData) {
                list.add(introduce)
            }
        }
        return list
    }

    /**
     * Calls addBadge right away on the caller's thread, with a default count of 1, unlike
     * setBadge, which launches on Main.
     */
    fun showBadge(badgeType: BadgeType, unreadCount: Int = 1) {

        reactPackage.addBadge(
            badgeType,
            unreadCount
        )
    }

    fun getProfilePicture(): String? = discoveryRepository.getProfilePictureSmall()

    fun onIntroduceClick(introduce: Introduce) {
        introduceClicks.setValue(introduce)
    }

    fun onRefresh() {
        refreshEvents.call()
    }

    fun fetchRatingList(skipLocal: Boolean): List<Introduce>? {
        return ratingRepository.requestRatingList(skipLocal)
    }

    fun markHomeRatingTutorialSeen(value: Boolean) {
        prefManager.putBoolean(PrefManager.KEY.BL_TUTORIAL_SEEN_HOME_RATING, value)
    }

    /**
     * Runs on IO and tags the request with source "live"; a null result skips only the statistics
     * log.
     */
    fun rateReward(introduce: Introduce, score: Float) = viewModelScope.launch(Dispatchers.IO) {
        val result = ratingRepository.requestRewardRate(
            userId = introduce.userId,
            ratingRequest = RatingRequest(score, false, false, introduce.isBoost),
            source = "live"
        )
        if (result != null) {
            val sourcePath = if (introduce.isBoost) {
                LikePath.ProfileBoost.code.toStatisticLikePath()
            } else {
                LikePath.Live.code.toStatisticLikePath()
            }
            StatisticsFacade.logEventWithJson(
                name = "give_rating",
                eventProperties = introduce.statisticsUser.toJsonObject()
                    .putJsonValue("rating_type", "rating")
                    .putJsonValue("rating_score", score)
                    .putJsonValue("source", sourcePath)
            )
        }
        // Counted regardless of the result, so a failed request still moves toward the end-of-list
        // notice.
        ratingCount += 1
        withContext(Dispatchers.Main) {
            if (result?.reward == true) {
                val message = resources.getString(R.string.noti_tag_rating_gem_compensation_text, 1)
                notificationLiveData.value = MessageDialog(
                    MessageDialog.MessageType.TOGGLE_GLAM_PINK,
                    message
                )
                // Spaces the reward notice and the next-recommendation notice 500 ms apart when
                // both are posted.
                delay(500)
            }

            // Equality check: with 3 profiles, the third rating makes ratingCount 3 and posts the
            // notice; further ratings do not repeat it.
            if (discoveryList.size == ratingCount) {
                val message = resources.getString(R.string.noti_tag_next_recommendation_text, 1)
                notificationLiveData.value = MessageDialog(
                    MessageDialog.MessageType.TOGGLE_GLAM_PINK,
                    message
                )
            }
        }
    }

    fun refresh() = viewModelScope.launch(Dispatchers.Main) {
        ratingCount = 0
        introduceList.clear()
        // A live entry with an empty list stands in while loading and is replaced once the
        // response arrives.
        introduceList.add(Introduce.createLive(ArrayList()))
        discoveryList.clear()
        val response = withContext(Dispatchers.IO) {
            ratingRepository.requestRatingList()
        }
        // A null response is treated as an empty list.
        discoveryList.addAll(response ?: emptyList())
        // The flag is stored before the first profile is marked, so only the first non-empty
        // refresh shows the picture tutorial.
        if (discoveryList.isNotEmpty()
            && !prefManager.getBoolean(PrefManager.KEY.BL_HAS_SEEN_DISCOVERY_TUTORIAL, false)
        ) {
            prefManager.putBoolean(PrefManager.KEY.BL_HAS_SEEN_DISCOVERY_TUTORIAL, true)
            discoveryList[0].isPictureTutorial = true
            selectedIntroduce = discoveryList[0]
        }
        introduceList.clear()
        introduceList.add(Introduce.createLive(discoveryList))

        // Badge count set as same as list size
        setBadge(BadgeType.ExploreBottomTab, discoveryList.size)

        // The pause runs after the list and badge are set and before observers learn loading has
        // finished.
        delay(500)
        loadingFinishedEvents.call()
    }

    /**
     * A null or empty userId does nothing. Otherwise the profile is removed from the in-memory
     * live entry first, then from the repository on IO, and then observers are told to redraw. Any
     * exception is logged and not rethrown.
     */
    fun removeLive(userId: String?) = viewModelScope.launch {
        try {
            if (!userId.isNullOrEmpty()) {
                // type 4 marks the live entry
                val live = introduceList.firstOrNull {
                    it.type == 4
                }
                live?.child?.removeAll {
                    it.userId == userId
                }
                withContext(Dispatchers.IO) {
                    ratingRepository.removeLive(userId)
                }
                introduceList.notifyCleared()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            AppLogger.logException(ex)
        }
    }

    /**
     * Sets the count on the main thread and returns the Job, so a caller can wait for it or cancel
     * it.
     */
    @Suppress("LocalVariableName")
    fun setBadge(
        badgeType: BadgeType,
        unreadCount: Int
    ): Job = viewModelScope.launch(Dispatchers.Main) {
        reactPackage.setBadgeCount(
            badgeType,
            unreadCount
        )
    }

}
