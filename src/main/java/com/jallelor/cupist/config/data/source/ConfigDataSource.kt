/*
 * Declares fetching of API keys and app parameters, each in a blocking form returning the response
 * or null and in a callback form, plus reading back a stored SendBird app id.
 */
package com.jallelor.cupist.config.data.source

import com.jallelor.cupist.config.data.response.ApiKeyResponse
import com.jallelor.cupist.config.data.response.AppParameterResponse
import com.jallelor.cupist.data.source.LoadDataCallBack
import com.jallelor.cupist.data.source.LoadDataEndCallBack
import java.io.IOException

interface ConfigDataSource {
    @Throws(IOException::class)
    fun requestApiKeys(): ApiKeyResponse?
    fun requestApiKeys(callback: LoadDataEndCallBack<ApiKeyResponse>)
    fun getEncryptedSendBirdAppId(): String

    fun requestAppParameters(): AppParameterResponse?
    fun requestAppParametersAsync(callback: LoadDataCallBack<AppParameterResponse>)
}
