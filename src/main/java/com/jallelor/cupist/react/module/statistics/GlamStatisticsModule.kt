/*
 * Forwards analytics calls from JavaScript, under the module name "GlamStatisticsSender". logEvent
 * sends an event with optional properties through an event builder, using per-destination flags
 * read from the option map. sendConversion turns a code string into a StatisticsConversion and
 * passes it to the injected callback.
 */
package com.jallelor.cupist.react.module.statistics

import app.statistics.StatisticsFacade
import app.statistics.StatisticsManager
import com.jallelor.cupist.statistics.data.StatisticsCallback
import com.jallelor.cupist.statistics.data.StatisticsConversion
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap

class GlamStatisticsModule(
    val context: ReactApplicationContext,
    val statisticsManager: StatisticsManager,
    val statisticsRepository: StatisticsCallback
) : ReactContextBaseJavaModule(context) {

    /**
     * These are the keys read from logEvent's option map. getBoolean is called for every one of
     * them, so JavaScript must supply all four as booleans.
     */
    companion object {
        const val KEY_AMPLITUDE = "amplitude"
        const val KEY_FIREBASE = "firebase"
        const val KEY_APPS_FLYER = "appsFlyer"
        const val KEY_DFINERY = "dfinery"
    }

    override fun getName(): String = "GlamStatisticsSender"

    /**
     * No constants are exported to JavaScript.
     */
    override fun getConstants(): MutableMap<String, Any> {
        return HashMap()
    }

    @ReactMethod
    fun logEvent(event: String, map: ReadableMap?, option: ReadableMap) {
        // When map is null, null is passed on as the event properties.
        StatisticsFacade.newEventBuilder()
            .setAmplitude(option.getBoolean(KEY_AMPLITUDE))
            .setFirebase(option.getBoolean(KEY_FIREBASE))
            .setAppsFlyer(option.getBoolean(KEY_APPS_FLYER))
            .setDfinery(option.getBoolean(KEY_DFINERY))
            .sendWithMap(
                event,
                map?.toHashMap() as Map<String, Any>?
            )
    }

    @ReactMethod
    fun sendConversion(code: String) {
        // Does a linear search over the enum entries. A code that matches no entry leaves found
        // null, and nothing is logged.
        val found = StatisticsConversion.values().find { it.code == code }
        if(found != null) {
            statisticsRepository.logConversion(found)
        }
    }
}
