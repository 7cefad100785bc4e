/*
 * Drives a job-selection step of profile input: it loads the user's profile and the job catalogue,
 * lets the user search jobs by keyword, and submits either a listed job or a free-text one.
 * refresh fetches the profile, builds the category list with buildItemList and preselects either a
 * matching DataItem or a CustomItem. search waits briefly, then fills searchResults. edit sends a
 * UserRequest and then either resets and posts the mode or goes back. Most view state is derived
 * from stage, keyword, busy, selectedJob and customJob through map and MediatorLiveData, and stage
 * must hold a value first, because only InputStage.Job makes refresh, search or edit load or send
 * anything.
 */
package app.profile.search

import android.content.res.Resources
import android.view.View
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.base.MessageDialog
import app.livedata.Event
import app.livedata.SingleLiveEvent
import app.logging.AppLogger
import com.jallelor.cupist.R
import com.jallelor.cupist.data.model.glam.request.user.UserRequest
import com.jallelor.cupist.data.model.glam.response.user.UserResponse
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.profile.input.InputMode
import com.jallelor.cupist.profile.input.InputSelection
import com.jallelor.cupist.profile.input.InputStage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import jobitem.CustomItem
import jobitem.DataItem
import jobitem.JobCategoryItem
import jobitem.JobGroup
import jobitem.JobItem
import java.util.Locale

