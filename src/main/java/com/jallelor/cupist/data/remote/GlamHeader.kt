/*
 * Builds the headers the request interceptor puts on every call: Authorization from ApiManager, a
 * User-Agent naming app version, Android release, device model and installing store,
 * Accept-Language from the default locale, and Keep-Alive. The two overloads compute identical
 * values; one appends them to an OkHttp Headers.Builder, the other returns them as a Map.
 */
package com.jallelor.cupist.data.remote

import android.os.Build
import com.jallelor.cupist.GlamApp
import okhttp3.Headers
import java.util.Locale

object GlamHeader {
    fun getHeader(builder: Headers.Builder): Headers {
        // Stays "unknown" when there is no app reference, no package manager, no recorded
        // installer, or when the lookup throws.
        var storeName = "unknown"
        val token = ApiManager.createGlamHeader()
        val locale = Locale.getDefault()
        val model = Build.MODEL

        try {
            val mActivity = GlamApp.appReference.get()
            if (mActivity != null) {
                val manager = mActivity.packageManager
                if (manager != null) {
                    val name = manager.getInstallerPackageName(mActivity.packageName)
                    if (name != null) {
                        storeName = name
                    }
                }
            }
        } catch (e: Exception) {
            // store name stays "unknown"
        }

        val verName = "4.4.1"
        val verCode = 618

        // add() appends, so a header of the same name already in builder stays alongside the new
        // one. For the default locale en_US, Accept-Language is "en-US;q=1.0"; a locale without a
        // country gives "en-;q=1.0".
        return builder
                .add("Authorization", token)
                .add("User-Agent",
                        "GLAM/$verName (com.jallelor.cupist; build:$verCode; Android ${Build.VERSION.RELEASE}; $model; $storeName)")
                .add("Accept-Language", locale.language + "-" + locale.country + ";q=1.0")
                .add("Connection", "Keep-Alive")
                .build()
    }

    fun getHeader(): Map<String, String> {
        var storeName = "unknown"
        val token = ApiManager.createGlamHeader()
        val locale = Locale.getDefault()
        val model = Build.MODEL

        try {
            val mActivity = GlamApp.appReference.get()
            if (mActivity != null) {
                val manager = mActivity.packageManager
                if (manager != null) {
                    val name = manager.getInstallerPackageName(mActivity.packageName)
                    if (name != null) {
                        storeName = name
                    }
                }
            }
        } catch (e: Exception) {
            // store name stays "unknown"
        }

        val verName = "4.4.1"
        val verCode = 618

        // Being a map, each header name appears exactly once here, unlike the builder overload.
        return mapOf(
                "Authorization" to token,
                "User-Agent" to "GLAM/$verName (com.jallelor.cupist; build:$verCode; Android ${Build.VERSION.RELEASE}; $model; $storeName)",
                "Accept-Language" to locale.language + "-" + locale.country + ";q=1.0",
                "Connection" to "Keep-Alive"
        )
    }
}
