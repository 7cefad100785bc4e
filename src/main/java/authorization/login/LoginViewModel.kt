/*
 * Drives the login screen: it chooses which sign-in buttons to show, preloads a saved credential,
 * and runs phone, Facebook, Google and saved-credential logins. Every entry point feeds the
 * private login(), which runs on the main dispatcher in viewModelScope, uses the loading flag to
 * drop overlapping calls, calls identificationManager.loginWithCredentials on IO, and turns the
 * result or each exception type into a one-shot event for the UI. When Facebook or Google
 * credentials are rejected, login() falls back to duplicate checks and authorize(). If phone
 * verification is required, it stores the attempt in pendingLogin and finishes it in
 * authorizeWhenPhoneVerificationComplete. The loading flag, preparedCredentialState, pendingLogin,
 * googleCredentials and currentRegion are shared across these coroutines, and showKoreaGuide
 * relies on loadButtons having set currentRegion first.
 */
package authorization.login

import android.content.res.Resources
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.credential.CredentialHelper
import app.login2.FacebookAuthorizationManager
import app.authorization.AuthorizationRepository2 as AuthorizationRepository
import app.di.providers.IdentificationManager
import app.feature.FeatureRepository
import app.logging.AppLogger
import app.statistics.StatisticsFacade
import app.common.util.PasswordHasher
import app.livedata.SingleLiveEvent
import verification.PhoneVerificationRepository
import auth.signin.PendingLogin
import auth.signin.SignInMethod
import com.jallelor.cupist.R
import com.jallelor.cupist.authorization.data.GoogleClientManager
import com.jallelor.cupist.authorization.data.remote.IntroReviewContentsResponse
import com.jallelor.cupist.authorization.data.response.AuthorizationData
import com.jallelor.cupist.data.source.authorization.AuthorizationDataSource
import com.jallelor.cupist.authorization.data.source.IntroDataSource
import com.jallelor.cupist.authorization.identification.exception.DataNotAvailableException
import com.jallelor.cupist.authorization.identification.exception.DeviceDuplicateException
import com.jallelor.cupist.authorization.identification.exception.DuplicateException
import com.jallelor.cupist.authorization.identification.exception.FacebookBlockException
import com.jallelor.cupist.authorization.identification.exception.InvalidCredentialException
import com.jallelor.cupist.authorization.identification.exception.InvalidRequestException
import com.jallelor.cupist.authorization.identification.exception.PhoneNumberBlockException
import com.jallelor.cupist.constant.data.source.ConstantDataSource
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.model.glam.PreparedCredential
import com.jallelor.cupist.data.model.glam.response.GatewayResponse
import com.jallelor.cupist.data.model.glam.response.authorization.AuthorizationResponse
import com.jallelor.cupist.data.remote.RemoteConfigManager
import com.jallelor.cupist.data.source.facebook.FacebookLoadDataCallBack
import com.jallelor.cupist.data.source.facebook.FacebookRepository
import com.jallelor.cupist.data.types.AuthorizationType
import com.jallelor.cupist.gateway.exception.UserBlockException
import com.jallelor.cupist.gateway.exception.UserFakeException
import com.jallelor.cupist.gateway.exception.UserOutException
import com.jallelor.cupist.iplocation.data.CurrentRegion
import com.jallelor.cupist.iplocation.data.IpLocationDataSource
import com.jallelor.cupist.message.data.MessageContext
import com.jallelor.cupist.message.data.MessageValueUtils
import com.jallelor.cupist.message.data.response.MessageResponse
import com.jallelor.cupist.message.data.source.MessageDataSource
import com.facebook.AccessToken
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Two dependencies have similar names: identificationRepository is the aliased
 * AuthorizationRepository2 that serves validateFacebook and validateDevice, while
 * authorizationRepository is the AuthorizationDataSource, which in this class only supplies
 * deviceId.
 */
