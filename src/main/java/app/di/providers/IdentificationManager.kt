/*
 * Runs sign-in in two stages: a repository authorize or login call, then a gateway login that
 * fetches the gateway response and refreshes region, purchases, API keys, features, invitation,
 * device and push registration. authorize and loginWithCredentials are the explicit entry points,
 * while autoLogin runs only the gateway stage off the main thread and reports through a callback.
 * The only state kept between calls is the justAuthorized flag and authorizedAt timestamp.
 * authorize sets them and the next gateway fetch reads them, so authorize must come before
 * completeGatewayLogin for that fetch to see a fresh authorization.
 */
package app.di.providers

import app.statistics.StatisticsFacade
import app.authorization.AuthorizationRepository2
import app.common.util.FacebookPermissions
import app.feature.FeatureRepository
import app.logging.AppLogger
import app.notification.model.NotificationRepository
import app.purchase.PurchaseRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.jallelor.cupist.GlamApp
import com.jallelor.cupist.authorization.data.request.AuthorizationRequest
import com.jallelor.cupist.authorization.data.request.LoginRequest
import com.jallelor.cupist.data.source.authorization.AuthorizationDataSource
import com.jallelor.cupist.authorization.identification.exception.AuthorizeException
import com.jallelor.cupist.authorization.identification.exception.DataNotAvailableException
import com.jallelor.cupist.authorization.identification.exception.LoginException
import com.jallelor.cupist.config.data.source.ConfigDataSource
import com.jallelor.cupist.data.model.glam.response.GatewayResponse
import com.jallelor.cupist.data.source.login.GatewayLoadDataCallBack
import com.jallelor.cupist.data.source.user.UserDataSource
import com.jallelor.cupist.gateway.exception.GatewayException
import com.jallelor.cupist.gateway.exception.UserBlockException
import com.jallelor.cupist.gateway.exception.UserFakeException
import com.jallelor.cupist.gateway.exception.UserOutException
import com.jallelor.cupist.iplocation.data.CurrentRegion

