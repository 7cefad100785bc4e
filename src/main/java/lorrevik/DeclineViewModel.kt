/*
 * Loads the admin verification result and exposes it to the UI, along with one-shot events that
 * the screen triggers. init fetches on the IO dispatcher and then, back on Main, turns the message
 * context into a localized string. When no resource matches, it uses the quoted raw context
 * instead. It posts that string together with the reward-target flag. The fire methods only emit
 * their events, and the observer decides what each one means.
 */
package lorrevik

import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.livedata.SingleLiveEvent
import app.logging.AppLogger
import repository.VerificationCenterRepository
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.types.UsagePointType
import com.jallelor.cupist.message.data.MessageValueUtils
import com.jallelor.cupist.verification.photo.data.LorreVikMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeclineViewModel(
    private val resources:    Resources,
    private val lorreVikRepository:   VerificationCenterRepository,
    val prefManager:  PrefManager

) : ViewModel() {

    val reloadEvent = SingleLiveEvent<Unit>()
    val navigateEvent = SingleLiveEvent<Unit>()
    val cancelEvent = SingleLiveEvent<Unit>()

    val verifiedLiveData = SingleLiveEvent<Boolean>()
    val messageLiveData = MutableLiveData<String>()

    var verificationMode = LorreVikMode.Admin

    /**
     * Must be called explicitly. It runs in viewModelScope, so it is cancelled when the ViewModel
     * is cleared. Any exception is logged and leaves both LiveData values unchanged.
     */
    fun init() = viewModelScope.launch(Dispatchers.Main) {
        try {
            val verificationData = withContext(Dispatchers.IO) {
                lorreVikRepository.getAdminVerification()
            }
            // The returned value is not used here.
            prefManager.getEarningPoint(UsagePointType.FREE_IDENTIFY_VERIFICATION)
            if (verificationData != null) {
                val resourceId = MessageValueUtils.toDescRes(
                    MessageValueUtils.toMessageValue(verificationData.messageDetail.context)
                )
                // Example: a context with no mapped resource, such as abc, is shown as 'abc' in
                // single quotes.
                val message: String = if (resourceId != null) {
                    resources.getString(resourceId)
                } else {
                    "'${verificationData.messageDetail.context}'"
                }
                messageLiveData.value = message
                verifiedLiveData.value = verificationData.isRewardTarget
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
        }
    }

    fun fireReload() {
        reloadEvent.call()
    }

    fun fireCancel() {
        cancelEvent.call()
    }

    fun fireNavigate() {
        navigateEvent.call()
    }


}