class LoginViewModel(
    val resources: Resources,
    val identificationManager: IdentificationManager,
    val identificationRepository: AuthorizationRepository,
    val authorizationRepository: AuthorizationDataSource,
    val constantRepository: ConstantDataSource,
    val facebookAuthorizationManager: FacebookAuthorizationManager,
    val ipLocationRepository: IpLocationDataSource,
    val credentialManager: CredentialHelper,
    val phoneVerificationRepository: PhoneVerificationRepository,
    val prefManager: PrefManager,
    val messageRepository: MessageDataSource,
    val remoteConfigManager: RemoteConfigManager,
    val introRepository: IntroDataSource,
    val featureRepository: FeatureRepository
) : ViewModel() {

    // *****************
    // * inner 엑티비티로 콜백을 전달하기 위한
    // *****************
    val gatewayResponseEvent = SingleLiveEvent<GatewayResponse>()

    /**
     * Carries the accounts already linked to this device; it is posted when authorize() gets
     * DeviceDuplicateException or when validateDevice reports the device as taken.
     */
    val authorizationResponsesEvent = SingleLiveEvent<List<AuthorizationResponse>>()

    /**
     * Pairs an existing account with the identification the user entered; it is posted when a
     * phone number turns out to belong to an account already. The type is nullable, but this class
     * only posts non-null pairs.
     */
    val authorizationResultEvent = SingleLiveEvent<Pair<AuthorizationResponse, String>?>()

    /**
     * Holds a title and subtitle pair; in this class only showFacebookAccountProblemPopup writes
     * it.
     */
    val errorMessageEvent = SingleLiveEvent<Pair<String, String>>()

    /**
     * Receives the mapping count from validateFacebook when a Facebook user with existing mappings
     * has no friends, or when the friends lookup fails.
     */
    val retryCountEvent = SingleLiveEvent<Int>()

    // 로그인 실패
    val loginFailedEvent = SingleLiveEvent<Unit>()

    // 전화번호/페이스북 계정 가입 제한
    val bannedPopupEvent = SingleLiveEvent<Pair<String, String>?>()

    // 전화번호로 인증하기
    val verificationEvent = SingleLiveEvent<Unit>()

    // 정책 관련
    val messageContextsEvent = SingleLiveEvent<ArrayList<MessageContext>>()

    /**
     * Posted when login() catches UserOutException, after the credential has still been saved.
     */
    val moveToMainEvent = SingleLiveEvent<Unit>()

    /**
     * Posted only for UserFakeException; a normal successful login is reported through
     * gatewayResponseEvent instead.
     */
    val loginSuccessEvent = SingleLiveEvent<Unit>()

    // 로그인 실패가 10회를 넘었을 때
    val tooManyAttemptsEvent = SingleLiveEvent<Unit>()

    // intro review contents 로딩 결과
    val introReviewEvent = SingleLiveEvent<IntroReviewContentsResponse?>()

    /**
     * Each guide event is paired with a hasShown flag below, so a given guide is sent at most once
     * for the life of this ViewModel instance.
     */
    val showFacebookGuideEvent = SingleLiveEvent<Unit>()
    val showGoogleGuideEvent = SingleLiveEvent<Unit>()
    val showPhoneGuideEvent = SingleLiveEvent<Unit>()
    val showKoreaGuideEvent = SingleLiveEvent<Unit>()

    /**
     * These flags are only ever set to true here, so only a new ViewModel instance shows a guide
     * again.
     */
    private var hasShownFacebookGuide = false
    private var hasShownGoogleGuide = false
    private var hasShownPhoneGuide = false
    private var hasShownKoreaGuide = false

    /**
     * 인증 후 이어서 진행할 로그인 정보를 저장했을 때
     */
    val startSignInEvent = SingleLiveEvent<Unit>()

    /**
     * Repeat calls do nothing after the first one; the Facebook and Google variants below follow
     * the same pattern.
     */
    fun showPhoneGuide() {
        if (hasShownPhoneGuide) return
        hasShownPhoneGuide = true
        showPhoneGuideEvent.sendNull()
    }

    fun showKoreaGuide() {
        // Users whose region resolves to "KR" never get this guide. Before loadButtons has
        // resolved the region, the check runs against the default CurrentRegion().
        if (hasShownKoreaGuide || currentRegion.region == "KR") return
        hasShownKoreaGuide = true
        showKoreaGuideEvent.sendNull()
    }

    fun showFacebookGuide() {
        if (hasShownFacebookGuide) return
        hasShownFacebookGuide = true
        showFacebookGuideEvent.sendNull()
    }

    fun showGoogleGuide() {
        if (hasShownGoogleGuide) return
        hasShownGoogleGuide = true
        showGoogleGuideEvent.sendNull()
    }

    // *****************
    // * 엑티비티에서 동작하는 변수 및 함수
    // *****************

    // *****************
    // * 준비되어 있는 버튼들
    // *****************
    val loading = MutableLiveData<Boolean>()

    /**
     * This is the list the UI observes. It starts as Phone only (set in init), and loadButtons
     * also publishes a Phone-only list, minus Phone for disabled countries, unlike the
     * loginButtons field.
     */
    val loginButtonsState = MutableLiveData<ArrayList<SignInMethod>>()

    /**
     * loadButtons replaces this default three-item list with Phone, Facebook, Google and Email,
     * then removes Phone when the region is in the disabled list.
     */
    var loginButtons: ArrayList<SignInMethod> = arrayListOf(SignInMethod.Phone, SignInMethod.Facebook, SignInMethod.Google)

    /**
     * Only loadButtons writes this field, and it is read by showKoreaGuide. login() looks up the
     * region again itself and does not use this field.
     */
    private var currentRegion: CurrentRegion = CurrentRegion()

    /**
     * 미리 로딩하는 로그인 정보
     */
    val preparedCredentialState = MutableLiveData<PreparedCredential?>()

    /**
     * 미리 로딩된 자격증명이 유효한지 확인하는 객체
     */
    val credentialValidLiveData: MediatorLiveData<Boolean> by lazy {
        // Recomputed every time preparedCredentialState changes: true only when a credential is
        // present and validate() passes. This is the same test loginWithSavedCredential makes
        // before it uses the credential.
        MediatorLiveData<Boolean>().also { mediator ->
            mediator.addSource(preparedCredentialState) { preparedCredential ->
                mediator.value = preparedCredential != null && preparedCredential.validate()
            }
        }
    }

    /**
     * Sets the starting state: not loading, only the Phone button, and no preloaded credential
     * until loadButtons finishes.
     */
    init {
        loading.value = false
        loginButtonsState.value = arrayListOf(SignInMethod.Phone)
        preparedCredentialState.value = null
        // The callback is registered once per ViewModel. A successful Facebook login passes its
        // token into loginWithFacebookToken, a cancel is ignored, and an error shows the
        // account-problem popup with the exception message.
        facebookAuthorizationManager.registerLoginCallback(object :
            FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                loginWithFacebookToken(loginResult.accessToken)
            }

            override fun onCancel() {
            }

            override fun onError(exception: FacebookException) {
                showFacebookAccountProblemPopup(exception.message)
            }
        })

        // 공통으로 처리해야하는 기본 설정 기록
        StatisticsFacade.setCustomProperty("is_login", false)
    }

    /**
     * Shared by authorize() and checkAuthorizationFromFacebook, so a blocked Facebook account
     * shows the same popup on both paths.
     */
    private fun showFacebookBannedPopup() {
        this.bannedPopupEvent.value = Pair(
            resources.getString(R.string.popup_banned_facebook_title),
            resources.getString(R.string.popup_banned_facebook_subtitle)
        )
    }

    private fun showFacebookAccountProblemPopup(errorMessage: String? = null) {
        val title = resources.getString(R.string.popup_facebook_account_problem_title)
        // If the message is null, for example when loginWithFacebookToken has no token, the
        // default subtitle resource is used.
        val subtitle = errorMessage ?: resources.getString(R.string.popup_facebook_account_problem_first_subtitle)
        this.errorMessageEvent.value = Pair<String, String>(title, subtitle)
    }
    /**
     * 로그인 실패를 카운트 한다.
     */
    fun onLoginAttemptFailed() {
        // Nothing in this class resets this counter. For example, the first ten failures stay
        // silent, the eleventh makes the count 11 and sends tooManyAttemptsEvent, and every
        // failure after that sends it again.
        failedAttemptCount++
        if (failedAttemptCount > 10) {
            this.tooManyAttemptsEvent.sendNull()
        }
    }

    /**
     * 페이스북으로 로그인
     */
    fun loginWithFacebookToken(facebookToken: AccessToken? = AccessToken.getCurrentAccessToken()) {
        // With no argument, the token is whatever AccessToken.getCurrentAccessToken() returns.
        // Without a token, no login is attempted and the problem popup appears.
        if (facebookToken != null) {
            login(facebookToken.userId, facebookToken.token, AuthorizationType.FACEBOOK)
        } else {
            showFacebookAccountProblemPopup(null)
        }
    }

    private var googleCredentials: Pair<String, String>? = null

    /**
     * 구글로 로그인
     */
    fun loginWithGoogle(googleEmail: String, googleAccessToken: String) {
        // Kept so the Google fallback paths can call loginWithGoogle again with the same email and
        // token after authorize() succeeds.
        this.googleCredentials = Pair(googleEmail, googleAccessToken)
        login(googleEmail, googleAccessToken, AuthorizationType.GOOGLE)
    }

    /**
     * 전화로 로그인
     */
    fun loginWithPhone(
        phoneNumber: String,
        phoneVerificationId: Int,
        phoneVerificationCode: String
    ) {
        try {
            // The SHA-1 hash of the verification code is the server password, and the raw code is
            // also passed as phoneVerificationCode. If hashing throws, the error is logged and no
            // login starts, so loading is not changed.
            val encodingCode = PasswordHasher.encodingBySha1(phoneVerificationCode)
            login(phoneNumber, encodingCode, AuthorizationType.PHONE, phoneVerificationId, phoneVerificationCode)
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
        }
    }


    /**
     * Holds a Facebook or Google attempt that had to wait for phone verification. login() sets it,
     * and authorizeWhenPhoneVerificationComplete reads it.
     */
    private var pendingLogin: PendingLogin? = null

    /**
     * 서버로 인증을 시도한다.
     *
     * @param identification <- 로그인에 사용하는 정보
     * @param password <- 로그인에 사용하는 정보
     * @param authorizationType <- 로그인 유형
     * @return 인증 결과
     */
    suspend fun authorize(
        identification: String,
        password: String,
        authorizationType: AuthorizationType,
        phoneVerificationId: Int? = null
    ): Boolean {
        // Returns true only when identificationManager.authorize completes. Each catch branch
        // sends its own UI event or log entry, and then control reaches the final return false.
        try {
            StatisticsFacade.newEventBuilder().disableAmplitude().logEvent("debug_authorize_start")
            // Unlike checkAuthorizationFromFacebook, a failed IP lookup here is not caught
            // separately. It falls into the generic Exception branch, so authorize() returns
            // false.
            val ipApi = withContext(
                context = Dispatchers.IO, block = {
                    ipLocationRepository.getIpApi()
                })

            withContext(context = Dispatchers.IO) {
                identificationManager.authorize(
                    identification = identification,
                    password = password,
                    authType = authorizationType.code,
                    deviceId = authorizationRepository.deviceId,
                    ipApiResponse = ipApi,
                    phoneVerificationId = phoneVerificationId
                )
            }
            StatisticsFacade.newEventBuilder().disableAmplitude().logEvent("debug_authorize_to_success")
            return true
        } catch (exception: DeviceDuplicateException) {
            // Each linked account becomes an AuthorizationResponse, and initialize() is called
            // only after identification, user_id and type are set.
            val authorizations = exception.authorizations
            StatisticsFacade.newEventBuilder().disableAmplitude().logEvent("debug_authorize_to_device_duplicate")
            postAuthorizationResponses(authorizations.map {
                AuthorizationResponse().also { authorizationResponse ->
                    authorizationResponse.identification = it.identification
                    authorizationResponse.user_id = it.userId
                    authorizationResponse.type = it.type
                    authorizationResponse.initialize()
                }
            })
        } catch (exception: DuplicateException) {
            StatisticsFacade.newEventBuilder().disableAmplitude().logEvent("debug_authorize_to_duplicate")
            // Only phone duplicates reach the UI; a duplicate for any other type just returns
            // false with a debug event.
            if (exception.authorizationRequest.authorizationType == AuthorizationType.PHONE.code) {
                postAuthorizationResult(
                    authorizationResponse = AuthorizationResponse().also { authorizationResponse ->
                        authorizationResponse.identification = exception.authorizationRequest.identification
                        // The exception only carries the original request, so there is no user id
                        // to report, and an empty string is sent.
                        authorizationResponse.user_id = ""
                        authorizationResponse.type = AuthorizationType.PHONE
                        authorizationResponse.initialize()
                    },
                    identification = exception.authorizationRequest.identification
                )
            }
        } catch (exception: FacebookBlockException) {
            StatisticsFacade.newEventBuilder().disableAmplitude().logEvent("debug_authorize_to_facebook_block")
            showFacebookBannedPopup()
        } catch (exception: PhoneNumberBlockException) {
            StatisticsFacade.newEventBuilder().disableAmplitude().logEvent("debug_authorize_to_phone_block")
            this.bannedPopupEvent.value = Pair(
                resources.getString(R.string.popup_banned_mobile_number_title),
                resources.getString(R.string.popup_banned_mobile_number_subtitle)
            )
        } catch (exception: DataNotAvailableException) {
            // Only recorded as a debug event; no UI event is sent, and the method returns false.
            StatisticsFacade.newEventBuilder().disableAmplitude().logEvent("debug_authorize_to_data_not_available")
        } catch (exception: Exception) {
            StatisticsFacade.newEventBuilder().disableAmplitude().logEvent("debug_authorize_to_data_exception")
            exception.printStackTrace()
            AppLogger.logException(exception)
        }
        // Reached only after one of the catch branches has handled its exception.
        return false
    }

    /**
     * Only onLoginAttemptFailed increments this counter; login failures inside login() do not
     * change it.
     */
    private var failedAttemptCount = 0

    /**
     * 자동로그인기능에 사용되는 메서드
     */
    fun loginWithSavedCredential() {
        // Only the first login entry (index 0) is used. Passing rememberLogin = true tells login()
        // not to overwrite the stored credential and to log out if the server rejects it. A
        // missing or invalid credential logs out straight away.
        val preparedCredential = preparedCredentialState.value
        if (preparedCredential != null && preparedCredential.validate()) {
            val loginInfo = preparedCredential.getLoginInfo(0)
            if (loginInfo != null) {
                login(
                    serverIdentification = loginInfo.identification,
                    serverPassword = loginInfo.passwordEncoding,
                    authorizationType = loginInfo.authorization,
                    credentialHelper = this.credentialManager,
                    rememberLogin = true
                )
            } else {
                logout()
            }
        } else {
            logout()
        }
    }

    /**
     * 페이스북 유저 중복 체크
     * 페이스북 아이디-디바이스 아이디 매핑이 있으면
     * 페이스북 친구 수로 다시 확인한다
     *
     * @param facebookId - 페이스북 아이디
     */
    suspend fun checkAuthorizationFromFacebook(facebookId: String): Boolean {
        // Returns true when the Facebook id may go on to authorize(), and false when it is blocked
        // or looks like a duplicate on this device.
        StatisticsFacade.newEventBuilder().disableAmplitude().logEvent("debug_check_facebook_start")
        // A failed IP lookup is tolerated here: it becomes null, and validateFacebook then gets an
        // empty map.
        val ipApi = try {
            withContext(
                context = Dispatchers.IO,
                block = {
                    ipLocationRepository.getIpApi()
                }
            )
        } catch (exception: Exception) {
            null
        }

        // 조회에 실패하면 매핑이 없는 것으로 본다
        val count = try {
            withContext(context = Dispatchers.IO) {
                identificationRepository.validateFacebook(
                    identification = facebookId,
                    ipApiResponse = ipApi ?: emptyMap()
                )
            }
        } catch (exception: FacebookBlockException) {
            StatisticsFacade.newEventBuilder().disableAmplitude().logEvent("debug_check_facebook_to_facebook_block")
            showFacebookBannedPopup()
            return false
        } catch (exception: Exception) {
            0
        }

        // No existing mapping, or a lookup failure that became 0, lets the user go ahead without
        // checking friends.
        if (count <= 0) {
            StatisticsFacade.newEventBuilder().disableAmplitude().logEvent("debug_check_facebook_to_success")
            return true
        }

        // Suspends until the friends callback answers. For example, if count is 2 and the user has
        // 0 friends, retryCountEvent gets 2 and the result is false. With 150 friends, the result
        // is true. Any lookup error counts as 0 friends.
        return suspendCoroutine { continuation ->
            FacebookRepository.getInstance().getFriendsCount(object : FacebookLoadDataCallBack<Int> {
                // A failed friends lookup counts as no friends.
                override fun onParseException() = onDataLoaded(0)
                override fun onTokenExpiredException() = onDataLoaded(0)
                override fun onPermissionDeniedException() = onDataLoaded(0)
                override fun onUndefinedException(message: String?) = onDataLoaded(0)
                override fun onDataLoaded(friendsCount: Int) {
                    if (friendsCount <= 0) {
                        retryCountEvent.value = count
                    }
                    continuation.resume(friendsCount > 0)
                }
            })
        }
    }

    /**
     * 전화번호 유저 중복 체크
     * 1. 전화 번호 차단 여부 체크
     * 2. 전화 번호 중복 체크
     * 3. 디바이스 맵핑 중복체크
     * 4. 모두 아닐경우 true 리턴 해당기기와 매칭된 전화 인증 계정이 없다고 판단
     *
     * @param phoneNumber - 전화번호
     * @param verificationId - 인증번호
     */
    suspend fun checkAuthorizationFromPhone(
        phoneNumber: String,
        verificationId: Int,
        verificationCode: String
    ): Boolean {
        // Step 1: ask whether the number is blocked. A null response or a null blocked flag counts
        // as not blocked.
        run {
            StatisticsFacade.newEventBuilder().disableAmplitude().logEvent("debug_check_phone_start")
            val state = withContext(context = Dispatchers.IO) {
                phoneVerificationRepository.checkPhoneState(
                    phoneNumber = phoneNumber,
                    verificationId = verificationId,
                    verificationCode = verificationCode
                )
            }

            // Message details with a null context are left out of the list sent to the UI.
            val isBlocked = state?.data?.let {
                val remoteMessages = it.message?.messageDetails
                val localMessages: ArrayList<MessageContext> = arrayListOf()
                remoteMessages?.forEach {
                    val desc = MessageValueUtils.toDesc(it.context)
                    if (it.context != null) {
                        localMessages.add(MessageContext(it.context, desc))
                    }
                }

                // The policy messages are posted only for a blocked number; when the number is not
                // blocked, the list is built and then dropped.
                if (it.blocked == true) {
                    postMessageContexts(ArrayList(localMessages))
                }
                it.blocked ?: false
            } ?: false

            if (isBlocked) {
                StatisticsFacade.newEventBuilder().disableAmplitude().logEvent("debug_check_phone_to_block")
                return false
            }
        }

        // Step 2: an associated account counts only when identification, type and userId are all
        // non-empty; if any is missing, this step passes.
        run {
            val response = withContext(context = Dispatchers.IO) {
                phoneVerificationRepository.getAssociatedAccount(
                    phoneNumber = phoneNumber,
                    verificationId = verificationId,
                    verificationCode = verificationCode
                )
            }

            val associatedAccount = response?.data?.let {
                if (it.identification.isNullOrEmpty() || it.type.isNullOrEmpty() || it.userId.isNullOrEmpty()) {
                    null
                } else {
                    AuthorizationData(
                        _identification = it.identification,
                        _type = it.type,
                        _userId = it.userId
                    )
                }
            }

            if (associatedAccount != null) {
                StatisticsFacade.newEventBuilder().disableAmplitude().logEvent("debug_check_phone_to_duplicate")
                // The phone number the user typed is sent with the account, so the UI can show
                // which number matched.
                postAuthorizationResult(
                    authorizationResponse = AuthorizationResponse().also { authorizationResponse ->
                        authorizationResponse.identification = associatedAccount.identification
                        authorizationResponse.user_id = associatedAccount.userId
                        authorizationResponse.type = associatedAccount.type
                        authorizationResponse.initialize()
                    },
                    identification = phoneNumber
                )
                return false;
            }
        }

        // Step 3: validateDevice returns a pair whose first value is false when this device
        // already has accounts, and those accounts are in the second value.
        run {
            val deviceValidation = withContext(context = Dispatchers.IO) {
                identificationRepository.validateDevice(authorizationRepository.deviceId)
            }

            if (!deviceValidation.first) {
                StatisticsFacade.newEventBuilder().disableAmplitude().logEvent("debug_check_phone_to_device_duplicate")
                postAuthorizationResponses(deviceValidation.second.map {
                    AuthorizationResponse().also { authorizationResponse ->
                        authorizationResponse.identification = it.identification
                        authorizationResponse.user_id = it.userId
                        // The server's type code is mapped back to an AuthorizationType; a code
                        // with no matching enum entry leaves type null.
                        authorizationResponse.type = AuthorizationType.values().firstOrNull { value ->
                            value.code == it.type
                        }
                        authorizationResponse.initialize()
                    }

                })
                return false;
            }
        }

        // Reached only when all three steps pass.
        StatisticsFacade.newEventBuilder().disableAmplitude().logEvent("debug_check_phone_to_success")
        return true
    }

    /**
     * Clearing preparedCredentialState also sets credentialValidLiveData to false. The stored
     * credential and the Google client session are cleared as well.
     */
    fun logout() {
        this.preparedCredentialState.value = null
        this.credentialManager.clearCredential()
        GoogleClientManager.logout()
    }

    /**
     * 지역에 맞는 로그인 버튼을 준비하고 저장된 자격증명을 미리 불러온다
     */
    fun loadButtons() = viewModelScope.launch(Dispatchers.Main) {
        // client_duration covers only the region lookup and the button setup, not the credential
        // load that follows.
        val loadStartTime = System.currentTimeMillis()

        run {
            // If the region lookup fails, a default CurrentRegion() is used, so the screen still
            // gets buttons.
            currentRegion = try {
                withContext(
                    context = Dispatchers.IO,
                    block = {
                        ipLocationRepository.getCurrentRegion()
                    })
            } catch (exception: Exception) {
                exception.printStackTrace()
                AppLogger.logException(exception)

                CurrentRegion()
            }

            // This local list hides the field of the same name. The UI gets only Phone, or an
            // empty list, while the field keeps the full four. For example, in a disabled country
            // the state becomes empty and the field becomes Facebook, Google and Email.
            val loginButtons: ArrayList<SignInMethod> = arrayListOf(SignInMethod.Phone)
            this@LoginViewModel.loginButtons = arrayListOf(SignInMethod.Phone, SignInMethod.Facebook, SignInMethod.Google, SignInMethod.Email)

            // The remote config value is read as it is at this moment; if it is null, nothing is
            // removed.
            val disabledCountries = remoteConfigManager.getLoginPhoneButtonDisabledCountries().value ?: arrayListOf()
            if (disabledCountries.any { it == currentRegion.region }) {
                loginButtons.remove(SignInMethod.Phone)
                this@LoginViewModel.loginButtons.remove(SignInMethod.Phone)
            }
            loginButtonsState.value = loginButtons
        }

        StatisticsFacade.newEventBuilder().disableAmplitude().logEvent("debug_start_loading",
            bundleOf(
                "client_duration" to (System.currentTimeMillis() - loadStartTime)
            ))

        val state =
            try {
                // The saved credential has 10000 ms to load. A timeout or any other failure
                // results in null, which means no saved credential.
                withTimeout(10000L) {
                    credentialManager.loadPreparedCredential()
                }
            } catch (exception: Exception) {
                null
            }

        // Setting this value makes credentialValidLiveData recompute, which can enable the
        // saved-credential login.
        preparedCredentialState.value = state
    }

    /**
     * A plain holder the UI uses for its page position; nothing in this class reads it.
     */
    private var pageIndex = 0

    fun getPageIndex(): Int {
        return pageIndex
    }

    fun setPageIndex(pageIndex: Int) {
        this.pageIndex = pageIndex
    }

    // *****************
    // * 엑티비티에서 사용하는 메서드
    // *****************
    fun moveAuthorizationEmail(
        phoneNumber: String,
        phoneVerificationId: Int,
        phoneVerificationCode: String,
    ) = viewModelScope.launch(Dispatchers.Main) {
        // An early return while another job is loading leaves the loading flag to that job.
        // Otherwise loading is reset after the try block, whether or not the checks pass.
        try {
            if (loading.value == true) return@launch

            loading.value = true

            val canLogin = checkAuthorizationFromPhone(
                phoneNumber = phoneNumber,
                verificationId = phoneVerificationId,
                verificationCode = phoneVerificationCode
            )

            if (canLogin) {
                // The verification id and number are saved to preferences only after all phone
                // checks pass, just before verificationEvent tells the UI to continue.
                prefManager.putInt(PrefManager.KEY.INT_PHONE_VERIFICATION_ID, phoneVerificationId)
                prefManager.putString(PrefManager.KEY.STR_PHONE_VERIFICATION_PHONE_NUMBER, phoneNumber)

                this@LoginViewModel.verificationEvent.value = Unit
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            AppLogger.logException(exception)
        }

        loading.value = false
    }

    /**
     * 전화번호 인증이 끝나면 보류된 로그인 정보로 인증을 다시 시도한다.
     */
    fun authorizeWhenPhoneVerificationComplete(phoneVerificationId: Int) = viewModelScope.launch(Dispatchers.Main) {
        // Does nothing without a pending login. Types other than Facebook and Google are ignored,
        // and this method never touches the loading flag.
        val pendingAuthorization = pendingLogin ?: return@launch

        when (pendingAuthorization.type) {
            AuthorizationType.FACEBOOK -> {
                // Facebook runs the duplicate check again before authorizing with the verification
                // id. On success it starts a new login from the current Facebook token.
                val canLogin = checkAuthorizationFromFacebook(facebookId = pendingAuthorization.identification)
                if (canLogin) {
                    val success = authorize(
                        identification = pendingAuthorization.identification,
                        password = pendingAuthorization.password,
                        authorizationType = pendingAuthorization.type,
                        phoneVerificationId = phoneVerificationId,
                    )

                    if (success) {
                        loginWithFacebookToken()
                    }
                }
            }
            AuthorizationType.GOOGLE -> {
                // Google skips the duplicate check. After a successful authorize it logs in again
                // with the stored googleCredentials, if there are any.
                val success = authorize(
                    identification = pendingAuthorization.identification,
                    password = pendingAuthorization.password,
                    authorizationType = pendingAuthorization.type,
                    phoneVerificationId = phoneVerificationId,
                )

                if (success) {
                    googleCredentials?.let { loginWithGoogle(it.first, it.second) }
                }
            }
            else -> {}
        }
    }

    /**
     * These post helpers set the event values directly, so callers run on the main dispatcher, as
     * the launches in this class do.
     */
    private fun postMessageContexts(messageContexts: ArrayList<MessageContext>) {
        messageContextsEvent.value = messageContexts
    }

    private fun postAuthorizationResponses(authorizationResponses: List<AuthorizationResponse>) {
        authorizationResponsesEvent.value = authorizationResponses
    }

    private fun postAuthorizationResult(authorizationResponse: AuthorizationResponse, identification: String) {
        authorizationResultEvent.value = Pair(authorizationResponse, identification)
    }

    // *****************
    // * ViewModel 에서 사용하는 메서드
    // *****************
    /**
     * 로그인 실패를 알린다
     */
    private fun handleLoginFailure() {
        // Only sends the event; this path does not change failedAttemptCount.
        this.loginFailedEvent.value = Unit
    }

    /**
     *
     * @param serverIdentification 서버로 로그인에 사용하는 아이디
     * @param serverPassword 서버로 로그인에 사용하는 암호화된 패스워드
     */
    private fun login(
        serverIdentification: String,
        serverPassword: String,
        authorizationType: AuthorizationType,
        phoneVerificationId: Int? = null,
        phoneVerificationCode: String? = null,
        credentialHelper: CredentialHelper = this.credentialManager,
        rememberLogin: Boolean = false
    ) = viewModelScope.launch(Dispatchers.Main) {
        // Because the coroutine runs on the main dispatcher, the check and the set below cannot
        // interleave with another main-thread launch, so a second login() call while one is
        // running is dropped.
        if (loading.value == true) return@launch

        loading.value = true

        // The client id, secret and grant type are read fresh from constantRepository on every
        // attempt and passed through to loginWithCredentials.
        val clientId = constantRepository.clientId
        val clientSecret = constantRepository.clientSecret
        val grantType = constantRepository.grantType

        StatisticsFacade.newEventBuilder().disableAmplitude().logEvent("debug_login_start")

        // The region is looked up again for each login. If that fails, the default CurrentRegion()
        // is sent and the login still goes ahead.
        val region = try {
            withContext(context = Dispatchers.IO) {
                ipLocationRepository.getCurrentRegion()
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            AppLogger.logException(exception)

            CurrentRegion()
        }

        try {
            val gatewayResponse = withContext(context = Dispatchers.IO) {
                identificationManager.loginWithCredentials(
                    clientId,
                    clientSecret,
                    grantType,
                    serverIdentification,
                    serverPassword,
                    authorizationType.code,
                    phoneVerificationId,
                    phoneVerificationCode,
                    region
                )
            }

            // Only a fresh login stores a new prepared credential; a login from the saved
            // credential keeps the one already stored.
            if (!rememberLogin) {
                preparedCredentialState.value = credentialHelper.createPreparedCredential(
                    serverIdentification, serverPassword, authorizationType, gatewayResponse
                )
            }

            // For example, a saved-credential login reports "device", email or phone reports
            // "manual", and Facebook or Google reports "quick".
            val loginType = if (rememberLogin) {
                "device"
            } else {
                when (authorizationType) {
                    AuthorizationType.EMAIL, AuthorizationType.PHONE -> "manual"
                    else -> "quick"
                }
            }
            StatisticsFacade.newEventBuilder().logEvent("complete_login", bundleOf("type" to loginType))
            StatisticsFacade.newEventBuilder().logEvent("manual_login")
            StatisticsFacade.newEventBuilder().disableAmplitude().logEvent("debug_login_to_success")

            // The main success output: the UI gets the gateway response.
            gatewayResponseEvent.value = gatewayResponse
        } catch (exception: UserOutException) {
            // A user-out response still saves the credential built from exception.gatewayResponse
            // before sending the UI to the main screen.
            StatisticsFacade.newEventBuilder().disableAmplitude().logEvent("debug_login_to_user_out")
            preparedCredentialState.value = credentialHelper.createPreparedCredential(
                serverIdentification, serverPassword, authorizationType, exception.gatewayResponse
            )
            moveToMainEvent.value = Unit
        } catch (exception: UserBlockException) {
            // The credential is saved, and then the server messages are fetched. Contexts are
            // posted only when the response type equals "ME010"; otherwise an empty list is
            // posted, so the UI still gets an event.
            StatisticsFacade.newEventBuilder().disableAmplitude().logEvent("debug_login_to_user_block")
            preparedCredentialState.value = credentialHelper.createPreparedCredential(
                serverIdentification, serverPassword, authorizationType, exception.gatewayResponse
            )
            // A failure here is logged and treated as a missing response.
            val messageResponse: MessageResponse? = try {
                withContext(context = Dispatchers.IO) {
                    messageRepository.requestMessage()
                }
            } catch (messageException: Exception) {
                messageException.printStackTrace()
                AppLogger.logException(messageException)
                null
            }
            val messageContexts = if (messageResponse != null && messageResponse.type == "ME010") {
                ArrayList(messageResponse.messageValue.map { MessageContext(it.context, it.contextDesc) })
            } else {
                ArrayList<MessageContext>()
            }
            postMessageContexts(messageContexts)
        } catch (exception: UserFakeException) {
            // Also saves the credential, then reports success through loginSuccessEvent instead of
            // gatewayResponseEvent.
            StatisticsFacade.newEventBuilder().disableAmplitude().logEvent("debug_login_to_user_fake")
            preparedCredentialState.value = credentialHelper.createPreparedCredential(
                serverIdentification, serverPassword, authorizationType, exception.gatewayResponse
            )
            loginSuccessEvent.value = Unit
        } catch (exception: InvalidCredentialException) {
            // For a saved credential, the credential is cleared and the login fails. For a fresh
            // Facebook or Google login, the account may simply not be registered yet: if phone
            // verification is required the attempt goes into pendingLogin and startSignInEvent is
            // sent; otherwise authorize() runs and login is started again. Phone and email fail
            // straight away.
            StatisticsFacade.newEventBuilder().disableAmplitude().logEvent("debug_login_to_invalid_credential")
            if (rememberLogin) {
                logout()
                handleLoginFailure()
            } else {
                when (authorizationType) {
                    AuthorizationType.FACEBOOK -> {
                        if (checkAuthorizationFromFacebook(serverIdentification)) {
                            if (featureRepository.isPhoneVerificationRequired()) {
                                pendingLogin = PendingLogin(serverIdentification, serverPassword, authorizationType)
                                startSignInEvent.sendNull()
                            } else if (checkAuthorizationFromFacebook(serverIdentification)
                                && authorize(serverIdentification, serverPassword, authorizationType)
                            ) {
                                loginWithFacebookToken()
                            }
                        }
                    }
                    AuthorizationType.GOOGLE -> {
                        if (featureRepository.isPhoneVerificationRequired()) {
                            pendingLogin = PendingLogin(serverIdentification, serverPassword, authorizationType)
                            startSignInEvent.sendNull()
                        } else if (authorize(serverIdentification, serverPassword, authorizationType)) {
                            googleCredentials?.let { loginWithGoogle(it.first, it.second) }
                        }
                    }
                    else -> handleLoginFailure()
                }
            }
        } catch (exception: InvalidRequestException) {
            // A saved credential is cleared, and a Google attempt also signs out of the Google
            // client before the failure is reported.
            StatisticsFacade.newEventBuilder().disableAmplitude().logEvent("debug_login_to_invalid_request")
            if (rememberLogin) {
                logout()
            }
            if (authorizationType == AuthorizationType.GOOGLE) {
                GoogleClientManager.logout()
            }
            AppLogger.logException(exception)
            handleLoginFailure()
        } catch (exception: DataNotAvailableException) {
            // Handled the same way as an invalid request, but recorded under its own debug event.
            StatisticsFacade.newEventBuilder().disableAmplitude().logEvent("debug_login_to_data_not_available")
            if (rememberLogin) {
                logout()
            }
            if (authorizationType == AuthorizationType.GOOGLE) {
                GoogleClientManager.logout()
            }
            AppLogger.logException(exception)
            handleLoginFailure()
        } catch (exception: Exception) {
            // Any other error clears a saved credential, logs the error and reports failure.
            StatisticsFacade.newEventBuilder().disableAmplitude().logEvent("debug_login_to_exception")
            if (rememberLogin) {
                logout()
            }
            exception.printStackTrace()
            AppLogger.logException(exception)

            handleLoginFailure()
        }

        // Runs after the success path and after every catch branch, including the fallback paths
        // that waited on authorize().
        loading.value = false
    }

    /**
     * If loading fails, an empty IntroReviewContentsResponse is posted instead of null, so
     * observers get a value either way.
     */
    fun loadIntroReviewContents() = viewModelScope.launch(Dispatchers.Main) {
        try {
            val introContents =
                withContext(
                    context = Dispatchers.IO,
                    block = {
                        introRepository.getIntroReviewContents()
                    }
                )
            introReviewEvent.value = introContents
        } catch (exception: Exception) {
            exception.printStackTrace()
            introReviewEvent.value = IntroReviewContentsResponse()
        }
    }

}
