/*
 * Holds the state and logic behind a phone verification screen: picking a country, typing a
 * number, requesting an SMS code, showing a countdown and checking the code the user enters. The
 * UI observes the LiveData and observable fields and calls init, requestVerificationCode,
 * startVerificationCodeTimeout and validateVerificationCode. A successful request stores an expiry
 * time and a PhoneVerification whose id is later passed to the check call. That id is the only
 * link between the two calls. saveState copies the country code, phone number, verification id,
 * sender and expiry into SavedStateHandle, and the lazy properties and init read them back after
 * recreation.
 */
package app.verification.phone

import android.content.res.Resources
import android.text.TextUtils
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.base.MessageDialog
import app.country.CountryStore
import app.country2.Country
import app.livedata.Event
import app.logging.AppLogger
import verification.PhoneVerificationRepository
import verification.VerificationResult
import com.jallelor.cupist.R
import com.jallelor.cupist.data.types.ErrorType
import com.jallelor.cupist.like.exception.RequestResultException
import com.jallelor.cupist.verification.phone.data.remote.PhoneVerification
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale.getDefault
import java.util.concurrent.TimeUnit
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class PhoneVerificationViewModel(
    val resources: Resources,
    val repository: PhoneVerificationRepository,
    val countryRepository: CountryStore,
    val smsRetrieverClient: SmsRetrieverClient,
    val state: SavedStateHandle
) : ViewModel() {
    companion object {
        /**
         * Code lifetime in seconds (240), turned into milliseconds when the expiry is computed in
         * requestVerificationCode.
         */
        const val verificationCodeTimeout = 60 * 4 // 4분

        /**
         * Keys into SavedStateHandle; saveState writes all five, and init, the phone number
         * LiveData, _expiresAt and _verification read them back.
         */
        const val SAVED_PHONE_NUMBER_KEY = "PHONE_NUMBER"
        const val SAVED_COUNTRY_CODE_KEY = "COUNTRY_CODE_KEY"

        const val SAVED_EXPIRES_AT_KEY = "VERIFICATION_EXPIRED_AT"
        const val SAVED_VERIFICATION_ID_KEY = "VERIFICATION_ID"
        const val SAVED_VERIFICATION_SENT_FROM_KEY = "VERIFICATION_SENT_FROM"
    }

    /**
     * Coroutine exception handler that logs and prints uncaught failures from launches that
     * include exceptionHandler, instead of letting them reach the default handler.
     */
    private class CoroutineErrorHandler(
        key: CoroutineContext.Key<*>
    ): AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AppLogger.logException(exception)

            exception.printStackTrace()
        }
    }

    /**
     * Registered under the standard CoroutineExceptionHandler key so the coroutine machinery finds
     * it when it is added to a launch context.
     */
    private val exceptionHandler: CoroutineExceptionHandler = CoroutineErrorHandler(CoroutineExceptionHandler)

    // 국가 목록 (이름순 정렬)
    private val _countryList: LiveData<List<Country>> by lazy {
        // The builder runs when the LiveData first becomes active, loads countries off the main
        // thread and emits them once, sorted by name.
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            emit(
                countryRepository.getCountries().sortedBy { it.name }
            )
        }
    }
    val countryList: LiveData<List<Country>> get() = _countryList

    /**
     * Resolved once, at construction, with a fixed number filled into the string resource.
     */
    val bannedPhoneNumberTitle = resources.getString(
        R.string.auth_mobile_number_retry_banned_phone_number_title,
        "070-0000-0000"
    )

    // 전화번호
    private val _phoneNumber: MutableLiveData<String> by lazy {
        // Backed by SavedStateHandle, so every value set here, including clearPhoneNumber's empty
        // string, is stored under the same key that saveState writes.
        state.getLiveData(SAVED_PHONE_NUMBER_KEY, "")
    }
    val phoneNumber: MutableLiveData<String> get() = _phoneNumber

    // 전화번호가 비어있거나 숫자로만 구성되었는지 여부
    val isPhoneNumberValid = _phoneNumber.map {
        // An empty number counts as valid so that blank input shows no error; updateVerifyEnabled
        // rejects the empty case separately. For example, "01012345678" is true and "010-1234" is
        // false.
        it.isEmpty() || TextUtils.isDigitsOnly(it)
    }

    // 선택한 국가
    private val _selectedCountry = MutableLiveData<Country>()
    val selectedCountry get() = _selectedCountry

    val countryCode = _selectedCountry.map { it.code }
    val dialCode = _selectedCountry.map { it.flag }
    val countryName = _selectedCountry.map { it.callingCode }

    /**
     * Visible only when the country's flag text is non-empty; an empty flag hides the view
     * entirely (GONE).
     */
    val dialCodeVisibility = _selectedCountry.map {
        when {
            it.flag.isNotEmpty() -> View.VISIBLE
            else -> View.GONE
        }
    }

    // 전화번호 인증 시간 종료시간 (밀리초)
    private val _expiresAt: MutableLiveData<Long> by lazy {
        // -1 means there is no active code. A saved expiry is read only on first access of this
        // lazy property.
        MutableLiveData<Long>().apply {
            value = state[SAVED_EXPIRES_AT_KEY] ?: -1L
        }
    }

    // 번호 인증
    private val _verification: MutableLiveData<PhoneVerification> by lazy {
        MutableLiveData<PhoneVerification>().apply {
            // A saved verification is rebuilt only when both the id and the sender were stored; if
            // either is missing, the value stays null.
            val id: Int? = state[SAVED_VERIFICATION_ID_KEY]
            val sentFrom: String? = state[SAVED_VERIFICATION_SENT_FROM_KEY]

            value = when {
                id != null && sentFrom != null -> {
                    PhoneVerification(id, sentFrom)
                }
                else -> {
                    null
                }
            }
        }
    }

    // 인증 요청을 다시 전송
    private val _resendEvent = MutableLiveData<Event<Unit>>()
    val resendEvent get() = _resendEvent

    // 번호 인증 시간을 초과한 경우
    private val _timeoutEvent = MutableLiveData<Event<Unit>>()
    val timeoutEvent get() = _timeoutEvent

    /**
     * Empty string while no verification is active, for example after resetVerification.
     */
    val sentFrom = _verification.map { it?.sentFrom ?: "" }

    // 인증번호 확인 결과
    val verificationSucceeded = MutableLiveData<Boolean>()

    // 인증번호 입력
    val verificationCode = MutableLiveData<String>()
    /**
     * Each digit field shows one character of the entered code, or an empty string past its end;
     * "123" fills digits 1 to 3 and leaves 4 to 6 empty.
     */
    val codeDigit1 = verificationCode.map { it.getOrNull(0)?.toString() ?: "" }
    val codeDigit2 = verificationCode.map { it.getOrNull(1)?.toString() ?: "" }
    val codeDigit3 = verificationCode.map { it.getOrNull(2)?.toString() ?: "" }
    val codeDigit4 = verificationCode.map { it.getOrNull(3)?.toString() ?: "" }
    val codeDigit5 = verificationCode.map { it.getOrNull(4)?.toString() ?: "" }
    val codeDigit6 = verificationCode.map { it.getOrNull(5)?.toString() ?: "" }

    // 인증 성공 이벤트
    private val _verifiedEvent = MutableLiveData<Event<VerificationResult>>()
    val verifiedEvent: MutableLiveData<Event<VerificationResult>> get() = _verifiedEvent

    // 인증번호 코드 클리어
    private val _clearCodeEvent = MutableLiveData<Event<String>>()
    val clearCodeEvent get() = _clearCodeEvent

    // 인증번호 카운드다운
    val countdownText = MutableLiveData<String>()

    // 버튼 활성화 / 비활성화
    val isVerifyEnabled = MediatorLiveData<Boolean>().also { mediator ->
        mediator.addSource(_phoneNumber) { updateVerifyEnabled(mediator) }
        mediator.addSource(_selectedCountry) { updateVerifyEnabled(mediator) }
        mediator.addSource(isPhoneNumberValid) { updateVerifyEnabled(mediator) }
    }

    /**
     * At most one countdown runs at a time, because each path that starts or stops the timer
     * cancels the previous job first.
     */
    var timeoutJob: Job? = null

    var verificationResult: VerificationResult? = null

    /**
     * Holds a string resource id for the status text; 0 until an expiry or failure sets it.
     */
    val statusMessageId: ObservableInt = ObservableInt(0)

    val isLoading: ObservableBoolean = ObservableBoolean(false)

    /**
     * Read-once flag set by resetVerification and cleared by consumePendingRestore.
     */
    private var pendingRestore = false

    val toastEvent: MutableLiveData<Event<MessageDialog>> = MutableLiveData()

    private fun updateVerifyEnabled(isVerifyEnabled: MediatorLiveData<Boolean>) {
        // Requires all three: a non-empty number, a selected country with a code, and digits only.
        // For example, "01012345678" with a country selected gives true, and the same number with
        // no country gives false.
        isVerifyEnabled.value = phoneNumber.value?.isNotEmpty() == true &&
                selectedCountry.value?.code != null &&
                isPhoneNumberValid.value == true
    }

    /**
     * Returns true at most once after each resetVerification that saw a non-empty number, then
     * resets the flag so later calls return false.
     */
    fun consumePendingRestore(): Boolean {
        val value = pendingRestore
        pendingRestore = false
        return value
    }

    /**
     * Must run before the process can be killed for these values to survive. A null verification
     * stores null for both the id and the sender, so it restores as null.
     */
    fun saveState() {
        state[SAVED_COUNTRY_CODE_KEY] = _selectedCountry.value?.code
        state[SAVED_PHONE_NUMBER_KEY] = _phoneNumber.value

        state[SAVED_VERIFICATION_ID_KEY] = _verification.value?.id
        state[SAVED_VERIFICATION_SENT_FROM_KEY] = _verification.value?.sentFrom

        state[SAVED_EXPIRES_AT_KEY] = _expiresAt.value
    }

    /**
     * Cancels any running countdown and drops the verification id, so validateVerificationCode
     * returns early until a new code is requested.
     */
    fun resetVerification() {
        // 입력된 번호가 있는 경우 복원 대기 상태로 표시
        if (_phoneNumber.value.isNullOrEmpty().not()) {
            pendingRestore = true
        }

        // The also block runs whether or not a job existed, so timeoutJob always ends up null.
        timeoutJob?.cancel().also {
            timeoutJob = null
        }

        _verification.value = null
    }

    /**
     * Restores the saved country code, or falls back to the device locale's country. A lookup that
     * throws or finds nothing selects Korea, so selectedCountry is always set once the job
     * finishes.
     */
    fun init(): Job {
        val selectedCountry = selectedCountry

        return viewModelScope.launch(Dispatchers.Main) {
            val country = withContext(Dispatchers.IO) {
                try {
                    val savedCountryCode = state.get<String>(SAVED_COUNTRY_CODE_KEY)

                    countryRepository.findCountry(savedCountryCode ?: getDefault().country)
                } catch (error: Exception) {
                    // failure
                    Country.createKorea()
                }
            }

            selectedCountry.value = country ?: Country.createKorea()
        }
    }

    /**
     * Must be called after _expiresAt holds the new expiry, because the value is read once when
     * the job starts. With no active code (-1), the loop is skipped and the expired message and
     * timeout event fire at once.
     */
    fun startVerificationCodeTimeout() {
        timeoutJob?.cancel()

        timeoutJob = viewModelScope.launch {
            val timeoutInMilliseconds = _expiresAt.value ?: -1L
            val timeUnit = TimeUnit.MILLISECONDS

            var countdown = System.currentTimeMillis()

            // Recomputes the remaining time from the wall clock on every pass rather than counting
            // down, so delays in resuming do not add up.
            while (countdown < timeoutInMilliseconds) {
                val diff = timeoutInMilliseconds - countdown

                // Shows minutes and seconds within the hour. For example, diff = 125,400 ms gives
                // 2 minutes and 125 % 60 = 5 seconds, displayed as "02:05".
                val diffInMinutes : Long = timeUnit.toMinutes(diff) % (TimeUnit.HOURS.toMinutes(1))
                val diffInSeconds : Long = timeUnit.toSeconds(diff) % (TimeUnit.MINUTES.toSeconds(1))

                countdownText.value = "%02d:%02d".format(diffInMinutes, diffInSeconds)

                // Refreshes about three times a second so the displayed seconds stay close to the
                // real remaining time.
                delay(300)

                countdown = System.currentTimeMillis()
            }

            // 인증번호 전송이 만료된 경우,
            statusMessageId.set(R.string.auth_mobile_number_expired_code_title)

            timeoutEvent.value = Event(Unit)

            // 인증번호 입력 클리어
            verificationCode.value = ""

            // Cleared so that a later cancel call finds no stale job.
            timeoutJob = null
        }
    }

    /**
     * Returns the launched Job. The isLoading check drops repeat taps while a request is in
     * flight, and every catch path below clears isLoading again.
     */
    fun requestVerificationCode() = viewModelScope.launch(exceptionHandler) {
        // 요청 중인 경우 무시
        if (isLoading.get()) {
            return@launch
        }

        isLoading.set(true)

        // 인증번호 입력 클리어
        verificationCode.value = ""

        // Timeout
        timeoutEvent.value?.markAsHandled()

        // Clear code
        clearCodeEvent.value?.markAsHandled()

        // Timeout job clear
        timeoutJob?.cancel().also {
            timeoutJob = null
        }

        try {
            // A missing country or number throws here, which lands in the generic catch and shows
            // the network error toast.
            val country = selectedCountry.value ?: throw NullPointerException()
            val phoneNumber = phoneNumber.value ?: throw NullPointerException()

            // SmsRetrieverClient Start
            smsRetrieverClient.startSmsRetriever()

            // 번호 인증을 요청한다.
            val response = withContext(Dispatchers.IO) {
                // A null response is turned into an exception and handled the same way as a
                // network failure.
                repository.requestVerification(
                    country.callingCode,
                    phoneNumber,
                    getDefault().language
                )
            } ?: throw NullPointerException()

            // The expiry is set only after a successful response. For example, now + 240 × 1000 ms
            // gives four minutes from this moment; the countdown is not started here.
            _expiresAt.value = System.currentTimeMillis() + verificationCodeTimeout * 1000

            // 인증 정보 저장
            _verification.value = response.data

            // 번호 전송 완료
            _resendEvent.value = Event(Unit)

            // Toast Message
            toastEvent.value = Event(
                MessageDialog(MessageDialog.MessageType.TOGGLE_CONFIRM, R.string.auth_mobile_number_tag_sent)
            )

            isLoading.set(false)
        } catch (error: RequestResultException) {
            isLoading.set(false)

            // Server-reported failures leave any previous expiry in place and show a warning toast
            // chosen by the error type.
            when(error.errorType) {
                ErrorType.TOO_MANY_REQUEST_ATTEMPT -> {
                    // An empty remaining-time string falls through to the generic problem message.
                    val leftTimeForApiCall = error.errorType.apiCallLeftTime

                    if (leftTimeForApiCall.isNotEmpty()) {
                        // The parsed number picks the message: under 60 passes 1 to the minutes
                        // text; for example, 150 passes 150 / 60 = 2 to the minutes text and 7200
                        // passes 7200 / 3600 = 2 to the hours text.
                        val leftTimeForMinutes = Integer.parseInt(leftTimeForApiCall)

                        // Toast Message
                        when {
                            leftTimeForMinutes < 60 -> {
                                toastEvent.value = Event(
                                    MessageDialog(
                                        MessageDialog.MessageType.TOGGLE_WARNING,
                                        resources.getString(
                                            R.string.auth_mobile_number_tag_alert_exceed_request_phonenumber,
                                            resources.getString(R.string.time_after_minutes, 1)
                                        )
                                    )
                                )
                            }
                            leftTimeForMinutes >= 60 && leftTimeForMinutes < 3600 -> {
                                toastEvent.value = Event(
                                    MessageDialog(
                                        MessageDialog.MessageType.TOGGLE_WARNING,
                                        resources.getString(
                                            R.string.auth_mobile_number_tag_alert_exceed_request_phonenumber,
                                            resources.getString(R.string.time_after_minutes, leftTimeForMinutes / 60)
                                        )
                                    )
                                )
                            }
                            else -> {
                                toastEvent.value = Event(
                                    MessageDialog(
                                        MessageDialog.MessageType.TOGGLE_WARNING,
                                        resources.getString(
                                            R.string.auth_mobile_number_tag_alert_exceed_request_phonenumber,
                                            resources.getString(R.string.time_after_hours, leftTimeForMinutes / 3600)
                                        )
                                    )
                                )
                            }
                        }
                    } else {
                        // 오류가 발생했습니다.
                        toastEvent.value = Event(
                            MessageDialog(
                                MessageDialog.MessageType.TOGGLE_WARNING,
                                resources.getString(R.string.auth_mobile_number_problem_occurred_title)
                            )
                        )
                    }
                }
                else -> {
                    // 오류가 발생했습니다.
                    toastEvent.value = Event(
                        MessageDialog(
                            MessageDialog.MessageType.TOGGLE_WARNING,
                            resources.getString(R.string.auth_mobile_number_problem_occurred_title)
                        )
                    )
                }
            }
        } catch (error: Exception) {
            // Any other failure logs the error, sets the expiry to -1 so a later countdown ends at
            // once, and shows the network error toast.
            AppLogger.logException(error)

            error.printStackTrace()

            // Timeout
            _expiresAt.value = -1L

            // Toast Message
            toastEvent.value = Event(
                MessageDialog(
                    MessageDialog.MessageType.TOGGLE_WARNING,
                    R.string.tag_alert_network_error
                )
            )

            isLoading.set(false)
        }
    }

    /**
     * Without a verification id (none requested, or reset), it returns before touching isLoading.
     * A null response only clears isLoading again.
     */
    fun validateVerificationCode(code: String): Job = viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
        // Verification id
        val verificationId = _verification.value?.id ?: return@launch

        isLoading.set(true)

        try {
            val response = withContext(Dispatchers.IO) {
                // 인증번호를 확인한다.
                repository.checkVerification(verificationId, code)
            }

            if (response != null) {
                // A missing isRegistered value throws, which is handled by the generic catch as a
                // failed check; a missing server phone number becomes an empty string.
                verificationResult =
                    VerificationResult(
                        verificationId,
                        code,
                        response.data?.phoneNumber ?: "",
                        phoneNumber.value ?: "",
                        response.data?.isRegistered ?: throw RuntimeException()
                    )

                // Publishes the same result that stays in verificationResult for later reads.
                _verifiedEvent.value = Event(verificationResult!!)

                verificationSucceeded.value = true

                // 타이머 중지
                timeoutJob?.cancel().also {
                    timeoutJob = null
                }
            }
        } catch (error: RequestResultException) {
            val errorCode = error.errorType

            when(errorCode) {
                // A wrong code clears the input and reports failure but leaves the countdown
                // running, so the user can retry while the code is still valid.
                ErrorType.SMS_KEY_INVALID -> {
                    // 인증번호 입력 클리어
                    verificationCode.value = ""

                    verificationSucceeded.value = false
                }
                // An expired code ends the session the same way the countdown does when it runs
                // out: the expired message, the timeout event, cleared input and a stopped timer.
                ErrorType.SMS_TIME_OUT -> {
                    statusMessageId.set(R.string.auth_mobile_number_expired_code_title)

                    // 인증시간 초과
                    timeoutEvent.value = Event(Unit)

                    // 인증번호 입력 클리어
                    verificationCode.value = ""

                    // 타이머 중지
                    timeoutJob?.cancel()

                    timeoutJob = null
                }
                // Changes nothing except clearing isLoading after the catch.
                ErrorType.ALREADY_DONE -> {
                    // 이미 인증된 경우 별도 처리하지 않는다.
                }
                else -> {
                    // Other server errors show the problem message and end the session like a
                    // timeout.
                    statusMessageId.set(R.string.auth_mobile_number_problem_occurred_title)

                    // 인증 실패 처리
                    timeoutEvent.value = Event(Unit)

                    // 인증번호 입력 클리어
                    verificationCode.value = ""

                    // 타이머 중지
                    timeoutJob?.cancel()

                    timeoutJob = null
                }
            }
        } catch (error: Exception) {
            // Unexpected failures, including a missing isRegistered, end the session the same way
            // as other server errors.
            statusMessageId.set(R.string.auth_mobile_number_problem_occurred_title)

            // 인증 실패 처리
            timeoutEvent.value = Event(Unit)

            // 인증번호 입력 클리어
            verificationCode.value = ""

            // 타이머 중지
            timeoutJob?.cancel()

            timeoutJob = null
        }

        // Reached after success and after every handled failure, so the loading state is cleared
        // on each of those paths.
        isLoading.set(false)
    }

    /**
     * Because the LiveData is tied to SavedStateHandle, the cleared value is also what saveState
     * and later restores see.
     */
    fun clearPhoneNumber() {
        _phoneNumber.value = ""
    }
}
