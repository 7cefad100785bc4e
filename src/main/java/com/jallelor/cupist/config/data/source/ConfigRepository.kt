/*
 * Fetches API keys and app parameters through ConfigApi and turns each response into local state.
 * Key requests save the SendBird key in PrefManager, where getEncryptedSendBirdAppId reads it, so
 * that read only reflects a key request that already returned a body. Parameter requests set
 * DataManager's banner flag, may post an update message, then hand the response to
 * FeatureRepository.
 */
package com.jallelor.cupist.config.data.source

import com.jallelor.cupist.R
import com.jallelor.cupist.config.data.response.ApiKeyResponse
import com.jallelor.cupist.config.data.response.AppParameterResponse
import com.jallelor.cupist.data.DataManager
import com.jallelor.cupist.data.eventBus.EventBusUtils
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.model.glam.response.ErrorCodeResponse
import com.jallelor.cupist.data.remote.RemoteCallback
import com.jallelor.cupist.data.source.LoadDataCallBack
import com.jallelor.cupist.data.source.LoadDataEndCallBack
import com.jallelor.cupist.data.types.ErrorType
import com.jallelor.cupist.data.types.InduceUpdateType
import app.base.MessageText
import app.di.data.ConfigApi
import app.feature.FeatureRepository
import app.logging.AppLogger
import retrofit2.Call
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import java.util.Locale

class ConfigRepository(
    val remote: ConfigApi,
    val preferenceManager: PrefManager,
    val dataManager: DataManager,
    val featureRepository: FeatureRepository
) : ConfigDataSource {

    /**
     * Blocks on execute(); an IO failure propagates, and a null body (for instance from an
     * unsuccessful HTTP status) returns null without touching the stored key.
     */
    @Throws(IOException::class)
    override fun requestApiKeys(): ApiKeyResponse? {
        return remote.getApiKeys().execute().body()?.apply {
            preferenceManager.putString(
                PrefManager.KEY.STR_ENCRYPTED_SENDBIRD_API_KEY,
                data.sendbirdApiKey
            )
        }
    }

    /**
     * Blocks the calling thread; requestAppParametersAsync moves it to Dispatchers.IO. A null body
     * skips every side effect below and returns null.
     */
    override fun requestAppParameters(): AppParameterResponse? {
        val language = Locale.getDefault().language
        val country = Locale.getDefault().country
        return remote.getAppParameter("A", 618, language, country).execute().body()?.apply {
            // Only FORCE and BANNER show the banner; NONE and any other type clear it.
            dataManager.showUpdateBanner =
                when (data.induceUpdateType) {
                InduceUpdateType.FORCE -> true
                InduceUpdateType.BANNER -> true
                else -> false
                }

            // Checked separately from the flag, so every non-NONE type, including any that leaves
            // the banner off, posts the update message.
            if(data.induceUpdateType != InduceUpdateType.NONE) {
                EventBusUtils.getFromResumeToPauseEventBus().post(
                    MessageText(R.string.tag_alert_new_version_avaliable)
                )
            }

            featureRepository.applyAppParameters(this)
        }
    }

    override fun requestApiKeys(callback: LoadDataEndCallBack<ApiKeyResponse>) {
        remote.getApiKeys().enqueue(
            RemoteCallback(object : RemoteCallback.RemoteCallbackListener<ApiKeyResponse> {
                override
                fun onSuccess(call: Call<ApiKeyResponse>, response: ApiKeyResponse?) {
                    // The key is stored only for a non-null body, but the callback runs either
                    // way.
                    response?.let {
                        preferenceManager.putString(
                            PrefManager.KEY.STR_ENCRYPTED_SENDBIRD_API_KEY,
                            it.data.sendbirdApiKey
                        )
                    }
                    callback.onDataLoaded(response)
                }

                override
                // Failure, error and exception paths all report null, so callers cannot tell them
                // apart from a success with an empty body.
                fun onFailure(call: Call<ApiKeyResponse>, e: Throwable) {
                    callback.onDataLoaded(null)
                }

                override
                fun onError(response: ErrorCodeResponse) {
                    callback.onDataLoaded(null)
                }

                override
                fun onException(e: Exception) {
                    callback.onDataLoaded(null)
                }
            })
        )
    }

    override
    fun getEncryptedSendBirdAppId(): String {
        return preferenceManager.getString(PrefManager.KEY.STR_ENCRYPTED_SENDBIRD_API_KEY)
    }

    override
    fun requestAppParametersAsync(callback: LoadDataCallBack<AppParameterResponse>) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // A null result becomes an empty AppParameterResponse, so onDataLoaded never
                // receives null; onDataNotAvailable runs only when the request throws.
                callback.onDataLoaded(
                    withContext(Dispatchers.IO) { requestAppParameters() } ?: AppParameterResponse()
                )
            } catch (e: Exception) {
                e.printStackTrace()
                AppLogger.logException(e)
                callback.onDataNotAvailable(ErrorType.UNDEFINED)
            }
        }
    }
}
