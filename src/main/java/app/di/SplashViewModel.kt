/*
 * Drives the splash screen's startup decision. Once the splash ends, it fetches the app
 * parameters, then checks for a forced update and for a stored access token, and then requests the
 * gateway either through auto login or directly. Each outcome is posted to screenEvent as a
 * ScreenType paired with an optional payload. startNavigate takes such a pair and turns it into
 * one of the per-screen single events. A blocked user needs a second request for block messages
 * before BlockScreen is posted, and failures fall back to an error popup or the login event.
 */
package app.di

import android.content.res.Resources
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.providers.IdentificationManager
import app.feature.FeatureRepository
import app.livedata.SingleLiveEvent
import app.logging.AppLogger
import app.screen.ScreenType
import app.statistics.LoadingTimeTracker
import com.jallelor.cupist.R
import com.jallelor.cupist.config.data.response.AppParameterResponse
import com.jallelor.cupist.config.data.source.ConfigDataSource
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.model.glam.response.GatewayResponse
import com.jallelor.cupist.data.model.glam.response.MessageResponse
import com.jallelor.cupist.data.source.LoadDataCallBack
import com.jallelor.cupist.data.source.login.GatewayLoadDataCallBack
import com.jallelor.cupist.data.source.login.LoginDataSource
import com.jallelor.cupist.data.source.service.ServiceDataSource
import com.jallelor.cupist.data.source.user.UserDataSource
import com.jallelor.cupist.data.types.ErrorType
import com.jallelor.cupist.data.types.InduceUpdateType
import com.jallelor.cupist.data.types.MessageType
import com.jallelor.cupist.message.data.MessageContext
import com.jallelor.cupist.statistics.data.StatisticsScreen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashViewModel(
    private val resources: Resources,
    private val loginRepository: LoginDataSource,
    private val serviceRepository: ServiceDataSource,
    private val userRepository: UserDataSource,
    private val configRepository: ConfigDataSource,
    private val prefManager: PrefManager,
    private val featureRepository: FeatureRepository,
    private val identificationManager: IdentificationManager
) : ViewModel() {

    /**
     * Sent through sendNull when the app parameters demand a forced update, and the startup flow
     * stops after it.
     */
    val forceUpdateEvent = SingleLiveEvent<Unit>()
    /**
     * The payload is the network error title and subtitle, set only when the parameter step
     * throws.
     */
    val errorPopupEvent = SingleLiveEvent<Pair<String, String>>()

    val loginScreenEvent = SingleLiveEvent<Unit>()
    val blockListEvent = SingleLiveEvent<ArrayList<MessageContext>>()
    val verificationScreenEvent = SingleLiveEvent<Unit>()
    val outScreenEvent = SingleLiveEvent<Unit>()

    val gatewayEvent = SingleLiveEvent<GatewayResponse>()

    /**
     * Every outcome of the parameter, gateway and block-message steps lands here. The payload is a
     * GatewayResponse for Gateway, a message list for BlockScreen, and null for every other
     * screen.
     */
    val screenEvent = SingleLiveEvent<Pair<ScreenType, Any?>>()

    /**
     * Builds the list for the block screen. Only a BLOCK-typed response adds entries. Any other
     * type gives an empty list, and a failed request also posts BlockScreen with an empty list.
     */
    private fun loadBlockedMessages() {
        userRepository.getMessage(object : LoadDataCallBack<MessageResponse> {
            override fun onDataLoaded(data: MessageResponse?) {
                // If the response or its type is null, no screen event is posted and the startup
                // flow ends here.
                data?.let { messageResponse ->
                    messageResponse.type?.let { type ->
                        val list = ArrayList<MessageContext>()

                        // block user
                        if (type == MessageType.BLOCK) {
                            // Two message details, for example, give two MessageContext entries in
                            // the same order.
                            for (messageDetail in messageResponse.message_details) {
                                val messageContext = messageDetail.context
                                val messageDesc = messageDetail.context_desc

                                list.add(
                                    MessageContext(
                                        messageContext,
                                        messageDesc
                                    )
                                )
                            }
                        }

                        screenEvent.value = ScreenType.BlockScreen to list
                    }
                }
            }

            override fun onDataNotAvailable(error: ErrorType) {
                val list = ArrayList<MessageContext>()
                screenEvent.value = ScreenType.BlockScreen to list
            }
        })
    }

    /**
     * Starts the splash-to-gateway timer before any request, so the measured time covers
     * parameters, login and gateway. It is finished only on a successful gateway response.
     */
    fun onSplashFinished() {
        LoadingTimeTracker.markLoadingStart(StatisticsScreen.PassFromSplashToGateway)

        updateAppParameters()
    }

    /**
     * Runs on Main so events can be set through value, while only the request moves to IO. The
     * order of checks is forced update, then token, then gateway.
     */
    private fun updateAppParameters() = viewModelScope.launch(Dispatchers.Main) {
        try {
            val responseResult = withContext(Dispatchers.IO) {
                configRepository.requestAppParameters()
            }

            // A null result is replaced by a default response instead of counting as an error, so
            // the flow goes on to the update and token checks.
            val response = responseResult ?: AppParameterResponse()

            if (response.data.induceUpdateType == InduceUpdateType.FORCE) {
                forceUpdateEvent.sendNull()
                return@launch
            }

            // An empty or missing stored access token skips the gateway entirely and posts the
            // login screen.
            val strAppAccessToken = prefManager.getString(PrefManager.KEY.STR_APP_ACCESS_TOKEN)
            if (TextUtils.isEmpty(strAppAccessToken)) {
                screenEvent.value = ScreenType.LoginScreen to null
                return@launch
            }

            loadGateway()
        } catch (e: Exception) {
            e.printStackTrace()

            AppLogger.logException(e)

            val uiTitle = resources.getString(R.string.popup_network_error_title)
            val uiSubTitle = resources.getString(R.string.popup_network_error_subtitle)
            errorPopupEvent.value = uiTitle to uiSubTitle
        }
    }

    /**
     * Both login paths report through the one callback, so they reach the same screens.
     */
    private fun loadGateway() = viewModelScope.launch(Dispatchers.Main) {
        // Called before the gateway request with a null argument, and its result is not used here.
        serviceRepository.getServerTime(null)

        val callBack = object : GatewayLoadDataCallBack<GatewayResponse> {
            override fun onDataLoaded(data: GatewayResponse) {
                LoadingTimeTracker.reportLoadingFinished(StatisticsScreen.PassFromSplashToGateway)
                screenEvent.value = ScreenType.Gateway to data
            }

            override fun onDataNotAvailable() {
                screenEvent.value = ScreenType.LoginScreen to null
            }

            override fun onUserBlockException(gatewayResponse: GatewayResponse?) {
                loadBlockedMessages()
            }

            override fun onUserNeedVerificationException(gatewayResponse: GatewayResponse) {
                screenEvent.value = ScreenType.VerificationScreen to null
            }

            override fun onUserOutException(gatewayResponse: GatewayResponse) {
                screenEvent.value = ScreenType.OutScreen to null
            }
        }

        try {
            // With the new login enabled, autoLogin runs on IO with the shared callback. Otherwise
            // the plain gateway request is used.
            if (featureRepository.isNewLoginEnabled()) {
                withContext(Dispatchers.IO) {
                    identificationManager.autoLogin(callBack)
                }
            } else {
                requestGateway(callBack)
            }
        } catch (e: Exception) {
            e.printStackTrace()

            AppLogger.logException(e)

            requestGateway(callBack)
        }
    }

    /**
     * Starts its own IO coroutine and returns at once, so results arrive only through the
     * callback.
     */
    private fun requestGateway(callback: GatewayLoadDataCallBack<GatewayResponse>) =
        viewModelScope.launch(Dispatchers.IO) {
            loginRepository.gateway(callback)
        }

    /**
     * Dispatches a screenEvent pair to its per-screen event. A Gateway or BlockScreen pair with a
     * null payload sends nothing.
     */
    fun startNavigate(data: Pair<ScreenType, Any?>) = viewModelScope.launch(Dispatchers.Main) {
        try {
            when (data.first) {
                ScreenType.Gateway -> {
                    data.second?.let {
                        // A payload of another type throws ClassCastException here, which the
                        // catch below turns into the login event.
                        gatewayEvent.value = it as GatewayResponse
                    }
                }

                ScreenType.LoginScreen -> {
                    loginScreenEvent.sendNull()
                }

                ScreenType.BlockScreen -> {
                    data.second?.let {
                        // The list cast is unchecked for the element type, so wrong elements would
                        // not fail at this point.
                        @Suppress("UNCHECKED_CAST")
                        blockListEvent.value = it as ArrayList<MessageContext>
                    }
                }

                ScreenType.VerificationScreen -> {
                    verificationScreenEvent.sendNull()
                }

                ScreenType.OutScreen -> {
                    outScreenEvent.sendNull()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()

            AppLogger.logException(e)
            loginScreenEvent.sendNull()
        }
    }
}
