/*
 * Implements the authorization repository over synchronous Retrofit calls, each made with
 * execute() on the calling thread. Failed replies share one pattern: the error body is parsed with
 * Gson into ErrorCodeResponse, initialize() is run on it, and its error type (UNDEFINED when there
 * is no body or no type) is mapped to a specific exception, falling back to
 * DataNotAvailableException. Successful replies feed PrefManager, the statistics callback and
 * StatisticsFacade. fetchGateway also stores the hashed user id, and login wipes the local
 * database after storing the token.
 */
package app.authorization

import android.os.Build
import android.text.TextUtils
import androidx.core.os.bundleOf
import app.auth.api.AuthApi
import app.common.util.DigitUtil
import app.statistics.StatisticsFacade
import app.login2.AuthorizationApi
import com.jallelor.cupist.authorization.data.remote.AccessTokenResponse
import com.jallelor.cupist.authorization.data.request.AuthorizationRequest
import com.jallelor.cupist.authorization.data.request.LoginRequest
import com.jallelor.cupist.authorization.data.response.AuthorizationResponse
import com.jallelor.cupist.authorization.identification.data.remote.AddAuthorizationRequest
import com.jallelor.cupist.authorization.identification.data.remote.ValidationData
import com.jallelor.cupist.data.model.glam.request.ValidationFacebookRequest
import com.jallelor.cupist.authorization.identification.data.remote.ValidationResponse
import com.jallelor.cupist.authorization.identification.exception.DataNotAvailableException
import com.jallelor.cupist.authorization.identification.exception.DeviceDuplicateException
import com.jallelor.cupist.authorization.identification.exception.DuplicateException
import com.jallelor.cupist.authorization.identification.exception.FacebookBlockException
import com.jallelor.cupist.authorization.identification.exception.InvalidCredentialException
import com.jallelor.cupist.authorization.identification.exception.InvalidRequestException
import com.jallelor.cupist.authorization.identification.exception.PhoneNumberBlockException
import com.jallelor.cupist.data.DataManager
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.model.glam.response.ErrorCodeResponse
import com.jallelor.cupist.data.model.glam.response.GatewayResponse
import com.jallelor.cupist.data.remote.api.glam.GlamApiGateway
import com.jallelor.cupist.data.types.AuthorizationType
import com.jallelor.cupist.data.types.ErrorType
import com.jallelor.cupist.database.GlamDatabase
import com.jallelor.cupist.gateway.exception.UserBlockException
import com.jallelor.cupist.gateway.exception.UserFakeException
import com.jallelor.cupist.gateway.exception.UserOutException
import com.jallelor.cupist.iplocation.data.CurrentRegion
import com.jallelor.cupist.statistics.data.StatisticsCallback
import com.jallelor.cupist.statistics.data.StatisticsConversion
import com.jallelor.cupist.user.data.remote.UserApi
import com.jallelor.cupist.user.data.response.HashIdResponse
import com.google.gson.GsonBuilder
import java.io.IOException
import retrofit2.Response

/**
 * Takes two API clients for identification and authorization, a legacy gateway client and a user
 * client, plus the stores and loggers it writes to.
 */
