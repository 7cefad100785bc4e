/*
 * Keeps the latest verification response and derives the photo counts, subtitle, button text and
 * button visibility from it. refresh fetches on the IO dispatcher and sets verificationResponse on
 * Main, and every derived value re-emits from that. subtitle merges both counts through a
 * mediator.
 */
package verification.center.ui

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.logging.AppLogger
import app.livedata.SingleLiveEvent
import com.jallelor.cupist.R
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.verification.center.data.VerificationResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import verification.VerificationStatus
import repository.VerificationCenterRepository

class VerificationCenterViewModel(
    val resources: Resources,
    val lorreVikRepository: VerificationCenterRepository,
    @Suppress("UNUSED_PARAMETER") private val prefManager: PrefManager,
) : ViewModel() {

    val verificationResponse: MutableLiveData<VerificationResponse> = MutableLiveData(
        VerificationResponse()
    )

    /**
     * Both counts re-emit each time verificationResponse is set, including for the default
     * response it starts with.
     */
    val requiredCount: LiveData<Int> = verificationResponse.map {
        it.meta.photoOrDefault.baseCountsValue
    }
    val uploadedCount: LiveData<Int> = verificationResponse.map {
        it.data.selfVerificationsOrDefault.photo.countsValue
    }
    /**
     * Lazy, so both sources are attached only on first access; until then updateSubtitle never
     * runs.
     */
    val subtitle: MediatorLiveData<String> by lazy {
        MediatorLiveData<String>().apply {
            addSource(requiredCount) { updateSubtitle(this) }
            addSource(uploadedCount) { updateSubtitle(this) }
        }
    }
    val buttonText: LiveData<String> =
        verificationResponse.map {
            when (it.data.selfVerificationsOrDefault.photo.stateEnum) {
                VerificationStatus.Wait -> resources.getString(R.string.more_verify_picture_waiting_button_text)
                VerificationStatus.Approve -> resources.getString(R.string.more_verify_picture_certification_complete_button_text)
                else -> resources.getString(R.string.more_verify_picture_certification_button_text)
            }
        }
    /**
     * Hidden while waiting or approved, the two states that get their own text in buttonText.
     */
    val showButton: LiveData<Boolean> =
        verificationResponse.map {
            it.data.selfVerificationsOrDefault.photo.stateEnum.let { status ->
                status != VerificationStatus.Wait && status != VerificationStatus.Approve
            }
        }

    val refreshEvent = SingleLiveEvent<Unit>()

    private fun updateSubtitle(mediatorLiveData: MediatorLiveData<String>) {
        // Fallbacks apply before a count arrives: with required missing and uploaded 3, 5000 > 3
        // picks the first subtitle.
        val required: Int = requiredCount.value ?: 5000
        val uploaded: Int = uploadedCount.value ?: 0
        // Example: required 3 and uploaded 4 picks the second string with "4" filled in; equal
        // counts such as 3 and 3 take that branch too.
        mediatorLiveData.value =
        if (required > uploaded) {
            resources.getString(R.string.more_verify_picture_text_subtitle)
        } else {
            resources.getString(R.string.more_verify_picture_text_subtitle_2, "$uploaded")
        }
    }

    /**
     * Only sets refreshEvent; no fetch happens here.
     */
    fun requestRefresh() {
        refreshEvent.value = Unit
    }

    /**
     * A null result leaves the last response in place. Any exception is printed and logged instead
     * of propagating.
     */
    fun refresh() = viewModelScope.launch(Dispatchers.Main) {
        try {
            withContext(Dispatchers.IO) {
                lorreVikRepository.fetchVerification()
            }?.also { response ->
                verificationResponse.value = response
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
        }
    }
}
