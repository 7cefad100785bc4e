/*
 * Runs a step-by-step onboarding flow over the profile items the user has not filled in yet.
 * requestUnfilledInfo builds the list through the helper, rotates it, resets the progress state
 * and publishes it as an event. processNext and ignoreUnfilledInfo then take one item through
 * done, next and finished index events, with delays between them, and finally remove it. These
 * steps all edit the same ArrayList in place, so each posted index refers to the list as it was at
 * that moment. Profile writes go through the helper on the IO dispatcher.
 */
package app.profile.unfilled

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.livedata.Event
import app.logging.toCrashlytics
import com.jallelor.cupist.R
import com.jallelor.cupist.data.types.AdditionalAttractionType
import com.jallelor.cupist.mypage.data.UnfilledInfo
import java.util.Collections
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProfileOnBoardingViewModel(private val profileOnBoardingManager: UnfilledInfoHelper) : ViewModel() {
    /**
     * Only the coroutines launched by requestUnfilledInfo and ignoreUnfilledInfo use this handler;
     * processNext runs in its caller's scope.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        exception.toCrashlytics()
        exception.printStackTrace()
    }

    private val selectedInfo = MutableLiveData<Event<UnfilledInfo>>()
    private val unfilledInfos = MutableLiveData<ArrayList<UnfilledInfo>>()
    /**
     * Counts completed items; processNext raises it to pick the coach text, and ignoreUnfilledInfo
     * needs it above zero for its last-item path.
     */
    private var remainCount = 0
    private var coachTextRes: Int = R.string.more_input_profile_coach_text_0
    /**
     * Re-evaluates only when unfilledInfos is set, which is why markFinished re-posts the list
     * after removing from it.
     */
    private val emptyState = unfilledInfos.map { it.isNullOrEmpty() }
    private var finished = false

    private val unfilledInfoList = MutableLiveData<Event<List<UnfilledInfo>>>()
    private val doneIndex = MutableLiveData<Event<Int>>()
    private val nextIndex = MutableLiveData<Event<Int>>()
    private val finishedIndex = MutableLiveData<Event<Int>>()

    private fun postDoneIndex(type: String) {
        // A missing list or an unmatched type both give -1, and then no event is posted.
        val index = unfilledInfos.value?.indexOfFirst { it.type == type } ?: -1

        if (index != -1) {
            doneIndex.value = Event(index)
        }
    }

    private fun postNextIndex(type: String) {
        val index = unfilledInfos.value?.indexOfFirst { it.type == type } ?: -1

        // Example: with 4 items and the type at index 1, this posts 2; when the type is at the
        // last index, nothing is posted.
        if ((index + 1) < (unfilledInfos.value?.size ?: 0)) {
            nextIndex.value = Event(index + 1)
        }
    }

    private fun markFinished(type: String) {
        // The position has to be taken before the item is removed
        val index = unfilledInfos.value?.indexOfFirst { it.type == type } ?: -1

        unfilledInfos.value?.removeAll { it.type == type }

        if (index != -1) {
            // Carries the removed item's former position; removing b from [a, b, c] posts 1 and
            // leaves [a, c].
            finishedIndex.value = Event(index)
            // Re-post the same list so observers pick up the removal
            unfilledInfos.value = unfilledInfos.value
        }
    }

    /**
     * Sets LiveData values directly, so it must resume on the main thread. Events come in a fixed
     * order: done, then a 1 s wait, then next, then a 200 ms wait, then removal.
     */
    suspend fun processNext(type: String) {
        unfilledInfos.value?.find { it.type == type }?.isDone = true

        remainCount++

        if ((unfilledInfos.value?.size == 1)) {
            // When this is the only item left, it is flagged finished and the coach text is left
            // as it was.
            unfilledInfos.value?.find { it.type == type }?.isFinished = true
        } else {
            // Thresholds after the increment: a count of 1 gives text_0, 2 gives text_1, 3 gives
            // text_2, and 4 or more gives text_3.
            when {
                remainCount > 3 -> {
                    coachTextRes = R.string.more_input_profile_coach_text_3
                }
                remainCount > 2 -> {
                    coachTextRes = R.string.more_input_profile_coach_text_2
                }
                remainCount > 1 -> {
                    coachTextRes = R.string.more_input_profile_coach_text_1
                }
                else -> {
                    coachTextRes = R.string.more_input_profile_coach_text_0
                }
            }
        }

        postDoneIndex(type)
        delay(1000L)

        if (unfilledInfos.value?.size == 1) {
            // The last item waits 3 s in all before the next index is posted.
            delay(2000L)
        }

        postNextIndex(type)
        delay(200L)
        markFinished(type)
    }

    fun requestUnfilledInfo(list: List<String>) = viewModelScope.launch(exceptionHandler) {
        // Names for which the helper returns null are dropped before the rotation.
        val infos = ArrayList(
            list.mapNotNull { profileOnBoardingManager.unfilledInfo(it) },
        ).also {
            // rotate shifts elements to the right by the given distance, so a distance of 1 turns
            // [a, b, c] into [c, a, b]; a negative distance shifts them left.
            Collections.rotate(it, profileOnBoardingManager.decrementCounter())
        }

        // A new list starts from zero progress and the first coach text.
        remainCount = 0
        coachTextRes = R.string.more_input_profile_coach_text_0
        unfilledInfos.value = infos

        unfilledInfos.value?.let {
            unfilledInfoList.value = Event(it)
        }
    }

    fun requestDefaultInfo() {
        requestUnfilledInfo(
            listOf(
                "message",
                "education",
                "school",
                "company",
                "attractions",
                "self_photo_verification",
            ),
        )
    }

    /**
     * Overrides the counter that processNext increments and ignoreUnfilledInfo checks.
     */
    fun setRemainCount(count: Int) {
        remainCount = count
    }

    fun setCoachTextRes(res: Int) {
        coachTextRes = res
    }

    suspend fun updateInfo(key: String, value: String) {
        withContext(Dispatchers.IO) {
            profileOnBoardingManager.updateProfileField(key, value)
        }
    }

    suspend fun updateInfo(key: String, values: List<String>) {
        withContext(Dispatchers.IO) {
            profileOnBoardingManager.updateAttractions(key, values)
        }
    }

    fun getAttractions(): List<AdditionalAttractionType> {
        return profileOnBoardingManager.selectableAttractions()
    }

    fun getSelectedInfo(): LiveData<Event<UnfilledInfo>> {
        return selectedInfo
    }

    fun getRemainCount(): Int = remainCount

    fun getCoachTextRes(): Int = coachTextRes

    fun getDoneIndex(): LiveData<Event<Int>> {
        return doneIndex
    }

    fun getNextIndex(): LiveData<Event<Int>> {
        return nextIndex
    }

    fun getFinishedIndex(): LiveData<Event<Int>> {
        return finishedIndex
    }

    fun getUnfilledInfos(): LiveData<Event<List<UnfilledInfo>>> {
        return unfilledInfoList
    }

    fun ignoreUnfilledInfo(type: String) = viewModelScope.launch(exceptionHandler) {
        // When this is the last item and at least one item was already completed, it is marked
        // finished and shown as done for 2 s. Otherwise it is removed at once.
        if (unfilledInfos.value?.size == 1 && remainCount > 0) {
            unfilledInfos.value?.find { it.type == type }?.isFinished = true
            postDoneIndex(type)
            delay(2000L)
        }

        markFinished(type)
    }

    fun isFinished() = finished

    fun getEmptyState(): LiveData<Boolean> {
        return emptyState
    }

    fun selectInfo(data: UnfilledInfo) {
        selectedInfo.value = Event(data)
    }
}
