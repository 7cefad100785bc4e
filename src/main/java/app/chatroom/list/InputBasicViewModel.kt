/*
 * Drives one step of profile input: `inputState` (mode plus stage) feeds the derived LiveData for
 * the header, the footer position, the title and the button labels. `refresh` loads the profile on
 * IO, turns it into option cells for the current stage through `buildItems`, preselects the stored
 * value and then emits a scroll position. `editProfile` sends the selected cell's value as the
 * request field that matches the stage, then finishes or emits a mode change. `editGender` saves
 * the gender and then calls `refresh`. `inputState` should be set before either load or save; with
 * no stage, `buildItems` yields an empty list and a save sends a request with no field set.
 */
package app.chatroom.list

import android.content.res.Resources
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.base.MessageDialog
import app.livedata.Event
import app.livedata.SingleLiveEvent
import app.logging.AppLogger
import app.signup.cell.ListItem
import app.signup.cell.OptionListFactory
import com.jallelor.cupist.R
import com.jallelor.cupist.data.model.glam.request.user.UserRequest
import com.jallelor.cupist.data.model.glam.response.user.UserResponse
import com.jallelor.cupist.data.types.GenderType
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.profile.input.InputMode
import com.jallelor.cupist.profile.input.InputSelection
import com.jallelor.cupist.profile.input.InputStage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InputBasicViewModel(
    private val resources: Resources,
    private val profileRepository: ProfileDataSource
) : ViewModel() {

    val inputState = MutableLiveData<InputSelection>()

    /**
     * The header shows only in Join and Mission modes.
     */
    val headerVisibility = Transformations.map(inputState) {
        if (it.mode == InputMode.Join || it.mode == InputMode.Mission) View.VISIBLE else View.GONE
    }

    /**
     * Holds the mode's `basicStageCount`, not a position; `nextButtonText` compares it with
     * `footerVisibility`.
     */
    val currentIndex = Transformations.map(inputState) {
        it.mode.basicStageCount
    }

    /**
     * Holds the 1-based position of the stage within the current mode's ordering, not a View
     * constant; for example, a `joinIndex` of 2 yields 3.
     */
    val footerVisibility = Transformations.map(inputState) {
        when(it.mode){
            InputMode.OnBoarding -> it.stage.onBoardingIndex + 1
            InputMode.Join -> it.stage.joinIndex + 1
            InputMode.Mission -> it.stage.missionIndex + 1
            InputMode.Edit -> it.stage.editIndex + 1
        }
    }

    /**
     * 0 for OnBoarding and Mission, 8 for every other mode.
     */
    val stageCount = Transformations.map(inputState) {
        when(it.mode) {
            InputMode.OnBoarding, InputMode.Mission -> 0
            else -> 8
        }
    }

    /**
     * Stages other than these six get an empty title.
     */
    val stageTitle = Transformations.map(inputState) {
        when (it.stage) {
            InputStage.Height -> resources.getString(R.string.sign_up_height_title)
            InputStage.Body -> resources.getString(R.string.sign_up_body_shape_title)
            InputStage.Education -> resources.getString(R.string.sign_up_education_title)
            InputStage.Religion -> resources.getString(R.string.sign_up_religion_title)
            InputStage.Drinking -> resources.getString(R.string.sign_up_drinking_title)
            InputStage.Smoking -> resources.getString(R.string.sign_up_smoking_title)
            else -> ""
        }
    }

    val options = MutableLiveData<List<ListItem>>()
    val selectedOption = MutableLiveData<ListItem>()
    /**
     * True only when an option is selected and that item's own `selected` flag is true.
     */
    val selectedFlag = Transformations.map(selectedOption) { item ->
        item?.selected == true
    }

    /**
     * Returns -1 when nothing is selected, when options are unset, or when the item is not in the
     * list; lookup uses `indexOf`, so it depends on `ListItem` equality.
     */
    fun selectedIndex(): Int {
        val item = selectedOption.value
        return if (item == null) {
            -1
        } else {
            options.value?.indexOf(item) ?: -1
        }
    }

    /**
     * Shows Done once the position reaches the count, and Next before that. For example, with a
     * count of 6, position 6 gives Done and position 3 gives Next. Each source recomputes, so the
     * label follows whichever value changes last, and a missing value counts as 0. Being lazy, the
     * sources attach only on first access.
     */
    val nextButtonText by lazy {
        MediatorLiveData<String>().apply {
            addSource(currentIndex) {
                value = when ((footerVisibility.value ?: 0) >= (currentIndex.value ?: 0)) {
                    true -> resources.getString(R.string.button_done)
                    else -> resources.getString(R.string.button_next)
                }
            }

            addSource(footerVisibility) {
                value = when (it >= (currentIndex.value ?: 0)) {
                    true -> resources.getString(R.string.button_done)
                    else -> resources.getString(R.string.button_next)
                }
            }
        }
    }

    val isLoading = MutableLiveData(false)
    val loadingVisibility = Transformations.map(isLoading) {
        if (it == true) View.VISIBLE else View.GONE
    }

    /**
     * Visible while loading or whenever the mode is Mission.
     */
    val actionVisibility by lazy {
        MediatorLiveData<Int>().apply {
            fun update() {
                value = if (isLoading.value == true || inputState.value?.mode == InputMode.Mission) View.VISIBLE else View.GONE
            }

            addSource(isLoading) { update() };
            addSource(inputState) { update() }
        }
    }

    /**
     * Hidden only when both sources resolve to `View.GONE`; a source with no value yet counts as
     * `View.GONE`.
     */
    val completeVisibility by lazy {
        MediatorLiveData<Int>().apply {
            fun update() {
                value = if ((headerVisibility.value ?: View.GONE) == View.GONE && (stageCount.value ?: View.GONE) == View.GONE) View.GONE else View.VISIBLE
            }

            addSource(headerVisibility) { update() };
            addSource(stageCount) { update() }
        }
    }

    /**
     * The index may be -1 when no matching cell is found.
     */
    val scrollPosition = SingleLiveEvent<Int>()

    val genderMissingEvent = SingleLiveEvent<Unit>()
    val modeEvent = SingleLiveEvent<InputMode>()
    val finishEvent = SingleLiveEvent<Unit>()

    /**
     * Chooses the cell builder from the current stage. A height of 0 or less is passed as -1. Body
     * needs a gender, so a null response or gender emits `genderMissingEvent` and returns an empty
     * list. Religion first loads the available religions for the response's region on IO.
     */
    private suspend fun buildItems(response: UserResponse?): List<ListItem> = when (inputState.value?.stage) {
        InputStage.Height -> {
            val height: Int = response?.height ?: 0
            if (height > 0) OptionListFactory.buildHeightCells(height, false) else OptionListFactory.buildHeightCells(-1, false)
        }
        InputStage.Body -> {
            val profile = response?.gender
            if (response == null || profile == null) {
                emitGenderMissing()
                listOf<ListItem>()
            } else {
                OptionListFactory.buildBodyTypeCells(profile, response.body_type, false, false)
            }
        }
        InputStage.Education -> OptionListFactory.buildEducationCells(response?.education, false)
        InputStage.Religion -> {
            val list = withContext(Dispatchers.IO) {
                profileRepository.getAvailableReligions(response?.region)
            }
            OptionListFactory.buildReligionCells(list, response?.religion, false, false)
        }
        InputStage.Drinking -> OptionListFactory.buildDrinkingCells(response?.drinking, false, false)
        InputStage.Smoking -> OptionListFactory.buildSmokingCells(response?.smoking, false, false)
        else -> listOf<ListItem>()
    }

    /**
     * Wrapped in `Event` so each dialog is handled once.
     */
    val messageEvent = MutableLiveData<Event<MessageDialog>>()

    val isBusy = MutableLiveData(false)
    val busyVisibility = Transformations.map(isBusy) {
        if (it == true) View.VISIBLE else View.GONE
    }

    fun emitFinish() {
        finishEvent.call()
    }

    fun emitModeChange(mode: InputMode) {
        modeEvent.value = mode
    }

    fun emitGenderMissing() {
        genderMissingEvent.call()
    }

    fun emitNetworkError() {
        val type = MessageDialog.MessageType.TOGGLE_WARNING
        messageEvent.value = Event(MessageDialog(type, R.string.tag_alert_network_error))
    }

    /**
     * Sets `isBusy` for the load and clears it on both the success and the failure path; a null
     * profile leaves the options unchanged.
     */
    fun refresh() = viewModelScope.launch(Dispatchers.Main) {
        try {
            isBusy.value = true
            val response = withContext(Dispatchers.IO) { profileRepository.getMyProfile() }
            if (response != null) {
                val items: List<ListItem> = buildItems(response)
                options.value = items
                val stage = inputState.value?.stage
                val code = when (stage) {
                    InputStage.Height -> response.height.toString()
                    InputStage.Body -> response.body_type?.code
                    InputStage.Education -> response.education?.code
                    InputStage.Religion -> response.religion?.code
                    InputStage.Drinking -> response.drinking?.code
                    InputStage.Smoking -> response.smoking?.code
                    else -> null
                }
                // Preselects the first cell whose value equals the stored code for the stage.
                // Height compares against the number as text.
                selectedOption.value = items.firstOrNull { it.value == code }
                // Waits 300 ms after publishing options and selection before emitting the scroll
                // position.
                delay(300)
                // For an unset height (0), scrolls to the "140" cell for female profiles and to
                // "160" otherwise; `indexOfFirst` gives -1 if that cell is absent.
                val index = when (inputState.value?.stage == InputStage.Height && response.height == 0) {
                    true -> items.indexOfFirst { it.value == (if (response.gender == GenderType.FEMALE) "140" else "160") }
                    else -> selectedIndex()
                }
                scrollPosition.value = index
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
            // On failure, rebuilds options from a null response: Height still gets its list built
            // with -1, Body emits the gender-missing event, and Education, Drinking and Smoking
            // cells are built with a null current value.
            options.value = buildItems(null)
        }
        isBusy.value = false
    }

    fun editProfile() = viewModelScope.launch(Dispatchers.Main) {
        try {
            // Ignores taps while a load or save is running; returning here skips the reset below,
            // so the running call keeps the flag.
            if (isBusy.value == true) return@launch

            val id: String?
            val userReq = if (selectedOption.value == null || selectedOption.value?.value.isNullOrEmpty()) { null } else {
                id = selectedOption.value?.value
                UserRequest().apply {
                    when (inputState.value?.stage) {
                        InputStage.Height -> height = id
                        InputStage.Body -> body_type = id
                        InputStage.Education -> education = id
                        InputStage.Religion -> religion = id
                        InputStage.Drinking -> drinking = id
                        InputStage.Smoking -> smoking = id
                        else -> Unit
                    }
                }
            }

            if (userReq == null) {
                throw Exception("request is null")
            }

            // Busy is set only after a request exists, so an empty selection never flips the flag.
            isBusy.value = true
            val user: UserResponse? = withContext(Dispatchers.IO) { profileRepository.editUser(userReq) }

            if (user != null) {
                // OnBoarding and Edit close the screen, while Join and Mission emit the current
                // mode; a null `user` or a null mode emits nothing.
                inputState.value?.mode.apply { when (this) {
                    InputMode.OnBoarding, InputMode.Edit -> emitFinish()
                    InputMode.Join, InputMode.Mission -> emitModeChange(this)
                    else -> null
                } }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
            emitNetworkError()
        }

        isBusy.value = false
    }

    /**
     * Does not touch `isBusy`. On success it starts a separate `refresh` coroutine, and failures
     * are only logged, with no dialog shown.
     */
    fun editGender(genderCode: String) = viewModelScope.launch(Dispatchers.Main) {
        try {
            val user: UserResponse? = withContext(Dispatchers.IO) {
                val req = UserRequest().apply { gender = genderCode }
                profileRepository.editUser(req)
            }

            if (user != null) refresh()
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
        }
    }
}