class IdentificationManager(
    private val identificationRepository: AuthorizationRepository2,
    private val configRepository: ConfigDataSource,
    private val userRepository: UserDataSource,
    private val notificationRepository: NotificationRepository,
    private val featureRepository: FeatureRepository,
    private val authorizationRepository: AuthorizationDataSource,
    private val purchaseRepository: PurchaseRepository
) {
    /**
     * True only between a successful authorize and the next gateway fetch, which clears it, so
     * each authorization is reported as fresh at most once.
     */
    private var justAuthorized: Boolean = false
    /**
     * Milliseconds of the last successful authorize, or 0 before any. Unlike the flag it is never
     * reset, so later fetches still receive the last value.
     */
    private var authorizedAt: Long = 0L

    @Throws(DataNotAvailableException::class, AuthorizeException::class)
    fun authorize(
        identification: String,
        password: String,
        authType: String,
        deviceId: String,
        ipApiResponse: Map<String, Any>?,
        phoneVerificationId: Int?
    ) {
        val request = AuthorizationRequest(
            identification = identification,
            password = password,
            authorizationType = authType,
            deviceId = deviceId,
            ipApiResponse = ipApiResponse,
            phoneVerificationId = phoneVerificationId
        )

        identificationRepository.authorize(request)
        // Set only after the repository call returns, so an authorize that throws leaves the flag
        // and the timestamp unchanged.
        justAuthorized = true
        authorizedAt = System.currentTimeMillis()
    }

    @Throws(DataNotAvailableException::class, GatewayException::class)
    fun completeGatewayLogin(currentRegion: CurrentRegion): GatewayResponse {
        // First, save the region
        try {
            identificationRepository.updateRegion(currentRegion)
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
        }

        // Fetch gateway response
        val gatewayResponse = identificationRepository.fetchGateway(consumeJustAuthorized(), authorizedAt)

        // Update payments
        try {
            // Reached only if fetchGateway returned, because a gateway exception propagates before
            // any refresh step runs. Each step below that sits in a try is logged and skipped on
            // failure.
            purchaseRepository.reloadProductIds()
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
        }

        // Update API keys
        try {
            configRepository.requestApiKeys()
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
        }

        try {
            // Both feature calls share one try, so if applyGatewayResponse throws, loadTestGroups
            // is skipped.
            featureRepository.applyGatewayResponse(gatewayResponse)
            featureRepository.loadTestGroups()
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
        }

        // Check if Facebook token needs renewal
        val renewFacebookToken = gatewayResponse.data.renew_facebook_token
        // This call is outside any try, so an exception from it ends the login before the
        // invitation, device and push steps run.
        if (renewFacebookToken) {
            FacebookPermissions.requestMe("id, name", null)
        }

        // The invitation code is sent only when the gateway reports was_recommand as false.
        if (!gatewayResponse.data.was_recommand) {
            try {
                identificationRepository.sendInvitationCode()
            } catch (e: Exception) {
                e.printStackTrace()
                AppLogger.logException(e)
            }
        }

        // Not wrapped in a try, so a failing device registration reaches the caller after the
        // earlier steps have already taken effect.
        identificationRepository.registerDevice(authorizationRepository.deviceId, authorizationRepository.deviceIdEncoding)

        try {
            notificationRepository.registerPushInfo()
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
        }

        return gatewayResponse
    }

    /**
     * Read-and-clear: two calls after one authorize return true and then false.
     * completeGatewayLogin evaluates it as an argument before fetchGateway runs, so the flag is
     * cleared even when that fetch throws.
     */
    fun consumeJustAuthorized(): Boolean {
        val justAuthorizedValue = justAuthorized
        justAuthorized = false
        return justAuthorizedValue
    }

    @Throws(DataNotAvailableException::class, LoginException::class, GatewayException::class)
    fun loginWithCredentials(
        clientId: String,
        clientSecret: String,
        grantType: String,
        identification: String,
        password: String,
        authType: String,
        phoneVerificationId: Int?,
        phoneVerificationCode: String?,
        currentRegion: CurrentRegion
    ): GatewayResponse {
        // First, log in with the given credentials
        val tokenRequest = LoginRequest(
            clientId = clientId,
            clientSecret = clientSecret,
            grantType = grantType,
            identification = identification,
            password = password,
            authType = authType,
            phoneVerificationId = phoneVerificationId,
            phoneVerificationCode = phoneVerificationCode
        )

        // If login throws, the gateway login never starts and the exception reaches the caller.
        identificationRepository.login(tokenRequest)

        // Then complete the gateway login
        return completeGatewayLogin(currentRegion)
    }

    /**
     * The region lookup and gateway login run on Dispatchers.IO, while the statistics events and
     * callbacks run on the main dispatcher. An exception thrown by onDataLoaded itself is caught
     * by the last handler, which then also calls onDataNotAvailable.
     */
    fun autoLogin(callback: GatewayLoadDataCallBack<GatewayResponse>) {
        // Handle the suspend function on the main thread
        CoroutineScope(Dispatchers.Main).launch {
            // Log login start
            StatisticsFacade.logEvent("debug_auto_login_start")

            // Get current region
            val currentRegion = try {
                // A null at any step, meaning no app, no data source or no region, falls back to a
                // default CurrentRegion, and so does an exception. The gateway login therefore
                // always gets a region.
                withContext(Dispatchers.IO) {
                    // Get region from GlamApp
                    GlamApp.get()?.ipLocationDataSource?.getCurrentRegion()
                } ?: CurrentRegion()
            } catch (e: Exception) {
                e.printStackTrace()
                AppLogger.logException(e)
                CurrentRegion()
            }

            // The user-out, block and fake exceptions are caught before the general Exception
            // handler. If that handler came first, it would send them to onDataNotAvailable as
            // well.
            try {
                // Complete the gateway login
                val gatewayResponse = withContext(Dispatchers.IO) {
                    completeGatewayLogin(currentRegion)
                }

                // Handle success
                StatisticsFacade.logEvent("debug_auto_login_to_success")
                callback.onDataLoaded(gatewayResponse)

            } catch (e: UserOutException) {
                // Handle user out
                StatisticsFacade.logEvent("debug_auto_login_to_user_out")
                callback.onUserOutException(e.gatewayResponse)

            } catch (e: UserBlockException) {
                // Handle user block
                StatisticsFacade.logEvent("debug_auto_login_to_user_block")
                callback.onUserBlockException(e.gatewayResponse)

            } catch (e: UserFakeException) {
                // Handle user fake/verification needed
                StatisticsFacade.logEvent("debug_auto_login_to_user_fake")
                callback.onUserNeedVerificationException(e.gatewayResponse)

            } catch (e: DataNotAvailableException) {
                // Handle data not available
                StatisticsFacade.logEvent("debug_auto_login_to_data_not_available")
                callback.onDataNotAvailable()

            } catch (e: Exception) {
                // Handle general exception
                StatisticsFacade.logEvent("debug_auto_login_to_exception")
                e.printStackTrace()
                AppLogger.logException(e)
                // Any other exception is logged and then reported the same way as missing data.
                callback.onDataNotAvailable()
            }
        }
    }
}
