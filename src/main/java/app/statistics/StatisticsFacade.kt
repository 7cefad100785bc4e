/*
 * Static entry point for analytics: setup stores a StatisticsManager, and every other call
 * forwards to it, so setup must run before any of them. Event calls either go straight to the
 * manager or through an EventBuilder. The builder carries per-destination flags for Amplitude,
 * Firebase, AppsFlyer and Dfinery and passes them along when sent. Each call to newEventBuilder
 * returns a fresh builder, so flags set on one never affect another.
 */
package app.statistics

import android.app.Application
import android.os.Bundle
import store.StoreItem
import com.android.billingclient.api.Purchase
import com.jallelor.cupist.data.model.glam.response.GatewayResponse
import com.jallelor.cupist.data.model.glam.response.user.UserResponse
import com.jallelor.cupist.statistics.data.StatisticsUsageType
import org.json.JSONObject

/**
 * Forwards statistics calls to the configured [StatisticsManager].
 */
object StatisticsFacade {
    /**
     * Read by the facade and by every EventBuilder; using either before setup throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var statisticsManagerImpl: StatisticsManager

    @JvmStatic
    fun setup(statisticsManager: StatisticsManager, application: Application, userId: String) {
        // Stored before initialize runs, so the field is set even if initialize throws.
        statisticsManagerImpl = statisticsManager
        statisticsManager.initialize(application, userId)
    }

    @JvmStatic
    fun logCounter(level: Int, mode: Int) {
        statisticsManagerImpl.setLogLevel(level, mode)
    }

    @JvmStatic
    fun flush() {
        statisticsManagerImpl.shutdown()
    }

    @JvmStatic
    fun logEvent(name: String) {
        statisticsManagerImpl.logSimpleEvent(name)
    }

    @JvmStatic
    fun logEventWithBundle(name: String, eventProperties: Bundle) {
        statisticsManagerImpl.logBundleEvent(name, eventProperties)
    }

    @JvmStatic
    fun logEventWithJson(name: String, eventProperties: JSONObject?) {
        statisticsManagerImpl.logJsonEvent(name, eventProperties)
    }

    @JvmStatic
    fun trackPurchase(purchase: Purchase, item: StoreItem) {
        statisticsManagerImpl.trackPurchase(purchase, item)
    }

    @JvmStatic
    fun endSession() {
        statisticsManagerImpl.resetUser()
    }

    @JvmStatic
    fun newEventBuilder(): EventBuilder {
        return EventBuilder()
    }

    @JvmStatic
    fun setGatewayInfo(gateway: GatewayResponse) {
        statisticsManagerImpl.updateUserFromGateway(gateway)
    }

    @JvmStatic
    fun setUser(user: UserResponse) {
        statisticsManagerImpl.updateUserProfile(user)
    }

    @JvmStatic
    fun setCustomProperty(key: String, value: Any) {
        statisticsManagerImpl.setUserProperty(key, value)
    }

    @JvmStatic
    fun logUsage(type: StatisticsUsageType?, statisticsSource: String) {
        statisticsManagerImpl.setUsageContext(type, statisticsSource)
    }

    fun setUserId(userId: String) {
        statisticsManagerImpl.setUserId(userId)
    }

    fun setUserProperties(userProperties: Map<String, Any?>) {
        statisticsManagerImpl.setUserProperties(userProperties)
    }

    class EventBuilder {
        // if true , tracking event to individual destination:
        private var toAmplitude = true
        private var toFirebase = true
        /**
         * AppsFlyer is the only destination off by default; enableAppsFlyer or setAppsFlyer(true)
         * turns it on.
         */
        private var toAppsFlyer = false
        private var toDfinery = true

        fun send(name: String) {
            // The four flags go to the manager in the fixed order Amplitude, Firebase, AppsFlyer,
            // Dfinery, the same order every send method uses.
            statisticsManagerImpl.logSimpleEvent(name, toAmplitude, toFirebase, toAppsFlyer, toDfinery)
        }

        fun sendWithBundle(name: String, eventProperties: Bundle) {
            statisticsManagerImpl.logBundleEvent(name, eventProperties, toAmplitude, toFirebase, toAppsFlyer,
                toDfinery)
        }

        fun sendWithMap(name: String, eventProperties: Map<String, Any>?) {
            statisticsManagerImpl.logMapEvent(name, eventProperties, toAmplitude, toFirebase, toAppsFlyer, toDfinery)
        }

        fun sendWithJson(name: String, eventProperties: JSONObject?) {
            statisticsManagerImpl.logJsonEvent(name, eventProperties, toAmplitude, toFirebase, toAppsFlyer, toDfinery)
        }

        /**
         * Reads as the start of an analytics call chain; the destinations stay as set on this builder.
         */
        fun analytics(): EventBuilder = this

        /** Like analytics(): the builder as it is, with its default destinations. */
        fun build(): EventBuilder = this

        /**
         * Like analytics() and build(), returns this builder unchanged.
         */
        fun tracker(): EventBuilder = this

        fun logEvent(name: String, eventProperties: Bundle) {
            sendWithBundle(name, eventProperties)
        }

        /**
         * Same as send; the Bundle overload above goes to sendWithBundle.
         */
        fun logEvent(name: String) = send(name)

        /**
         * Setters return the builder so calls chain, e.g. disableAmplitude().sendWithBundle(...)
         * as in the loading tracker.
         */
        fun disableAmplitude(): EventBuilder = apply {
            toAmplitude = false
        }

        fun disableFirebase(): EventBuilder = apply {
            toFirebase = false
        }

        fun enableAppsFlyer(): EventBuilder = apply {
            toAppsFlyer = true
        }

        fun setAmplitude(toAmplitude: Boolean?): EventBuilder = apply {
            // A null argument restores the default, true here, instead of keeping the current
            // value; e.g. setAmplitude(null) after disableAmplitude() turns Amplitude back on.
            this.toAmplitude = toAmplitude ?: true
        }

        fun setAppsFlyer(toAppsFlyer: Boolean?): EventBuilder = apply {
            // Here null means off, which matches AppsFlyer's default.
            this.toAppsFlyer = toAppsFlyer ?: false
        }

        fun setDfinery(toDfinery: Boolean?): EventBuilder = apply {
            this.toDfinery = toDfinery ?: true
        }

        fun setFirebase(toFirebase: Boolean?): EventBuilder = apply {
            this.toFirebase = toFirebase ?: true
        }
    }
}
