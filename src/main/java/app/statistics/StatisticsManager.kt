/*
 * Declares the analytics calls the app makes: four log variants that differ only in how properties
 * are given, a purchase event, and updates to user identity and properties. Each event's to* flags
 * pick its destinations. The flag defaults live here, so calls through this interface get them
 * even though the implementation cannot redeclare them.
 */
package app.statistics

import android.app.Application
import android.os.Bundle
import com.android.billingclient.api.Purchase
import com.jallelor.cupist.data.model.glam.response.GatewayResponse
import com.jallelor.cupist.data.model.glam.response.user.UserResponse
import com.jallelor.cupist.statistics.data.StatisticsUsageType
import org.json.JSONObject
import store.StoreItem

/**
 * Sends the app's events and user properties to the analytics destinations; the flags choose the
 * destinations of one event (see [StatisticsFacade.EventBuilder]).
 */
interface StatisticsManager {
    fun initialize(application: Application, userId: String)
    fun setLogLevel(level: Int, mode: Int)
    fun shutdown()

    /**
     * By default an event goes to every destination except AppsFlyer, which must be asked for with
     * toAppsFlyer = true.
     */
    fun logSimpleEvent(
        name: String, toAmplitude: Boolean = true, toFirebase: Boolean = true,
        toAppsFlyer: Boolean = false, toDfinery: Boolean = true,
    )

    fun logBundleEvent(
        name: String, eventProperties: Bundle, toAmplitude: Boolean = true, toFirebase: Boolean = true,
        toAppsFlyer: Boolean = false, toDfinery: Boolean = true,
    )

    fun logMapEvent(
        name: String, eventProperties: Map<String, Any>?, toAmplitude: Boolean = true,
        toFirebase: Boolean = true, toAppsFlyer: Boolean = false, toDfinery: Boolean = true,
    )

    fun logJsonEvent(
        name: String, eventProperties: JSONObject?, toAmplitude: Boolean = true,
        toFirebase: Boolean = true, toAppsFlyer: Boolean = false, toDfinery: Boolean = true,
    )

    fun trackPurchase(purchase: Purchase, item: StoreItem)
    fun resetUser()
    fun updateUserFromGateway(gateway: GatewayResponse)
    fun updateUserProfile(user: UserResponse)
    fun setUserProperty(key: String, value: Any)
    /**
     * The type may be null. The source is kept as given for later purchase events.
     */
    fun setUsageContext(type: StatisticsUsageType?, statisticsSource: String)
    fun setUserId(userId: String)
    fun setUserProperties(userProperties: Map<String, Any?>)
}
