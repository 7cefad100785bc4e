/*
 * Every log variant is turned into a property map and sent through logMapEvent, which checks each
 * destination flag and runs each destination in its own send block. setUserId and resetUser update
 * identity in Firebase and selveDexTracker together. A usage context set through setUsageContext
 * is remembered and added to purchase events until resetUser clears it.
 */
package app.statistics

import android.app.Application
import android.content.Context
import android.os.Bundle
import app.analytics.DfineryBridge
import app.analytics.SelveDexTracker
import app.currency.CurrencyConverter
import app.logging.AppLogger
import com.android.billingclient.api.Purchase
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.jallelor.cupist.data.model.glam.response.GatewayResponse
import com.jallelor.cupist.data.model.glam.response.user.UserResponse
import com.jallelor.cupist.statistics.data.StatisticsUsageType
import org.json.JSONObject
import store.StoreItem

/**
 * Sends events to Firebase Analytics, AppsFlyer and Dfinery ([SelveDexTracker]). The app ships no
 * Amplitude SDK, so the Amplitude flag of an event selects no destination here. A failing
 * destination is logged and does not stop the others.
 */
class StatisticsManagerImpl(
    private val context: Context,
    private val currencyConverter: CurrencyConverter,
    private val selveDexTracker: SelveDexTracker,
) : StatisticsManager {
    private var usageType: StatisticsUsageType? = null
    private var usageSource: String? = null

    /**
     * Looked up once. A failing lookup is logged once and leaves null, so every Firebase call
     * below is then skipped.
     */
    private val firebase: FirebaseAnalytics? by lazy {
        runCatching { FirebaseAnalytics.getInstance(context) }.onFailure { AppLogger.logException(it) }.getOrNull()
    }

    /**
     * Inline, so each block runs in the caller. Only Exception is caught, so Errors still
     * propagate.
     */
    private inline fun send(block: () -> Unit) {
        try {
            block()
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
        }
    }

    override fun initialize(application: Application, userId: String) {
        DfineryBridge.initialize(application, selveDexTracker)
        // An empty id skips identification instead of sending an empty one.
        if (userId.isNotEmpty()) setUserId(userId)
    }

    /** Called with the current and the previous app version when the app was updated. */
    override fun setLogLevel(level: Int, mode: Int) {
        // Both values are passed to trackAppUpdate unchanged.
        selveDexTracker.trackAppUpdate(level, mode)
    }

    /** Events are sent as they are logged; nothing is held back to send here. */
    override fun shutdown() {
    }

    override fun logSimpleEvent(name: String, toAmplitude: Boolean, toFirebase: Boolean, toAppsFlyer: Boolean, toDfinery: Boolean) {
        logMapEvent(name, null, toAmplitude, toFirebase, toAppsFlyer, toDfinery)
    }

    override fun logBundleEvent(name: String, eventProperties: Bundle, toAmplitude: Boolean, toFirebase: Boolean, toAppsFlyer: Boolean, toDfinery: Boolean) {
        logMapEvent(name, eventProperties.bundleToMap(), toAmplitude, toFirebase, toAppsFlyer, toDfinery)
    }

    override fun logJsonEvent(name: String, eventProperties: JSONObject?, toAmplitude: Boolean, toFirebase: Boolean, toAppsFlyer: Boolean, toDfinery: Boolean) {
        // A null JSON object stays null and is sent like a simple event.
        logMapEvent(name, eventProperties?.jsonToBundle()?.bundleToMap(), toAmplitude, toFirebase, toAppsFlyer, toDfinery)
    }

    override fun logMapEvent(name: String, eventProperties: Map<String, Any>?, toAmplitude: Boolean, toFirebase: Boolean, toAppsFlyer: Boolean, toDfinery: Boolean) {
        if (toFirebase) send { firebase?.logEvent(name, eventProperties?.mapToBundle()) }
        // AppsFlyer takes a non-null map, so missing properties become an empty one.
        if (toAppsFlyer) send { AppsFlyerLib.getInstance().logEvent(context, name, eventProperties ?: emptyMap()) }
        // selveDexTracker gets only the event name. The properties are not passed to it.
        if (toDfinery) send { selveDexTracker.trackEvent(name) }
    }

    override fun trackPurchase(purchase: Purchase, item: StoreItem) {
        val properties = HashMap<String, Any>().apply {
            put("order_id", purchase.orderId)
            // skus may be empty, in which case product_id is an empty string.
            put("product_id", purchase.skus.firstOrNull() ?: "")
            put("point", item.point)
            put("bonus", item.bonus)
            item.skuDetails?.let {
                // Converts micros to units: 4,990,000,000 micros give 4990.0.
                put("price", it.priceAmountMicros / 1E6)
                put("currency", it.priceCurrencyCode)
            }
            // Context fields are added only when setUsageContext has run since the last resetUser.
            usageType?.let {
                put("context_kr", it.context)
                put("context_group_kr", it.contextGroup)
            }
            usageSource?.let { put("context", it) }
        }
        // Purchases always go to every destination, AppsFlyer included.
        logMapEvent("purchase", properties, toAmplitude = true, toFirebase = true, toAppsFlyer = true, toDfinery = true)
    }

    override fun resetUser() {
        usageType = null
        usageSource = null
        send { firebase?.setUserId(null) }
        send { selveDexTracker.logout() }
    }

    override fun updateUserFromGateway(gateway: GatewayResponse) {
        // Only the user id is taken from the gateway response.
        setUserId(gateway.data.user.id)
    }

    override fun updateUserProfile(user: UserResponse) {
        // Profile attributes go only to selveDexTracker, not to Firebase.
        selveDexTracker.updateUserAttributes(user)
    }

    override fun setUserProperty(key: String, value: Any) {
        // Firebase stores user properties as strings, so the value is sent as its toString.
        send { firebase?.setUserProperty(key, value.toString()) }
    }

    override fun setUsageContext(type: StatisticsUsageType?, statisticsSource: String) {
        usageType = type
        usageSource = statisticsSource
    }

    /**
     * Each destination runs in its own send, so a Firebase failure still logs the user in to
     * selveDexTracker.
     */
    override fun setUserId(userId: String) {
        send { firebase?.setUserId(userId) }
        send { selveDexTracker.login(userId) }
    }

    /** A null value clears that property. */
    override fun setUserProperties(userProperties: Map<String, Any?>) {
        for ((key, value) in userProperties) {
            // One send per property, so a failing key does not stop the rest.
            send { firebase?.setUserProperty(key, value?.toString()) }
        }
    }
}