class ProfileDetailViewModel(
    val resources: Resources,
    val profileRepository: ProfileDataSource,
) : ViewModel() {

    /**
     * Carries both mode and stage; title, the visibilities, step counters and all three loaders
     * read it.
     */
    val stage = MutableLiveData<InputSelection>()
    val categories = MutableLiveData<List<JobItem>>()
    val searchResults = MutableLiveData<List<JobItem>>()
    val busy = MutableLiveData<Boolean>()
    val keyword = MutableLiveData<String>()
    val resetEvent = SingleLiveEvent<Unit>()
    /**
     * Trims before checking, so a keyword of only spaces such as "  " keeps the clear button GONE.
     */
    val clearButtonVisibility = keyword.map {
        if (it?.trim().isNullOrEmpty()) View.GONE else View.VISIBLE
    }
    /**
     * True when busy is true or the keyword is non-empty without trimming, so "  " enables submit
     * even though the clear button stays hidden.
     */
    val submitEnabled by lazy {
        MediatorLiveData<Boolean>().apply {
            addSource(busy) { updateSubmitEnabled(this) }
            addSource(keyword) { updateSubmitEnabled(this) }
        }
    }
    /**
     * Reading submitEnabled here during construction creates that lazy mediator immediately.
     */
    val submitVisibility = submitEnabled.map {
        if (it == true) View.VISIBLE else View.GONE
    }
    val customJob = MutableLiveData<CustomItem>()
    /**
     * VISIBLE only when a custom job exists and submitEnabled is false; either source changing
     * recomputes it.
     */
    val customJobVisibility by lazy {
        MediatorLiveData<Int>().apply {
            addSource(customJob) { updateCustomJobVisibility(this) }
            addSource(submitEnabled) { updateCustomJobVisibility(this) }
        }
    }
    val selectedJob = MutableLiveData<DataItem?>()
    val expanded = MutableLiveData<Boolean>(false)
    val scrollable = MutableLiveData<Boolean>()
    /**
     * Carries the position of selectedJob within categories, or -1, once refresh has finished.
     */
    val selectedIndexEvent = SingleLiveEvent<Int>()
    val title = stage.map {
        when (it.stage) {
            InputStage.Job -> resources.getString(R.string.sign_up_job_title)
            else -> ""
        }
    }
    val modeVisibility = stage.map {
        when (it.mode) {
            InputMode.Join, InputMode.Mission
            -> View.VISIBLE
            else -> View.GONE
        }
    }
    val skipVisibility = stage.map {
        when (it.mode) {
            InputMode.Mission, InputMode.OnBoarding
            -> View.VISIBLE
            else -> View.GONE
        }
    }
    val stageCount = stage.map {
        it.mode.basicStageCount
    }

    /**
     * Converts the mode-specific zero-based index to a one-based step, so joinIndex 0 shows as
     * step 1.
     */
    val stepIndex = stage.map {
        when (it.mode) {
            InputMode.Join -> it.stage.joinIndex
            InputMode.Mission -> it.stage.missionIndex
            InputMode.Edit -> it.stage.editIndex
            InputMode.OnBoarding -> it.stage.onBoardingIndex
        } + 1
    }
    /**
     * VISIBLE when expanded, or in Mission mode while collapsed; a missing stage counts as Edit
     * and gives GONE.
     */
    val toolbarVisibility by lazy {
        MediatorLiveData<Int>().apply {
            addSource(expanded) { updateToolbarVisibility(this) }
            addSource(stage) { updateToolbarVisibility(this) }
        }
    }
    /**
     * VISIBLE when either the mode or the skip view is visible, so only Edit mode or a missing
     * stage hides it.
     */
    val emptyStateVisibility by lazy {
        MediatorLiveData<Int>().apply {
            addSource(modeVisibility) { updateEmptyStateVisibility(this) }
            addSource(skipVisibility) { updateEmptyStateVisibility(this) }
        }
    }
    /**
     * Switches to the done label once the step reaches the stage count, for example step 3 of 3.
     */
    val buttonText by lazy {
        MediatorLiveData<String>().apply {
            addSource(stageCount) { updateButtonText(this) }
            addSource(stepIndex) { updateButtonText(this) }
        }
    }
    /**
     * True if either the listed job or the custom job carries the selected flag.
     */
    val hasSelection by lazy {
        MediatorLiveData<Boolean>().apply {
            addSource(selectedJob) { updateHasSelection(this) }
            addSource(customJob) { updateHasSelection(this) }
        }
    }
    val modeEvent = SingleLiveEvent<InputMode>()
    val backEvent = SingleLiveEvent<Unit>()
    val errorEvent = MutableLiveData<Event<MessageDialog>>()
    val loading = MutableLiveData<Boolean>(false)
    val loadingVisibility = loading.map {
        if (it == true) View.VISIBLE else View.GONE
    }

    private fun updateSubmitEnabled(mediator: MediatorLiveData<Boolean>) {
        // Elvis binds tighter than ||, so this reads as (busy or false) || keyword non-empty.
        mediator.value = busy.value ?: false || (keyword.value ?: "").isNotEmpty()
    }

    private fun updateCustomJobVisibility(mediator: MediatorLiveData<Int>) {
        val selected = customJob.value
        val busy = submitEnabled.value ?: false
        // The local named busy holds submitEnabled, not the busy field.
        mediator.value = if (selected == null || busy) View.GONE else View.VISIBLE
    }

    private fun updateToolbarVisibility(mediator: MediatorLiveData<Int>) {
        val expanded = expanded.value ?: false
        val mode = stage.value?.mode ?: InputMode.Edit
        mediator.value = when {
            expanded -> View.VISIBLE
            !expanded && mode == InputMode.Mission -> View.VISIBLE
            else -> View.GONE
        }
    }

    private fun updateEmptyStateVisibility(mediator: MediatorLiveData<Int>) {
        val joinVisibility = modeVisibility.value ?: View.GONE
        val missionVisibility = skipVisibility.value ?: View.GONE
        mediator.value = if (joinVisibility == View.GONE && missionVisibility == View.GONE) View.GONE else View.VISIBLE
    }

    private fun updateButtonText(mediator: MediatorLiveData<String>) {
        val count = stageCount.value ?: 0
        val status = stepIndex.value ?: 0
        mediator.value = when {
            // With no stage both values fall back to 0, and 0 >= 0 picks the done label.
            status >= count -> resources.getString(R.string.button_done)
            else -> resources.getString(R.string.button_next)
        }
    }

    private fun updateHasSelection(mediator: MediatorLiveData<Boolean>) {
        mediator.value = selectedJob.value?.selected == true || this.customJob.value?.selected == true
    }

    /**
     * Returns -1 when nothing is selected, categories is unset, or indexOf finds no equal item.
     */
    fun indexOfSelected(): Int {
        return selectedJob.value?.run {
            categories.value?.indexOf(this)
        } ?: -1
    }

    /**
     * Handled in priority order: an active busy state is closed first, then an entered keyword is
     * cleared, and only then is back sent.
     */
    fun onBackPressed() {
        when {
            busy.value == true -> {
                busy.value = false
            }
            !keyword.value.isNullOrEmpty() -> {
                clearSearch()
            }
            else -> {
                backEvent.sendNull()
            }
        }
    }

    /**
     * Does not change keyword itself; it only signals resetEvent and empties the results.
     */
    fun clearSearch() {
        resetEvent.sendNull()
        searchResults.value = arrayListOf()
    }

    fun resetSelection() {
        selectedJob.value = null
        customJob.value = null
        busy.value = false
        clearSearch()
    }

    private var searchJob: Job? = null

    /**
     * Cancelling before relaunching means only a keyword left unchanged for 300 ms reaches the
     * repository; typing "a" then "ab" quickly cancels the "a" search during its delay.
     */
    fun search(keyword: String) {
        // Cancel any search still running before starting a new one.
        searchJob?.cancel()
        searchJob = viewModelScope.launch(Dispatchers.Main) {
            try {
                delay(300)
                val results = withContext(Dispatchers.IO) {
                    // Any stage other than Job yields null, and searchResults is then left
                    // untouched.
                    when (stage.value?.stage) {
                        InputStage.Job -> profileRepository.searchJobs(keyword)
                        else -> null
                    }
                }
                results?.run {
                    val mutable = arrayListOf<JobItem>()
                    var exist = false
                    // The match is exact and case-sensitive: for keyword "Chef" and results named
                    // "Chef de partie", the list gets that DataItem followed by
                    // CustomItem("Chef").
                    this.data.forEach {
                        mutable.add(DataItem(it.id, it.name, it.priority))
                        if (it.name == keyword) {
                            exist = true
                        }
                    }
                    if (!exist) {
                        mutable.add(CustomItem(keyword))
                    }
                    searchResults.value = mutable
                }
            } catch (e: Exception) {
                e.printStackTrace()
                AppLogger.logException(e)
            }
        }
    }

    /**
     * For each category it adds a JobCategoryItem header, then the jobs listed flat, then at most
     * one JobGroup of the grouped jobs. With priorities 3, 1 and 0 and the user's job elsewhere,
     * this gives Data(3) followed by JobGroup[1, 0].
     */
    private suspend fun buildItemList(response: UserResponse?): List<JobItem> {
        return when (stage.value?.stage) {
            InputStage.Job -> {
                val result = withContext(Dispatchers.IO) {
                    profileRepository.getAvailableJobs()
                }
                arrayListOf<JobItem>().also { list ->
                    result?.data?.forEach {
                        list.add(JobCategoryItem(it.name))
                        // Holds the priority of the user's job inside this category, or -1 when it
                        // is not there or the response is null.
                        val size = it.jobs?.firstOrNull { job -> job.name == response?.job }?.priority ?: -1
                        var group: JobGroup? = null
                        // Jobs of priority 1 or less are grouped, unless the user's job in this category has priority 1.
                        it.jobs.forEach { job ->
                            val data = DataItem(job.id, job.name, job.priority)
                            // Marks the entry equal to the user's current job so it can be shown
                            // as matched.
                            data.matched = job.name == response?.job
                            if (size == 1 || job.priority > 1) {
                                list.add(data)
                            } else {
                                // Creates the group on the first grouped job of the category and
                                // reuses it afterwards.
                                val items = group ?: JobGroup(arrayListOf()).also { group = it }
                                items.children.add(data)
                            }
                        }
                        group?.run {
                            list.add(this)
                        }
                    }
                }
            }
            else -> listOf()
        }
    }

    /**
     * filterIsInstance skips headers, groups and custom items, so jobs held inside a JobGroup's
     * children are never found here.
     */
    fun List<JobItem>.findJobById(id: String): DataItem? {
        return filterIsInstance(DataItem::class.java).firstOrNull {
            it.code == id
        }
    }

    fun List<JobItem>.findJobByName(name: String): DataItem? {
        return filterIsInstance(DataItem::class.java).firstOrNull {
            it.name == name
        }
    }

    /**
     * A null list yields null instead of searching.
     */
    fun findJobByIdOrNull(list: List<JobItem>?, id: String): DataItem? {
        return list?.findJobById(id)
    }

    fun postMode(mode: InputMode) {
        modeEvent.value = mode
    }

    /**
     * loading is set true on entry and false after both the success and the error path. A null
     * profile changes nothing else.
     */
    fun refresh() = viewModelScope.launch(Dispatchers.Main) {
        loading.value = true
        try {
            val user = withContext(Dispatchers.IO) {
                profileRepository.getMyProfile()
            }
            user?.run {
                val list = buildItemList(user)
                categories.value = list
                // Looks only at flat DataItems, so a user job kept inside a JobGroup is not
                // selected here.
                selectedJob.value = when (stage.value?.stage) {
                    InputStage.Job -> list.findJobByName(user.job)
                    else -> null
                }
                // Without a listed match, a non-empty stored job becomes a CustomItem flagged
                // created; an empty string leaves customJob unchanged.
                if (selectedJob.value == null) {
                    when (val job = if (stage.value?.stage == InputStage.Job) user.job else null) {
                        null -> Unit
                        else -> {
                            if (job.isNotEmpty()) customJob.value = CustomItem(job).apply {
                                created = true
                            }
                        }
                    }
                }
                delay(300)
                // Emitted 300 ms after categories has been assigned.
                selectedIndexEvent.value = indexOfSelected()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
            try {
                // Rebuilds the catalogue with no user data, so nothing is matched and grouping
                // uses size -1.
                categories.value = buildItemList(null)
            } catch (e2: Exception) {
                e2.printStackTrace()
                AppLogger.logException(e2)
            }
        }
        loading.value = false
    }

    fun showNetworkError() {
        errorEvent.value = Event(MessageDialog(MessageDialog.MessageType.TOGGLE_WARNING, R.string.tag_alert_network_error))
    }

    fun edit() = viewModelScope.launch(Dispatchers.Main) {
        // Ignores calls while a refresh or an earlier edit is running.
        if (loading.value == true) return@launch
        loading.value = true
        try {
            val body = UserRequest()
            body.lang = Locale.getDefault().language
            if (stage.value?.stage == InputStage.Job) {
                // Only items with the selected flag are sent, so if both carry it, job_id and
                // job_custom_value are both filled.
                selectedJob.value.run {
                    if (this?.selected == true) {
                        body.job_id = code
                    }
                }
                customJob.value.run {
                    if (this?.selected == true) {
                        body.job_custom_value = text
                    }
                }
            }
            withContext(Dispatchers.IO) {
                profileRepository.editUser(body)
            }?.run {
                when (val mode = stage.value?.mode) {
                    InputMode.Join, InputMode.Mission -> {
                        // Clears the selection and search before moving on to the next mode.
                        resetSelection()
                        postMode(mode)
                    }
                    InputMode.Edit, InputMode.OnBoarding -> {
                        // Goes through onBackPressed, which closes the busy state or clears a
                        // keyword before it sends backEvent.
                        onBackPressed()
                    }
                    else -> Unit
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
            // Any failure, including one while building the request, shows the network warning
            // dialog.
            showNetworkError()
        }
        loading.value = false
    }
}
