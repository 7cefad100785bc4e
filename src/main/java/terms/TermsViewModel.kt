/*
 * Drives a terms-agreement screen. It keeps five checkbox flags in one TermsState LiveData and
 * derives a read-only LiveData for each flag. Once all four required terms are checked, it
 * launches a delayed coroutine that submits registration, advances the user's join stage and then
 * emits navigateEvent. Every toggle goes through onTypeToggled, which changes the shared state
 * object in place and then reassigns it so the mapped values recompute. Failures surface through
 * errorEvent, and logout on success emits logoutEvent.
 */
package terms

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.livedata.Event
import app.livedata.SingleLiveEvent
import app.base.MessageDialog
import app.register.repository.RegisterRepository
import app.terms.TermType
import app.terms.TermsState
import com.jallelor.cupist.R
import com.jallelor.cupist.data.model.glam.request.user.UserRequest
import com.jallelor.cupist.data.model.glam.response.user.UserResponse
import com.jallelor.cupist.data.source.LoadDataCallBack
import com.jallelor.cupist.data.source.login.LoginDataSource
import com.jallelor.cupist.data.source.user.UserDataSource
import com.jallelor.cupist.data.types.ErrorType
import com.jallelor.cupist.data.types.StageType
import com.jallelor.cupist.register.data.RegisterRequest
import com.google.gson.JsonObject
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TermsViewModel(
        val registerRepository: RegisterRepository,
        val mV2UserRepository: UserDataSource,
        private val mLoginRepository: LoginDataSource
) : ViewModel() {

    /**
     * Holds the pending next-step coroutine. It is cancelled on every recomputation so that only
     * the latest launch survives; for example, unchecking a term within the 0.5 s delay stops the
     * navigation.
     */
    private var job: Job? = null
    private val exceptionHandler: CoroutineExceptionHandler = ExceptionHandler()

    /**
     * Starts with a default TermsState so the value is never null, which onTypeToggled relies on.
     */
    private val termsState = MutableLiveData<TermsState>().apply { value = TermsState() }

    val serviceAgreed: LiveData<Boolean> = termsState.map { it.service }
    val privacyAgreed: LiveData<Boolean> = termsState.map { it.privacy }
    val locationAgreed: LiveData<Boolean> = termsState.map { it.location }
    val sensitiveAgreed: LiveData<Boolean> = termsState.map { it.sensitive }
    val marketingAgreed: LiveData<Boolean> = termsState.map { it.marketing }

    // Moves on to the next step as soon as every required term is checked.
    val checkedAllTerms: LiveData<Boolean> = termsState.map {
        // Marketing is optional: service, privacy, location and sensitive alone are enough to
        // start the next step.
        val requiredTermsAllChecked =
                (it.service) && (it.privacy) && (it.location) && (it.sensitive)
        val allChecked = requiredTermsAllChecked && (it.marketing)
        // The result is true only when all five are checked, and the Total toggle reads it. With
        // the four required terms checked and marketing off, the next step still launches but this
        // yields false, so Total checks everything.
        if (allChecked) {
            job?.cancel()
            job = startNextStep()
            true
        } else if (requiredTermsAllChecked) {
            job?.cancel()
            job = startNextStep()
            false
        } else {
            job?.cancel()
            job = null
            false
        }
    }

    val navigateEvent = SingleLiveEvent<Unit>()
    val logoutEvent = SingleLiveEvent<Unit>()
    val errorEvent = SingleLiveEvent<Event<MessageDialog>>()

    fun onTypeToggled(type: TermType) {
        termsState.value?.let {
            when (type) {
                TermType.Service -> it.service = !it.service
                TermType.Privacy -> it.privacy = !it.privacy
                TermType.Location -> it.location = !it.location
                TermType.Sensitive -> it.sensitive = !it.sensitive
                TermType.Marketing -> it.marketing = !it.marketing
                TermType.Total -> {
                    // If every term is checked, Total clears them all; otherwise it checks them
                    // all. A null value, which happens while checkedAllTerms is unobserved, counts
                    // as false.
                    val allChecked = checkedAllTerms.value ?: false
                    it.service = !allChecked
                    it.privacy = !allChecked
                    it.location = !allChecked
                    it.sensitive = !allChecked
                    it.marketing = !allChecked
                }
            }
        }
        // The flags were changed on the same object, so reassigning it is what notifies observers.
        termsState.value = termsState.value
    }

    /**
     * Runs on the main dispatcher through viewModelScope. The 0.5 s delay is the window in which a
     * later state change can cancel it.
     */
    private fun startNextStep() = viewModelScope.launch(exceptionHandler) {
        delay(500L) // navigate to next page in 0.5s
        try {
            withContext(Dispatchers.IO) {
                // Reads the mapped value, which stays null while marketingAgreed has no observer.
                registerRepository.submitRegister(RegisterRequest(marketingAgreed.value))
            }
            withContext(Dispatchers.IO) {
                val userRequest = UserRequest()
                userRequest.join_stage = StageType.GENDER.code
                mV2UserRepository.edit(userRequest, object : LoadDataCallBack<UserResponse> {
                    override fun onDataLoaded(data: UserResponse?) {
                        navigateEvent.sendNull()
                    }

                    override fun onDataNotAvailable(error: ErrorType) {
                        // postValue is used because this callback may run off the main thread.
                        errorEvent.postValue(Event(MessageDialog(MessageDialog.MessageType.TOGGLE_CONFIRM, R.string.tag_alert_network_error)))
                    }

                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // The catch is outside withContext, so it runs back on the main dispatcher, where
            // setValue is allowed.
            errorEvent.setValue(Event(MessageDialog(MessageDialog.MessageType.TOGGLE_CONFIRM, R.string.tag_alert_network_error)))
        }
    }

    fun logout() {
        mLoginRepository.logout(object : LoadDataCallBack<JsonObject> {
            override fun onDataLoaded(data: JsonObject?) {
                logoutEvent.sendNull()
            }

            // A failed logout emits nothing.
            override fun onDataNotAvailable(error: ErrorType) {
            }
        })
    }

    /**
     * Only prints exceptions that escape the try block in startNextStep.
     */
    private class ExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
        }
    }
}
