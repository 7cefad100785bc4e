/*
 * Stand-in for Xiaomi's GetApps install-referrer client (com.miui.referrer:homereferrer, not served by Maven
 * Central), which AppsFlyer's SDK loads in its init: the members AppsFlyer calls. The referrer is read from the
 * GetApps store app; where that app is not installed the connection answers SERVICE_UNAVAILABLE, and where it is,
 * FEATURE_NOT_SUPPORTED (this stand-in does not speak the store's service protocol). No referrer is ever returned.
 */
package com.miui.referrer.api

import android.content.Context
import android.content.pm.PackageManager

interface GetAppsReferrerStateListener {
    fun onGetAppsReferrerSetupFinished(responseCode: Int)
    fun onGetAppsServiceDisconnected()
}

class GetAppsReferrerDetails(
    val installReferrer: String?,
    val installVersion: String?,
    val referrerClickTimestampSeconds: Long,
    val installBeginTimestampSeconds: Long,
    val referrerClickTimestampServerSeconds: Long,
    val installBeginTimestampServerSeconds: Long
)

class GetAppsReferrerClient private constructor(private val context: Context) {
    /**
     * Always false, as no service is ever bound; the real client reports true once a connection
     * has been set up.
     */
    fun isReady(): Boolean = false

    fun startConnection(listener: GetAppsReferrerStateListener) {
        val installed = try {
            context.packageManager.getPackageInfo(STORE_PACKAGE, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
        listener.onGetAppsReferrerSetupFinished(if (installed) FEATURE_NOT_SUPPORTED else SERVICE_UNAVAILABLE)
    }

    fun endConnection() {
    }

    fun getInstallReferrer(): GetAppsReferrerDetails =
        throw IllegalStateException("Service not connected. Please start a connection before using the service.")

    class Builder(private val context: Context) {
        fun build(): GetAppsReferrerClient = GetAppsReferrerClient(context)
    }

    companion object {
        private const val STORE_PACKAGE = "com.xiaomi.mipicks"
        private const val SERVICE_UNAVAILABLE = 1
        private const val FEATURE_NOT_SUPPORTED = 2

        fun newBuilder(context: Context): Builder = Builder(context)
    }
}
