/*
 * React Native asks the package for its native modules and its view managers, and each request
 * builds new instances. The constructor's dependencies are handed out so that each module gets
 * only what it uses. Badge counts are kept per BadgeType in a map: addBadge accumulates into it
 * and setBadgeCount overwrites it.
 */
package react

import android.app.Application
import app.badge.BadgeType
import app.feature.FeatureRepository
import app.statistics.StatisticsManager
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.jallelor.cupist.constant.data.source.ConstantDataSource
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.react.component.nested.GlamNestedRecyclerViewItemViewManager
import com.jallelor.cupist.react.component.nested.GlamNestedRecyclerViewViewManager
import com.jallelor.cupist.react.component.nested.GlamNestedViewPagerViewManager
import com.jallelor.cupist.react.module.navigation.GlamNativeNavigationModule
import com.jallelor.cupist.react.module.featureflag.GlamFeatureFlagModule
import com.jallelor.cupist.react.module.network.GlamNetworkModule
import com.jallelor.cupist.react.module.statistics.GlamStatisticsModule
import com.jallelor.cupist.react.module.storage.GlamNativeStorageModule
import com.jallelor.cupist.statistics.data.StatisticsCallback

/**
 * The app's React Native package: registers the Glam native modules and view managers with the
 * React Native host (the host built by ReactNativeHostFactory).
 */
class ReactPackage2(
    val application: Application,
    val prefManager: PrefManager,
    val featureRepository: FeatureRepository,
    val profileDataSource: ProfileDataSource,
    val constantDataSource: ConstantDataSource,
    val statisticsCallback: StatisticsCallback,
    val statisticsManager: StatisticsManager
) : ReactPackage {

    /**
     * React passes its own context. The navigation module gets the application, the network module
     * the constants, the storage module the profile source, the feature-flag module the prefs and
     * feature repository, and the statistics module the manager and callback.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = listOf(
        GlamNativeNavigationModule(reactContext, application),
        GlamNetworkModule(reactContext, constantDataSource),
        GlamNativeStorageModule(reactContext, profileDataSource),
        GlamFeatureFlagModule(reactContext, prefManager, featureRepository),
        GlamStatisticsModule(reactContext, statisticsManager, statisticsCallback)
    )

    /** Badge counts by type, as the Discovery tab reports them for the React screens. */
    private val badgeCounts = mutableMapOf<BadgeType, Int>()

    /**
     * Adds to the running total and starts from 0 when the type is absent: addBadge(T, 2) then
     * addBadge(T, 3) leaves 5. A negative count lowers the total.
     */
    fun addBadge(type: BadgeType, count: Int) {
        badgeCounts[type] = (badgeCounts[type] ?: 0) + count
    }

    /**
     * Replaces the total outright, so after the example above, setBadgeCount(T, 0) leaves 0 and a
     * later addBadge(T, 1) gives 1.
     */
    fun setBadgeCount(type: BadgeType, count: Int) {
        badgeCounts[type] = count
    }

    /**
     * The view managers take no dependencies, and each call creates the three Glam nested view
     * managers afresh.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = listOf(
        GlamNestedRecyclerViewViewManager(),
        GlamNestedRecyclerViewItemViewManager(),
        GlamNestedViewPagerViewManager()
    )
}
