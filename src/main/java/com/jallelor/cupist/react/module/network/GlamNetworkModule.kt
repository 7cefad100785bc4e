/*
 * Exposes the app's base URL, storage URL and request headers to React Native JavaScript under the
 * module name "GlamNetwork", and also offers an asynchronous access-token refresh. The three
 * getters are blocking synchronous methods, so JavaScript gets the value directly while its thread
 * waits. refreshAccessToken works on an IO coroutine and settles the JavaScript promise either
 * with a fresh header map or with a rejection.
 */
package com.jallelor.cupist.react.module.network

import com.jallelor.cupist.constant.data.source.ConstantDataSource
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.remote.GlamHeader
import com.jallelor.cupist.data.source.login.LoginRepository
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GlamNetworkModule(
    val context: ReactApplicationContext,
    val constantRepository: ConstantDataSource
) : ReactContextBaseJavaModule(context) {

    override fun getName(): String = "GlamNetwork"

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun getBaseUrl(): String {
        return constantRepository.appBaseUrl
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun getStorageUrl(): String {
        return constantRepository.storageBaseUrl
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun getHeader(): WritableMap {
        // Each header entry is copied into a bridge WritableMap as a string, because that is the
        // type returned to JavaScript.
        val header = GlamHeader.getHeader()
        val map = Arguments.createMap()
        for (key in header.keys) {
            map.putString(key, header[key])
        }
        return map
    }

    @ReactMethod
    fun refreshAccessToken(promise: Promise) {
        // Runs off the calling thread on the IO dispatcher, and the promise is resolved or
        // rejected from inside this coroutine.
        CoroutineScope(Dispatchers.IO).launch {
            // A refresh is only attempted when an access token is stored
            if(PrefManager.getInstance().getString(PrefManager.KEY.STR_APP_ACCESS_TOKEN).isNotEmpty()
                && LoginRepository.getInstance().refreshToken()) {
                // The header is built only after refreshToken has returned true.
                val header = GlamHeader.getHeader()
                val map = Arguments.createMap()
                for (key in header.keys) {
                    map.putString(key, header[key])
                }
                promise.resolve(map)
            } else {
                // Both an empty stored token and a failed refresh land here with the same message.
                // Because of short-circuiting, refreshToken is never called when no token is
                // stored.
                promise.reject(RuntimeException("Token Refresh Failed"))
            }
        }
    }
}
