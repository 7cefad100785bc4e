/*
 * Bridges React Native navigation events into native Android navigation under the module name
 * "GlamNativeNavigation". Tab events from JavaScript are turned from route strings into MainTab
 * values and broadcast on MainTabBus as either a change or a reselect. Other calls start native
 * screens by looking up a NativeNavigation constant by name, or pop the native navigation stack of
 * the current activity.
 */
package com.jallelor.cupist.react.module.navigation

import android.app.Activity
import android.app.Application
import app.inject.fragments.MainTabBus
import androidx.navigation.Navigation
import com.jallelor.cupist.R
import com.jallelor.cupist.main.data.MainTab
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GlamNativeNavigationModule(
    context: ReactApplicationContext,
    val application: Application,
) : ReactContextBaseJavaModule(context) {
    val context = context

    override fun getName(): String {
        return "GlamNativeNavigation"
    }

    @ReactMethod
    fun emitChangeTabEvent(event: ReadableMap) {
        // Both keys must be present even though only currentRoute picks the tab; a map missing
        // either one is ignored.
        if (event.hasKey("currentRoute").not() || event.hasKey("previousRoute").not()) return
        val currentRoute = event.getString("currentRoute")
        @Suppress("UNUSED_VARIABLE") val previousRoute = event.getString("previousRoute")

        // Route strings outside these five match no branch, so nothing is emitted.
        when (currentRoute) {
            "stationTab" -> MainTabBus.emitChange(MainTab.Station)
            "chatTab" -> MainTabBus.emitChange(MainTab.Chat)
            "homeTab" -> MainTabBus.emitChange(MainTab.Home)
            "discoveryTab" -> MainTabBus.emitChange(MainTab.Discovery)
            "myPageTab" -> MainTabBus.emitChange(MainTab.MyPage)
        }
    }

    @ReactMethod
    fun emitReselectEvent(event: ReadableMap) {
        if (event.hasKey("route").not()) return

        // Same route-to-tab table as emitChangeTabEvent but emits a reselect instead of a change,
        // so the two tables must be kept in step.
        when (event.getString("route") as String) {
            "stationTab" -> MainTabBus.emitReselect(MainTab.Station)
            "chatTab" -> MainTabBus.emitReselect(MainTab.Chat)
            "homeTab" -> MainTabBus.emitReselect(MainTab.Home)
            "discoveryTab" -> MainTabBus.emitReselect(MainTab.Discovery)
            "myPageTab" -> MainTabBus.emitReselect(MainTab.MyPage)
        }
    }

    @ReactMethod
    fun navigateNative(
        route: String,
        params: ReadableMap?
    ) {
        context.currentActivity?.let {
            // The route must equal a constant's enum name exactly, e.g. "ProfileEdit"; an unknown
            // route, or no current activity, makes the call do nothing.
            val nativeNavigation = NativeNavigation.values().find { n -> n.name == route }
            nativeNavigation?.navigate(it, params)
        }
    }

    @ReactMethod
    fun navigateUp() {
        // Any exception from the controller lookup, such as the activity having no view with that
        // id, is caught and becomes null, which leads to finishing the activity below.
        val navigationHost = runCatching {
            context.currentActivity?.run {
                Navigation.findNavController(
                    this,
                    R.id.layoutNavigationHost
                )
            }
        }.getOrNull()

        // Close the activity when there is no navigation host or it cannot go back any further
        CoroutineScope(Dispatchers.Main).launch {
            // The controller is looked up on the calling thread, but navigateUp and finish run on
            // the main dispatcher; currentActivity is read again there and may not be the activity
            // used for the lookup.
            if (navigationHost == null || !navigationHost.navigateUp()) {
                context.currentActivity?.finish()
            }
        }
    }
}
