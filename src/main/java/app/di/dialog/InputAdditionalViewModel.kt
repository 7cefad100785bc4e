/*
 * Drives one step of the additional-profile input (attractions, interests or life styles), with
 * the stage and mode taken from inputState. refresh loads the profile on the IO dispatcher, turns
 * it into items with buildItems, and records the selected codes as savedCodes. The view edits
 * selectedCodes, and onNext or proceed call edit, which sends a UserRequest only when the
 * selection differs from savedCodes. After a successful save, applyMode either emits
 * inputModeEvent or calls proceed(false) to emit finishEvent. Titles, visibilities and the button
 * label are all derived from inputState, so they carry values only after inputState is set.
 */
package app.di.dialog

import android.content.res.Resources
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.base.MessageDialog
import app.livedata.Event
import app.livedata.SingleLiveEvent
import app.logging.AppLogger
import com.jallelor.cupist.R
import com.jallelor.cupist.data.TypeUtils
import com.jallelor.cupist.data.model.glam.request.user.UserRequest
import com.jallelor.cupist.data.model.glam.response.user.UserResponse
import com.jallelor.cupist.data.types.AdditionalAttractionType
import com.jallelor.cupist.data.types.AdditionalInterestType
import com.jallelor.cupist.data.types.AdditionalLifeStyleType
import com.jallelor.cupist.data.types.GenderType
import com.jallelor.cupist.data.types.Usable
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.profile.input.InputMode
import com.jallelor.cupist.profile.input.InputSelection
import com.jallelor.cupist.profile.input.InputStage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * resources supplies every displayed string, and profileRepository is called only from refresh and
 * edit, both times on Dispatchers.IO.
 */
