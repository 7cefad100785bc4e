/*
 * Turns one mission summary held in `response` into screen state: a title, a content visibility
 * flag, and for each of four missions an enabled flag, a button label and an optional gem icon,
 * all derived with LiveData `map` so they change together whenever `response` gets a new value.
 * `refresh` loads the summary on the IO dispatcher and sets `response` on the main thread. Taps go
 * through `onMissionClick`, which reads the current status and either claims the reward through
 * `reward` or emits `tryMissionEvent`, then sends a statistics event. A successful `reward` emits
 * `rewardedMissionEvent` and calls `refresh`; a null result or an exception posts a network error
 * dialog through `messageEvent`.
 */
package app.mission2

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.livedata.Event
import app.ui.badge.GemDrawable
import app.base.MessageDialog
import app.livedata.SingleLiveEvent
import app.logging.AppLogger
import app.mission.MissionRepository
import app.reward.RewardStatus
import app.statistics.StatisticsFacade
import com.jallelor.cupist.R
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.types.UsagePointType
import com.jallelor.cupist.mission.data.MissionType
import com.jallelor.cupist.mission.data.remote.MissionResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MissionViewModel(
    val resources: Resources,
    val mission: MissionRepository,
    private val prefManager: PrefManager
) : ViewModel() {

    /**
     * Single source for every derived LiveData below; it starts with no value, so none of the
     * mapped fields emit until the first value is set here.
     */
    val response = MutableLiveData<MissionResponse>()
    /**
     * Each dialog is wrapped in `Event` before it goes into the single-shot LiveData.
     */
    val messageEvent = SingleLiveEvent<Event<MessageDialog>>()

    /**
     * With a `doneMissionCount` of 3, the first string is formatted with 3; with 0 or a negative
     * count, the second string is used, and it takes no argument.
     */
    private val _title = response.map { res ->
        if (res.data.doneMissionCount > 0) {
            resources.getString(R.string.profile_mission_middle_text_title, res.data.doneMissionCount)
        } else {
            resources.getString(R.string.profile_mission_middle_text_title2)
        }
    }
    val title: LiveData<String> = _title

    /**
     * Emits only once `response` has been set, so the content stays in whatever state the layout
     * gives it until the first summary arrives.
     */
    private val _contentVisibility = response.map { if (it != null) View.VISIBLE else View.GONE }
    val contentVisibility: LiveData<Int> = _contentVisibility

    // A mission stays tappable unless it is already done or waiting for approval
    private val _photoEnabled = response.map { it.data.photo.status.let { s -> s != RewardStatus.Done && s != RewardStatus.Pending } }
    val photoEnabled: LiveData<Boolean> = _photoEnabled

    /**
     * Each of the four statuses gets its own label; any other status falls back to the same label
     * as `NotYet`.
     */
    private val _photoButtonText = response.map { res ->
        when (res.data.photo.status) {
            RewardStatus.Done -> resources.getString(R.string.profile_mission_complete_get_gem_button_text)
            RewardStatus.Pending -> resources.getString(R.string.profile_mission_complete_waiting_approval_button_text)
            RewardStatus.NotYet -> resources.getString(R.string.profile_mission_before_complete_button_text)
            RewardStatus.Rewardable -> resources.getString(R.string.profile_mission_complete_before_get_gem_button_text)
            else -> resources.getString(R.string.profile_mission_before_complete_button_text)
        }
    }
    val photoButtonText: LiveData<String> = _photoButtonText

    /**
     * The explicit type arguments let the `else` branch yield null. The gem count is read from
     * preferences each time the status maps, so a changed preference shows only after the next
     * `response` update.
     */
    private val _photoIcon = response.map<MissionResponse, Drawable?> { res ->
        when (res.data.photo.status) {
            RewardStatus.NotYet, RewardStatus.Rewardable -> GemDrawable(getEarnedGems(MissionType.Photo))
            else -> null
        }
    }
    val photoIcon: LiveData<Drawable?> = _photoIcon

    /**
     * Same enabling rule as the photo mission, applied to `data.aboutMe`.
     */
    private val _aboutMeEnabled = response.map { it.data.aboutMe.status.let { s -> s != RewardStatus.Done && s != RewardStatus.Pending } }
    val aboutMeEnabled: LiveData<Boolean> = _aboutMeEnabled

    private val _aboutMeButtonText = response.map { res ->
        when (res.data.aboutMe.status) {
            RewardStatus.Done -> resources.getString(R.string.profile_mission_complete_get_gem_button_text)
            RewardStatus.Pending -> resources.getString(R.string.profile_mission_complete_waiting_approval_button_text)
            RewardStatus.NotYet -> resources.getString(R.string.profile_mission_before_complete_button_text)
            RewardStatus.Rewardable -> resources.getString(R.string.profile_mission_complete_before_get_gem_button_text)
            else -> resources.getString(R.string.profile_mission_before_complete_button_text)
        }
    }
    val aboutMeButtonText: LiveData<String> = _aboutMeButtonText

    private val _aboutMeIcon = response.map<MissionResponse, Drawable?> { res ->
        when (res.data.aboutMe.status) {
            RewardStatus.NotYet, RewardStatus.Rewardable -> GemDrawable(getEarnedGems(MissionType.AboutMe))
            else -> null
        }
    }
    val aboutMeIcon: LiveData<Drawable?> = _aboutMeIcon

    /**
     * Basic info reads `data.basic`, so any change to the response shape has to keep this field
     * path.
     */
    private val _basicInfoEnabled = response.map { it.data.basic.status.let { s -> s != RewardStatus.Done && s != RewardStatus.Pending } }
    val basicInfoEnabled: LiveData<Boolean> = _basicInfoEnabled

    private val _basicInfoButtonText = response.map { res ->
        when (res.data.basic.status) {
            RewardStatus.Done -> resources.getString(R.string.profile_mission_complete_get_gem_button_text)
            RewardStatus.Pending -> resources.getString(R.string.profile_mission_complete_waiting_approval_button_text)
            RewardStatus.NotYet -> resources.getString(R.string.profile_mission_before_complete_button_text)
            RewardStatus.Rewardable -> resources.getString(R.string.profile_mission_complete_before_get_gem_button_text)
            else -> resources.getString(R.string.profile_mission_before_complete_button_text)
        }
    }
    val basicInfoButtonText: LiveData<String> = _basicInfoButtonText

    private val _basicInfoIcon = response.map<MissionResponse, Drawable?> { res ->
        when (res.data.basic.status) {
            RewardStatus.NotYet, RewardStatus.Rewardable -> GemDrawable(getEarnedGems(MissionType.BasicInfo))
            else -> null
        }
    }
    val basicInfoIcon: LiveData<Drawable?> = _basicInfoIcon

    /**
     * The attraction mission reads `data.additional`, not a field named after attraction.
     */
    private val _attractionInfoEnabled = response.map { it.data.additional.status.let { s -> s != RewardStatus.Done && s != RewardStatus.Pending } }
    val attractionInfoEnabled: LiveData<Boolean> = _attractionInfoEnabled

    private val _attractionInfoButtonText = response.map { res ->
        when (res.data.additional.status) {
            RewardStatus.Done -> resources.getString(R.string.profile_mission_complete_get_gem_button_text)
            RewardStatus.Pending -> resources.getString(R.string.profile_mission_complete_waiting_approval_button_text)
            RewardStatus.NotYet -> resources.getString(R.string.profile_mission_before_complete_button_text)
            RewardStatus.Rewardable -> resources.getString(R.string.profile_mission_complete_before_get_gem_button_text)
            else -> resources.getString(R.string.profile_mission_before_complete_button_text)
        }
    }
    val attractionInfoButtonText: LiveData<String> = _attractionInfoButtonText

    private val _attractionInfoIcon = response.map<MissionResponse, Drawable?> { res ->
        when (res.data.additional.status) {
            RewardStatus.NotYet, RewardStatus.Rewardable -> GemDrawable(getEarnedGems(MissionType.AttractionInfo))
            else -> null
        }
    }
    val attractionInfoIcon: LiveData<Drawable?> = _attractionInfoIcon

    /**
     * Emitted for every status except `Rewardable`, including `Done` and `Pending` if a tap gets
     * through.
     */
    val tryMissionEvent = SingleLiveEvent<MissionType>()

    /**
     * Set only after the repository call returns a non-null result, just before the summary is
     * reloaded.
     */
    val rewardedMissionEvent = SingleLiveEvent<MissionType>()

    // Asks the screen to reload the mission data
    val refreshEvent = SingleLiveEvent<Unit>()
    /**
     * Only signals the observer; the fetch happens when the observer calls `refresh`.
     */
    fun requestRefresh() {
        refreshEvent.call()
    }

    /**
     * If no summary has been loaded yet, `status` is null and the tap does nothing, not even the
     * statistics event. For example, a `Rewardable` photo mission starts `reward(Photo)` and logs
     * type "complete", while a `NotYet` one emits `tryMissionEvent` and logs "try".
     */
    fun onMissionClick(type: MissionType) {
        val status = when (type) {
            MissionType.Photo -> response.value?.data?.photo?.status
            MissionType.AboutMe -> response.value?.data?.aboutMe?.status
            MissionType.BasicInfo -> response.value?.data?.basic?.status
            MissionType.AttractionInfo -> response.value?.data?.additional?.status
        }
        status?.let {
            if (it == RewardStatus.Rewardable) {
                reward(type)
            } else {
                tryMissionEvent.value = type
            }
            // Sent right after `reward` is launched, so it records the tap whether or not the
            // reward request later succeeds.
            StatisticsFacade.newEventBuilder().sendWithBundle(
                "click_mission_list",
                bundleOf(
                    "mission" to type.descKor,
                    "type" to if (it == RewardStatus.Rewardable) "complete" else "try",
                    "num_of_gems" to getEarnedGems(type)
                )
            )
        }
    }

    /**
     * Runs on Main so `response.value` is set on the main thread. A null result keeps the previous
     * summary and its derived state.
     */
    fun refresh() = viewModelScope.launch(Dispatchers.Main) {
        try {
            val res = withContext(Dispatchers.IO) {
                mission.fetchMissionSummary()
            }
            res?.let {
                response.value = it
            }
        } catch (e: Exception) {
            // A failed fetch is only logged; the user sees no dialog and the old data stays on
            // screen.
            e.printStackTrace()
            AppLogger.logException(e)
        }
    }

    /**
     * A non-null result counts as success. It emits `rewardedMissionEvent` and then reloads the
     * summary so the mission's status and button update.
     */
    fun reward(type: MissionType) = viewModelScope.launch(Dispatchers.Main) {
        try {
            val res = withContext(Dispatchers.IO) {
                mission.fetchMissionByType(type)
            }
            if (res != null) {
                rewardedMissionEvent.value = type
                refresh()
            } else {
                showNetworkError()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
            // Unlike `refresh`, a failure here also shows the network error dialog.
            showNetworkError()
        }
    }

    /**
     * The `when` covers all four mission types with no `else`, so adding a `MissionType` will not
     * compile until a point type is mapped here. The returned count comes only from stored
     * preferences, not from the server response.
     */
    fun getEarnedGems(type: MissionType): Int {
        val usagePointType = when (type) {
            MissionType.BasicInfo -> UsagePointType.FREE_MISSION_BASIC_INFO
            MissionType.AboutMe -> UsagePointType.FREE_MISSION_ABOUT_ME
            MissionType.Photo -> UsagePointType.FREE_MISSION_PHOTO
            MissionType.AttractionInfo -> UsagePointType.FREE_MISSION_ATTRACTION_INFO
        }
        return prefManager.getEarningPoint(usagePointType)
    }

    private fun showNetworkError() {
        postMessage(MessageDialog(MessageDialog.MessageType.TOGGLE_WARNING, R.string.tag_alert_network_error))
    }

    /**
     * Public, so other callers can post their own dialogs through the same single-shot channel as
     * the network error.
     */
    fun postMessage(message: MessageDialog) {
        messageEvent.value = Event(message)
    }
}
