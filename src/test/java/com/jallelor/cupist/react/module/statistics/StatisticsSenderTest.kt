/*
 * Builds the app's statistics native module from the React Native host's package list, then calls
 * it as a page would and counts the events the AdBrix client has recorded by name. Each test reads
 * that count before acting and checks only the change, so events recorded by earlier tests do not
 * affect it.
 */
package com.jallelor.cupist.react.module.statistics

// Analytics. Events and conversions the React Native pages send through the app's GlamStatisticsSender module
// (taken from the app's React Native host) go through StatisticsFacade and the statistics repository to the
// trackers the options name; the AdBrix (Dfinery) stand-in keeps what reaches it.

import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.model.glam.response.GatewayResponse
import com.jallelor.cupist.statistics.data.StatisticsConversion
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReactApplicationContext
import com.igaworks.v2.core.AdBrixRm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class StatisticsSenderTest {
    /**
     * Built on first use. getPackages is not public, so it is called through reflection, and there
     * must be exactly one ReactPackage2 and one GlamStatisticsModule, or single() throws.
     */
    private val sender: GlamStatisticsModule by lazy {
        val host = (RuntimeEnvironment.getApplication() as ReactApplication).reactNativeHost
        val packages = ReactNativeHost::class.java.getDeclaredMethod("getPackages").apply { isAccessible = true }.invoke(host) as List<*>
        packages.filterIsInstance<react.ReactPackage2>().single()
            .createNativeModules(ReactApplicationContext(RuntimeEnvironment.getApplication()))
            .filterIsInstance<GlamStatisticsModule>().single()
    }

    /**
     * Amplitude and Firebase are on and AppsFlyer is off in every call made here, so only the
     * Dfinery flag changes between calls.
     */
    private fun options(dfinery: Boolean) =
        JavaOnlyMap.of("amplitude", true, "firebase", true, "appsFlyer", false, "dfinery", dfinery)

    private fun tracked(name: String) = AdBrixRm.getEvents().count { it.name == name }

    @Test
    fun anEventReachesDfineryOnlyWhenItsOptionsSaySo() {
        val before = tracked("open_story")

        sender.logEvent("open_story", JavaOnlyMap.of("title", "Story"), options(dfinery = true))
        sender.logEvent("open_story", null, options(dfinery = false))

        // Only the first call, whose options turn Dfinery on, adds an event, so the count is
        // before + 1.
        assertEquals(before + 1, tracked("open_story"))
    }

    @Test
    fun aOneTimeConversionIsSentOnceAndAnUnknownCodeIsIgnored() {
        val before = tracked("abx:sign_up")

        sender.sendConversion("sign_up_complete")
        sender.sendConversion("sign_up_complete")
        sender.sendConversion("no_such_conversion")

        // Sending the same code twice adds one event, and the unknown code adds none, so the count
        // is before + 1.
        assertEquals(before + 1, tracked("abx:sign_up"))
    }

    @Test
    fun aMemberWhoJoinedTheDayBeforeCountsOneDayOfRetention() {
        // created_at is set 86,400,000 ms (24 hours) before the current time, which is one day
        // before the join.
        val gateway = GatewayResponse().apply { initialize(); data.join_stage.created_at = Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000L) }

        sender.statisticsRepository.logGatewayFailure(gateway)

        assertTrue(PrefManager.getInstance().getBoolean(StatisticsConversion.RetentionDayOne.preferenceKey, false))
    }
}