class InputAdditionalViewModel(
    val resources: Resources,
    val profileRepository: ProfileDataSource,
) : ViewModel() {
    // Input state
    val inputState = MutableLiveData<InputSelection>()

    // Data state
    val items = MutableLiveData<List<AdditionalItem>>()
    /**
     * The codes the user currently has selected; edit sends exactly this list, and refresh resets
     * it to the selected items of the loaded profile.
     */
    val selectedCodes = MutableLiveData<List<String>>()

    // Codes last loaded from or saved to the profile. Null when not known.
    private var savedCodes: List<String>? = null

    // Pending flag
    val pendingFlag = SingleLiveEvent<Boolean>()

    // Derived view state
    val sectionTitle: LiveData<String> =
        inputState.map {
            // Stages other than Attraction, Interest and LifeStyle get no title text, as in the
            // other stage-based texts below.
            when (it.stage) {
                InputStage.Attraction -> resources.getString(R.string.profile_section_header_attraction)
                InputStage.Interest -> resources.getString(R.string.profile_section_header_interest)
                InputStage.LifeStyle -> resources.getString(R.string.profile_section_header_lifestyle)
                else -> ""
            }
        }

    val guideText: LiveData<String> =
        inputState.map {
            // Only the LifeStyle stage shows a guide.
            when (it.stage) {
                InputStage.LifeStyle -> resources.getString(R.string.edit_profile_additional_life_style_guide_text)
                else -> ""
            }
        }

    val lifeStyleVisibility: LiveData<Int> =
        Transformations.map(inputState, LifeStyleVisibility())

    val titleText: LiveData<String> =
        inputState.map {
            when (it.stage) {
                InputStage.Attraction -> resources.getString(R.string.sign_up_additional_attraction_title)
                InputStage.Interest -> resources.getString(R.string.sign_up_interest_attraction_title)
                InputStage.LifeStyle -> resources.getString(R.string.profile_lifestyle_text_title)
                else -> ""
            }
        }

    /**
     * VISIBLE only in Mission mode.
     */
    val missionVisibility: LiveData<Int> = Transformations.map(inputState, MissionVisibility())

    val missionJoinVisibility: LiveData<Int> =
        Transformations.map(inputState, MissionJoinVisibility())

    /**
     * The number of stages for the mode, used as the upper bound in the button label.
     */
    val stageCount: LiveData<Int> = Transformations.map(inputState, StageCountMapper())

    /**
     * Holds the stage's 1-based position in the current mode's sequence rather than a visibility;
     * for example, a stage whose joinIndex is 2 gives 3 in Join mode.
     */
    val missionOnBoardingVisibility: LiveData<Int> =
        Transformations.map(inputState, MissionIndexMapper())

    /**
     * Holds a View visibility rather than an index: VISIBLE, which is 0, in Mission and OnBoarding
     * modes, and GONE otherwise; proceed and actionVisibility compare it against these constants.
     */
    val currentIndex: LiveData<Int> =
        Transformations.map(inputState, MissionOnBoardingVisibility())

    /**
     * Lazy, so the mediator and its two sources are built on first access; after that it
     * recomputes whenever stageCount or the position emits.
     */
    val buttonLabel: MediatorLiveData<String> by lazy {
        ButtonLabelSource.create(this)
    }

    /**
     * True when at least one item exists, whether selectable or carried over from the profile.
     */
    val hasItems: LiveData<Boolean> =
        Transformations.map(items, NonEmptyMapper())

    /**
     * Both observers ignore the value they receive and reread both sources, so the label always
     * reflects the latest pair of values.
     */
    private object ButtonLabelSource {
        fun create(vm: InputAdditionalViewModel): MediatorLiveData<String> {
            val m = MediatorLiveData<String>()

            val onFirst = Observer<Int> { onStageCountChanged(vm, m, it) }
            val onSecond = Observer<Int> { onIndexChanged(vm, m, it) }

            m.addSource(vm.stageCount, onFirst)
            m.addSource(vm.missionOnBoardingVisibility, onSecond)

            return m
        }

        private fun onStageCountChanged(
            vm: InputAdditionalViewModel,
            label: MediatorLiveData<String>,
            value: Int?,
        ) {
            updateButtonLabel(vm, label)
        }

        private fun onIndexChanged(
            vm: InputAdditionalViewModel,
            label: MediatorLiveData<String>,
            value: Int?,
        ) {
            updateButtonLabel(vm, label)
        }

        private fun updateButtonLabel(
            vm: InputAdditionalViewModel,
            label: MediatorLiveData<String>,
        ) {
            // A source with no value yet counts as 0, so before inputState is set both values are
            // 0 and the label reads done.
            val count = vm.stageCount.value ?: 0
            val index = vm.missionOnBoardingVisibility.value ?: 0
            // For example, a stageCount of 3 with position 3 (index 2) gives done, while position
            // 2 gives next.
            label.value =
                if (index >= count) vm.resources.getString(R.string.button_done) else vm.resources.getString(
                    R.string.button_next
                )
        }
    }

    /**
     * The result is GONE only when both missionJoinVisibility and currentIndex are GONE, which
     * happens for a mode that is neither Mission, Join nor OnBoarding, such as Edit.
     */
    private object ActionVisibilitySource {
        fun create(vm: InputAdditionalViewModel): MediatorLiveData<Int> {
            val m = MediatorLiveData<Int>()
            val onFirst = Observer<Int> { onFirstChanged(vm, m, it) }
            val onSecond = Observer<Int> { onSecondChanged(vm, m, it) }

            m.addSource(vm.missionJoinVisibility, onFirst)
            m.addSource(vm.currentIndex, onSecond)
            return m
        }

        private fun onFirstChanged(
            vm: InputAdditionalViewModel,
            action: MediatorLiveData<Int>,
            value: Int?,
        ) {
            updateVisibility(vm, action)
        }

        private fun onSecondChanged(
            vm: InputAdditionalViewModel,
            action: MediatorLiveData<Int>,
            value: Int?,
        ) {
            updateVisibility(vm, action)
        }

        private fun updateVisibility(
            vm: InputAdditionalViewModel,
            action: MediatorLiveData<Int>,
        ) {
            // A missing value is treated as GONE, so before inputState is set the action is GONE.
            val first = vm.missionJoinVisibility.value ?: View.GONE
            val second = vm.currentIndex.value ?: View.GONE
            action.value = if (first == View.GONE && second == View.GONE) View.GONE else View.VISIBLE
        }
    }

    /**
     * Lazy like buttonLabel; its sources are observed only while the mediator itself is observed.
     */
    val actionVisibility: MediatorLiveData<Int> by lazy {
        ActionVisibilitySource.create(this)
    }

    // Proceed event
    val inputModeEvent = SingleLiveEvent<InputMode>()
    /**
     * Called by applyMode for Join and Mission modes, after a save or when the selection is
     * unchanged.
     */
    fun setInputMode(mode: InputMode) {
        inputModeEvent.value = mode
    }

    val finishEvent = SingleLiveEvent<Unit>()
    /**
     * pendingFlag is cleared first, on every path.
     */
    fun proceed(next: Boolean) {
        pendingFlag.value = false

        if (next) {
            // Because currentIndex holds a visibility, 0 means VISIBLE (Mission or OnBoarding
            // mode) and finishes without saving; null or GONE (8) sends the selection through edit
            // instead, so Join mode with next set to true calls edit.
            val index = currentIndex.value
            if (index == null || index != 0) {
                edit()
                return
            }
        }

        // Reached with next set to false, or with next set to true while currentIndex holds
        // VISIBLE; no save happens on this path.
        finishEvent.call()
    }

    fun onNext() {
        proceed(true)
    }

    // Message event
    val messageEvent = MutableLiveData<Event<MessageDialog>>()

    // Loading state
    val loadingState = MutableLiveData<Boolean>(false)
    /**
     * VISIBLE only while loadingState is true.
     */
    val loadingVisibility: LiveData<Int> =
        Transformations.map(loadingState, LoadingVisibility())

    /**
     * Lists every selectable type for the current stage first, all unselected, and then marks or
     * appends the profile's saved codes for that stage.
     */
    private suspend fun buildItems(response: UserResponse?): MutableList<AdditionalItem> {
        val selectable: Array<out Any> = when (inputState.value?.stage) {
            InputStage.Attraction -> {
                val gender = GenderType.getMeGenderType()
                // The selectable attraction types depend on the current user's gender type.
                AdditionalAttractionType.getSelectableTypes(gender)
            }

            InputStage.Interest -> AdditionalInterestType.getSelectableTypes()
            InputStage.LifeStyle -> AdditionalLifeStyleType.getSelectableTypes()
            else -> emptyArray<Any>()
        }

        // Each selectable value must implement both TypeUtils.Identifiable and Usable, or the
        // casts throw.
        val result = mutableListOf<AdditionalItem>().apply {
            selectable.forEach { item ->
                add(
                    AdditionalItem(
                        code = (item as TypeUtils.Identifiable).code,
                        desc = item.desc,
                        selected = false,
                        isUse = (item as Usable).isUse
                    )
                )
            }
        }

        // A null response, as refresh passes on failure, leaves every item unselected.
        val selectedList: Iterable<UserResponse.Additional>? = when (inputState.value?.stage) {
            InputStage.Attraction -> response?.attractions
            InputStage.Interest -> response?.interests
            InputStage.LifeStyle -> response?.life_styles
            else -> null
        }

        // For example, selectable codes A and B with a profile holding B and X give A unselected,
        // B selected, and X appended as selected, with its code used as its description.
        selectedList?.forEach { selected ->
            val listItem = result.firstOrNull { it.code == selected.context }
            if (listItem != null) {
                listItem.selected = true
            } else {
                // Profile codes missing from the selectable types are kept rather than dropped, so
                // they stay in selectedCodes and edit sends them again.
                result.add(
                    AdditionalItem(
                        code = selected.context,
                        desc = selected.context,
                        selected = true,
                        isUse = true
                    )
                )
            }
        }

        return result
    }

    /**
     * edit shows this for any exception, including a request built for an unsupported stage.
     */
    fun showNetworkError() {
        postMessage(
            MessageDialog(
                MessageDialog.MessageType.TOGGLE_WARNING,
                R.string.tag_alert_network_error
            )
        )
    }

    fun postMessage(message: MessageDialog) {
        messageEvent.value = Event(message)
    }

    /**
     * Runs on Main, and only the profile fetch moves to IO; a null profile leaves items,
     * selectedCodes and savedCodes unchanged.
     */
    fun refresh() = viewModelScope.launch(Dispatchers.Main) {
        loadingState.value = true

        try {
            val profile = withContext(Dispatchers.IO) { profileRepository.getMyProfile() }

            profile?.let {
                val updated = buildItems(it)
                items.value = updated
                selectedCodes.value = updated
                    .filter { i -> i.selected }
                    .map { i -> i.code }
                // A copy of the current selection, which edit compares against to tell whether the
                // user changed anything.
                savedCodes = selectedCodes.value?.toList()
            }
        } catch (e: Exception) {
            e.printStackTrace()

            AppLogger.logException(e)

            // On failure the list falls back to the selectable types only, with nothing selected;
            // savedCodes is set to null so the next edit always sends a request.
            val updated = buildItems(null)
            items.value = updated
            selectedCodes.value = arrayListOf()
            savedCodes = null
        }

        // Reached after both the success and the failure branch, so the loading flag is always
        // cleared.
        loadingState.value = false
    }

    /**
     * Modes other than these four do nothing.
     */
    private fun applyMode() {
        when (inputState.value?.mode) {
            InputMode.Join, InputMode.Mission -> inputState.value?.mode?.let { setInputMode(it) }
            InputMode.Edit, InputMode.OnBoarding -> proceed(false)
            else -> {}
        }
    }

    /**
     * Does nothing while a load or save is in progress, and that early return leaves loadingState
     * as it was.
     */
    fun edit() = viewModelScope.launch(Dispatchers.Main) {
        try {
            if (loadingState.value == true) return@launch

            val all = savedCodes
            val selected = selectedCodes.value ?: emptyList()

            // When the selection matches the saved codes, the request is skipped. This compares
            // only the sizes and membership of the two lists.
            if (all == null || (all.size != selected.size) || !all.containsAll(selected)) {
                // Each stage fills only its own field, and an empty selection also sets that
                // stage's delete flag to Y, so clearing every choice is sent as a deletion; any
                // other stage throws, and the catch turns that into the network error message.
                val request = when (inputState.value?.stage) {
                    InputStage.Attraction -> UserRequest().apply {
                        attractions = selected
                        if (selected.isEmpty()) attractions_delete = "Y"
                    }

                    InputStage.Interest -> UserRequest().apply {
                        interests = selected
                        if (selected.isEmpty()) interests_delete = "Y"
                    }

                    InputStage.LifeStyle -> UserRequest().apply {
                        life_styles = selected
                        if (selected.isEmpty()) life_styles_delete = "Y"
                    }

                    else -> null
                } ?: throw Exception("request is null")

                // Set only once a request is actually going out, so the unchanged path never shows
                // loading.
                loadingState.value = true

                val result =
                    withContext(Dispatchers.IO) { profileRepository.editUser(request) }
                // A null result updates nothing and shows no message, so the user stays on this
                // step.
                if (result != null) {
                    // Recording the sent list means a repeated edit with the same selection skips
                    // the request.
                    savedCodes = selected.toList()
                    applyMode()
                }
            } else applyMode()
        } catch (e: Exception) {
            e.printStackTrace()

            AppLogger.logException(e)

            showNetworkError()
        }

        // Runs after both success and caught failures, clearing the flag set above.
        loadingState.value = false
    }
}
