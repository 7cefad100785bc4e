/*
 * Drives a two-step sign-in form: the typed address is first checked for format and registration,
 * then a password is taken and a credential login runs. All form data lives in one mutable
 * AuthState. Handlers edit it in place, then refreshState re-posts the same object to
 * formStateData, and every mapped LiveData derives its text, visibility or enabled flag from that.
 * validateEmail must set loading to true before the password-step values apply. Network calls run
 * on Dispatchers.IO, and state changes happen on the main thread.
 */
package com.jallelor.cupist.authorization.identification.ui

import android.content.res.Resources
import android.util.Patterns
import android.view.View
import androidx.arch.core.util.Function
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.authorization.AuthState
import app.authorization.AuthorizationRepository2
import app.base.MessageDialog
import app.auth.credential.CredentialHelper
import app.di.providers.IdentificationManager
import app.livedata.Event
import app.livedata.SingleLiveEvent
import app.logging.AppLogger
import app.statistics.StatisticsFacade
import app.common.util.PasswordHasher
import com.jallelor.cupist.R
import com.jallelor.cupist.data.source.authorization.AuthorizationDataSource
import com.jallelor.cupist.authorization.identification.exception.DataNotAvailableException
import com.jallelor.cupist.authorization.identification.exception.InvalidCredentialException
import com.jallelor.cupist.authorization.identification.exception.InvalidRequestException
import com.jallelor.cupist.constant.data.source.ConstantDataSource
import com.jallelor.cupist.data.model.glam.response.GatewayResponse
import com.jallelor.cupist.data.types.AuthorizationType
import com.jallelor.cupist.gateway.exception.UserBlockException
import com.jallelor.cupist.gateway.exception.UserOutException
import com.jallelor.cupist.iplocation.data.CurrentRegion
import com.jallelor.cupist.iplocation.data.IpLocationDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IdentificationViewModel(
        val resources: Resources,
        val identificationManager: IdentificationManager,
        val identificationRepository: AuthorizationRepository2,
        private val authorizationRepository: AuthorizationDataSource,
        val constantRepository: ConstantDataSource,
        val ipLocationRepository: IpLocationDataSource
) : ViewModel() {

    /**
     * Observers see edits to these fields only after refreshState runs. Here countryCode holds the
     * typed address, phoneNumber holds the password, identification holds the error text, and
     * loading marks a registered address.
     */
    val formState: AuthState = AuthState()

    private val formStateData = MutableLiveData<AuthState>()

    init {
        // Seeds the LiveData so every mapped output has a value before any input arrives.
        formStateData.value = formState
    }

    /**
     * Each Transformations.map re-runs its mapper whenever formStateData is set, so one
     * refreshState call updates all of these outputs together.
     */
    val identificationText: LiveData<String> = Transformations.map(formStateData, IdentificationMapper())

    val emailValidity: LiveData<Boolean> = Transformations.map(formStateData, ValidityMapper())

    val validVisibility: LiveData<Int> = Transformations.map(formStateData, ButtonVisibilityMapper())

    val invalidVisibility: LiveData<Int> = Transformations.map(formStateData, InverseVisibilityMapper())

    val errorText: LiveData<String?> = Transformations.map(formStateData, StatusTextMapper())

    /**
     * Set only by login, when the credentials are rejected.
     */
    val messageText = MutableLiveData<String>()

    val emailExistsEvent = SingleLiveEvent<Unit>()
    val loginStartEvent = SingleLiveEvent<Unit>()
    val loginResultEvent = SingleLiveEvent<GatewayResponse>()

    val loadingState = MutableLiveData<Boolean>()

    /**
     * Depends only on loading: the login label shows once the address is confirmed, and the next
     * label shows before that.
     */
    val loginButtonText: LiveData<String> = Transformations.map(formStateData) {
        if (it.loading) resources.getString(R.string.button_login) else resources.getString(R.string.button_next)
    }

    val nextButtonEnabled: LiveData<Boolean> = Transformations.map(formStateData, NextButtonEnabledMapper())

    val emailGuideText: LiveData<String> = Transformations.map(formStateData) {
        if (it.loading) resources.getString(R.string.start_login_bottom_text_valid_email_guide)
        else resources.getString(R.string.start_login_bottom_text_no_email_guide)
    }

    val emailLinkText: LiveData<String> = Transformations.map(formStateData) {
        if (it.loading) resources.getString(R.string.start_login_bottom_text_valid_email_link)
        else resources.getString(R.string.start_login_bottom_text_no_email_link)
    }

    val emailErrorState: MutableLiveData<Event<MessageDialog>> = MutableLiveData()


    /**
     * Any edit to the address clears the error text and resets loading to false. The form returns
     * to the first step, and the address must be validated again.
     */
    fun onEmailChanged(data: CharSequence) {
        formState.countryCode = data.toString()
        formState.identification = null
        formState.loading = false
        refreshState()
    }

    fun onLoginClicked() {
    }

    /**
     * Stores only the password and leaves loading untouched, so the form stays on the password
     * step.
     */
    fun onPasswordChanged(data: CharSequence) {
        formState.phoneNumber = data.toString()
        refreshState()
    }

    /**
     * The defaults read the current form fields at call time. credentialManager has no default and
     * must be passed. Returns the launched Job.
     */
    fun login(
            identification: String = formState.countryCode,
            password: String = formState.phoneNumber,
            credentialManager: CredentialHelper
    ) = viewModelScope.launch(Dispatchers.Main) {
        // A failed region lookup is logged and replaced with a default CurrentRegion(), so the
        // login still goes ahead.
        val region = try {
            withContext(Dispatchers.IO) {
                ipLocationRepository.getCurrentRegion()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
            CurrentRegion()
        }
        try {
            val clientId = constantRepository.clientId
            val clientSecret = constantRepository.clientSecret
            val grantType = constantRepository.grantType
            // The hashed password is sent to loginWithCredentials, while prepareCredential below
            // receives the plain password.
            val cypherPassword = PasswordHasher.sha1(password)
            val authorizationType = AuthorizationType.EMAIL // 账号登录方式,
            // Fired before the network call, so observers can react while the login is in flight.
            loginStartEvent.sendNull()
            val gateway = withContext(Dispatchers.IO) {
                identificationManager.loginWithCredentials(
                        clientId,
                        clientSecret,
                        grantType,
                        identification,
                        cypherPassword,
                        authorizationType.code,
                        null,
                        null,
                        region
                )
            }
            // Reached only when loginWithCredentials returns without throwing. The returned
            // gateway response is passed along with the credentials.
            credentialManager.prepareCredential(
                    identification = identification,
                    password = password,
                    authType = AuthorizationType.EMAIL,
                    gatewayResponse = gateway
            )
            // authorizationType is fixed to EMAIL above, so this always resolves to "manual" here.
            val loginType = when (authorizationType) {
                AuthorizationType.EMAIL, AuthorizationType.PHONE -> "manual"
                else -> "quick"
            }
            StatisticsFacade.newEventBuilder().logEvent("complete_login", bundleOf("type" to loginType))
            StatisticsFacade.newEventBuilder().logEvent("manual_login")
            // Delivers the gateway response to the loginResultEvent observer, only on this success
            // path.
            loginResultEvent.value = gateway
        } catch (e: UserOutException) {
            // For out or blocked users, the exception carries its own gateway response, which is
            // still handed to prepareCredential. loginResultEvent is not sent in these cases.
            credentialManager.prepareCredential(
                    identification = identification,
                    password = password,
                    authType = AuthorizationType.EMAIL,
                    gatewayResponse = e.gatewayResponse
            )
        } catch (e: UserBlockException) {
            credentialManager.prepareCredential(
                    identification = identification,
                    password = password,
                    authType = AuthorizationType.EMAIL,
                    gatewayResponse = e.gatewayResponse
            )
        } catch (e: InvalidCredentialException) {
            // Only this branch sets messageText.
            messageText.value = resources.getString(R.string.start_login_invalid_password_error_text)
        } catch (e: InvalidRequestException) {
        } catch (e: DataNotAvailableException) {
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
        }
        // Runs after every outcome, success or caught exception, so observers re-read the form
        // state.
        refreshState()
    }

    fun refreshState() {
        // Re-posts the same AuthState reference. setValue notifies observers even when the
        // reference is unchanged, which is how in-place edits reach the mapped values. It must run
        // on the main thread.
        formStateData.value = formState
    }

    /**
     * 验证邮件地址格式正确性
     */
    fun validateEmail(identification: String = formState.countryCode
    ) = viewModelScope.launch(Dispatchers.Main) {
        // There are three outcomes. A malformed address sets the invalid-format helper text. A
        // well-formed but unregistered address sets the not-exist text and leaves loading false. A
        // registered address clears the error, sets loading to true and fires emailExistsEvent.
        try {
            val match = Patterns.EMAIL_ADDRESS.matcher(identification).matches()
            if (!match) {
                formState.identification = resources.getString(R.string.helper_text_invalid_email)
            } else {
                formState.identification = null
                // The registration lookup runs only after the format check passes, so malformed
                // input never reaches the repository.
                val isValidated = withContext(Dispatchers.IO) {
                    identificationRepository.isIdentificationRegistered(identification)
                }
                if (isValidated) {
                    formState.loading = true
                    emailExistsEvent.sendNull()
                } else {
                    formState.identification = resources.getString(R.string.start_login_not_exist_email_error_text)
                }
            }
        } catch (e: Exception) {
            // If the lookup throws, the error text stays cleared from above and loading keeps its
            // previous value.
            e.printStackTrace()
            AppLogger.logException(e)
        }
        refreshState()
    }

    /**
     * Passes the typed address straight through as the field text.
     */
    class IdentificationMapper : Function<AuthState, String> {
        override fun apply(input: AuthState): String {
            return input.countryCode
        }
    }

    /**
     * emailValidity mirrors loading, so it becomes true only after validateEmail finds the address
     * registered.
     */
    class ValidityMapper : Function<AuthState, Boolean> {
        override fun apply(input: AuthState): Boolean {
            return input.loading
        }
    }

    /**
     * The valid view shows only while loading is true. InverseVisibilityMapper returns the
     * opposite value, so exactly one of the two views is visible.
     */
    class ButtonVisibilityMapper : Function<AuthState, Int> {
        override fun apply(input: AuthState): Int {
            return if (input.loading) View.VISIBLE else View.GONE
        }
    }

    class InverseVisibilityMapper : Function<AuthState, Int> {
        override fun apply(input: AuthState): Int {
            return if (input.loading) View.GONE else View.VISIBLE
        }
    }

    /**
     * Returns the current error text. It is null after an address edit, or after a well-formed
     * address passes the format check.
     */
    class StatusTextMapper : Function<AuthState, String?> {
        override fun apply(input: AuthState): String? {
            return input.identification
        }
    }

    /**
     * The rule depends on the step. With loading false, a countryCode of "a" enables the button
     * and an empty one disables it. With loading true, a phoneNumber of "  " disables it because
     * isBlank ignores spaces.
     */
    class NextButtonEnabledMapper : Function<AuthState, Boolean> {
        override fun apply(input: AuthState): Boolean {
            return if (input.loading) {
                !input.phoneNumber.isBlank()
            } else {
                input.countryCode.isNotEmpty()
            }
        }
    }
}