class DefaultAuthorizationRepository(
    private val identificationApi: AuthApi,
    private val authorizationApi: AuthorizationApi,
    private val legacyGatewayApi: GlamApiGateway,
    private val userApi: UserApi,
    private val statisticsRepository: StatisticsCallback,
    private val glamDatabase: GlamDatabase,
    private val dataManager: DataManager,
    private val prefManager: PrefManager
) : AuthorizationRepository2 {

    /**
     * One Gson instance, reused to parse every error body below.
     */
    private val gson = GsonBuilder().create()

    @Throws(IOException::class)
    override fun sendInvitationCode() {
        val invitationCode = prefManager.getString(PrefManager.KEY.STR_INVITATION_CODE)
        // With no stored invitation code there is nothing to send, so the method returns without
        // any network call.
        if (TextUtils.isEmpty(invitationCode)) return
        // The code is removed before the request, so it is sent at most once; if the call throws,
        // it is not restored.
        prefManager.remove(PrefManager.KEY.STR_INVITATION_CODE)
        // The response is ignored, but an IOException from execute() propagates to the caller.
        identificationApi.recommendWithHashId(invitationCode).execute()
    }

    override fun validateDevice(identification: String): Pair<Boolean, List<ValidationData>> {
        // A non-2xx status yields a null body, which is handled the same way as an empty result.
        val response: ValidationResponse? =
            identificationApi.validateDevice(identification).execute().body() as ValidationResponse?
        return if (response != null) {
            val validationData = response.authorizations
            // The first value is true when there are no existing authorizations. For example, a
            // null or empty list gives (true, []), and one entry gives (false, [entry]).
            Pair(validationData == null || validationData.isEmpty(), validationData ?: ArrayList())
        } else {
            // With no body at all, the result is also true with an empty list.
            Pair(true, ArrayList())
        }
    }

    /**
     * Only the HTTP status decides the result: any 2xx reply returns true whatever its body, and
     * exceptions from execute() are not caught.
     */
    override fun addAuthorization(
        type: String,
        identification: String,
        phoneVerificationId: Int
    ): Boolean = identificationApi.addAuthorization(
        AddAuthorizationRequest(
            authorizationType = type,
            targetId = identification,
            phoneVerificationId = phoneVerificationId
        )
    ).execute().isSuccessful

    override fun validateFacebook(identification: String, ipApiResponse: Map<String, Any>): Int {
        val respose = identificationApi.validateFacebook(
            ValidationFacebookRequest(
                identification,
                ipApiResponse
            )
        ).execute()
        // On failure, FACEBOOK_BLOCK becomes FacebookBlockException, and every other error type,
        // including UNDEFINED, becomes DataNotAvailableException.
        if (!respose.isSuccessful) {
            // The error body is read once here. initialize() runs before the error field is read,
            // and a missing body or null error field falls back to ErrorType.UNDEFINED.
            val error = if (respose.errorBody() != null) gson.fromJson(
                respose.errorBody()!!.string(),
                ErrorCodeResponse::class.java
            ).apply { initialize() }.error ?: ErrorType.UNDEFINED else ErrorType.UNDEFINED
            when (error) {
                ErrorType.FACEBOOK_BLOCK -> throw FacebookBlockException()
                else -> throw DataNotAvailableException(error)
            }
        } else {
            val data = respose.body()
            // A 2xx reply with no body yields 0 rather than an exception.
            return data?.minimum_friend_count ?: 0
        }
    }

    override fun authorize(authorizationRequest: AuthorizationRequest): AuthorizationResponse {
        val respose = authorizationApi.authorize(authorizationRequest).execute()
        if (!respose.isSuccessful) {
            val error = if (respose.errorBody() != null) gson.fromJson(
                respose.errorBody()!!.string(),
                ErrorCodeResponse::class.java
            ).apply { initialize() }.error ?: ErrorType.UNDEFINED else ErrorType.UNDEFINED
            // DUPLICATE and PHONE_NUMBER_DUPLICATE both throw DuplicateException carrying the
            // whole request, while a phone block carries only the identification.
            when (error) {
                ErrorType.DUPLICATE -> throw DuplicateException(authorizationRequest)
                ErrorType.PHONE_NUMBER_DUPLICATE -> throw DuplicateException(authorizationRequest)
                ErrorType.PHONE_NUMBER_BLOCK -> throw PhoneNumberBlockException(authorizationRequest.identification)
                ErrorType.FACEBOOK_BLOCK -> throw FacebookBlockException()
                else -> throw DataNotAvailableException(error)
            }
        } else {
            // A 2xx reply without a body is still treated as a failure here.
            val data = respose.body() ?: throw DataNotAvailableException(ErrorType.UNDEFINED)
            // A non-empty authorizations list in a successful reply is thrown as
            // DeviceDuplicateException carrying that list. The account-type property below is
            // therefore set only when the list is empty.
            if (!data.authorizations.isEmpty()) throw DeviceDuplicateException(data.authorizations)
            // Phone sign-ups are reported under the same account type as email sign-ups
            StatisticsFacade.setCustomProperty(
                "initial_account_type",
                when (authorizationRequest.authorizationType) {
                    AuthorizationType.PHONE.code -> "email"
                    AuthorizationType.EMAIL.code -> "email"
                    AuthorizationType.FACEBOOK.code -> "facebook"
                    // Any other type code sets the property to an empty string.
                    AuthorizationType.GOOGLE.code -> "google"
                    else -> ""
                }
            )
            return data
        }
    }

    /**
     * The reply is discarded and the function returns Unit, so HTTP error statuses pass silently;
     * only an IOException from execute() reaches the caller.
     */
    @Throws(IOException::class)
    override fun updateRegion(currentRegion: CurrentRegion) = identificationApi.updateCurrentRegion(
        region = currentRegion.region,
        timezone = currentRegion.timezone
    ).execute().let { _ -> Unit }

    override fun fetchGateway(isReadyPostCreationTracking: Boolean, trackingTime: Long): GatewayResponse {
        val response: Response<GatewayResponse?> = legacyGatewayApi.gateway().execute()
        val gatewayResponse: GatewayResponse?
        if (response.isSuccessful) {
            gatewayResponse = response.body()
        } else {
            // A non-2xx reply always throws, carrying the parsed error type.
            val errorBody = if (response.errorBody() != null) gson.fromJson(
                response.errorBody()!!.string(),
                ErrorCodeResponse::class.java
            ).apply { initialize() }.error ?: ErrorType.UNDEFINED else ErrorType.UNDEFINED
            throw DataNotAvailableException(errorBody)
        }

        // A 2xx reply with an empty body is treated as unavailable data.
        if (gatewayResponse == null) {
            throw DataNotAvailableException(ErrorType.UNDEFINED)
        } else {
            // initialize() runs before anything below reads the response.
            gatewayResponse.initialize()
            // The hashed id comes from a second call. A failed or empty reply is skipped without
            // error, but an IOException here aborts the method before preferences are updated.
            val hashIdResponse =
                userApi.getHashId().execute().body() as HashIdResponse?
            hashIdResponse?.hashedId?.let {
                prefManager.putString(PrefManager.KEY.STR_USER_HASH_ID, it)
            }
            // Preferences and statistics are updated before the user-state checks, so they are
            // recorded even for a user who is out, blocked or fake.
            prefManager.update(gatewayResponse)
            statisticsRepository.logGatewayResponse(gatewayResponse)
            statisticsRepository.logGatewayFailure(gatewayResponse)

            // Account-creation tracking fires only when the caller passes true. debug_duration is
            // the elapsed time since trackingTime; for example, trackingTime 1000 with a current
            // time of 4500 gives 3500 ms.
            if (isReadyPostCreationTracking) {
                statisticsRepository.logConversion(StatisticsConversion.AccountCreation)
                StatisticsFacade.logEventWithBundle(
                    "account_creation",
                    bundleOf(
                        "account_type" to prefManager.getString(PrefManager.KEY.STR_JOIN_METHOD),
                        "debug_module" to "new",
                        "debug_duration" to System.currentTimeMillis() - trackingTime
                    )
                )
            }
            // These checks run in order, so a user who is both out and blocked raises
            // UserOutException. Each exception carries the full response.
            if (gatewayResponse.data.user.is_out) throw UserOutException(gatewayResponse)
            if (gatewayResponse.data.user.is_block) throw UserBlockException(gatewayResponse)
            if (gatewayResponse.data.user.is_fake) throw UserFakeException(gatewayResponse)
            return gatewayResponse
        }
    }

    override fun login(loginRequest: LoginRequest) {
        val respose: Response<AccessTokenResponse?> = authorizationApi.login(loginRequest).execute()
        val accessTokenResponse: AccessTokenResponse?
        if (respose.isSuccessful) {
            accessTokenResponse = respose.body()
        } else {
            val error = if (respose.errorBody() != null) gson.fromJson(
                respose.errorBody()!!.string(),
                ErrorCodeResponse::class.java
            ).apply { initialize() }.error ?: ErrorType.UNDEFINED else ErrorType.UNDEFINED
            // INVALID_CREDENTIALS and INVALID_REQUEST get their own exceptions carrying the
            // request; anything else becomes DataNotAvailableException.
            when (error) {
                ErrorType.INVALID_CREDENTIALS -> throw InvalidCredentialException(loginRequest)
                ErrorType.INVALID_REQUEST -> throw InvalidRequestException(loginRequest)
                else -> throw DataNotAvailableException(error)
            }
        }

        // A 2xx reply with no token stores an empty string in the token's place.
        prefManager.putString(PrefManager.KEY.STR_APP_ACCESS_TOKEN, accessTokenResponse?.accessToken ?: "")
        // The local database is cleared only after the token is saved, and only on success, since
        // every failure path throws first.
        glamDatabase.clearAllData()
    }

    override fun registerDevice(deviceId: String, deviceIdEncoding: String) {
        // The device is described by a fixed os value, the Android model name and the app's
        // version code, with 0 used when package info is unavailable.
        val response = authorizationApi.registerDevice(
            deviceToken = deviceId,
            deviceTokenId = deviceIdEncoding,
            os = "A",
            model = Build.MODEL,
            buildVersionCode = DigitUtil.getPackageInfo()?.versionCode ?: 0
        ).execute()
        // Success returns nothing; any non-2xx reply throws DataNotAvailableException with the
        // parsed error type.
        if (response.isSuccessful) return
        else {
            val error = if (response.errorBody() != null) gson.fromJson(
                response.errorBody()!!.string(),
                ErrorCodeResponse::class.java
            ).apply { initialize() }.error ?: ErrorType.UNDEFINED else ErrorType.UNDEFINED
            throw DataNotAvailableException(error)
        }
    }

    override fun isIdentificationRegistered(identification: String): Boolean {
        // Calls validateEmail and returns true only when a body exists and lists at least one
        // authorization. A failed status, null list or empty list yields false.
        val response: ValidationResponse? =
            identificationApi.validateEmail(identification).execute().body() as ValidationResponse?
        return response != null && response.authorizations != null && response.authorizations.isNotEmpty()
    }
}
