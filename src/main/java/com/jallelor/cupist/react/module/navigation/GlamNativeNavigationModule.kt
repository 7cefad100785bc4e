package com.jallelor.cupist.react.module.navigation

import android.app.Activity
import android.app.Application
import app.inject.fragments.MainTabBus
import nav.ModuleProvider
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
        // Both keys must be present or the event is dropped; previousRoute is read but not used.
        if (event.hasKey("currentRoute").not() || event.hasKey("previousRoute").not()) return
        val currentRoute = event.getString("currentRoute")
        @Suppress("UNUSED_VARIABLE") val previousRoute = event.getString("previousRoute")

        // Route names must match the JS tab route names; an unknown or null route changes nothing.
        when (currentRoute) {
            "stationTab" -> MainTabBus.changeTab(MainTab.Station)
            "chatTab" -> MainTabBus.changeTab(MainTab.Chat)
            "homeTab" -> MainTabBus.changeTab(MainTab.Home)
            "discoveryTab" -> MainTabBus.changeTab(MainTab.Discovery)
            "myPageTab" -> MainTabBus.changeTab(MainTab.MyPage)
        }
    }

    @ReactMethod
    fun emitReselectEvent(event: ReadableMap) {
        if (event.hasKey("route").not()) return

        // The cast throws if "route" is present but holds null.
        when (event.getString("route") as String) {
            "stationTab" -> MainTabBus.reselectTab(MainTab.Station)
            "chatTab" -> MainTabBus.reselectTab(MainTab.Chat)
            "homeTab" -> MainTabBus.reselectTab(MainTab.Home)
            "discoveryTab" -> MainTabBus.reselectTab(MainTab.Discovery)
            "myPageTab" -> MainTabBus.reselectTab(MainTab.MyPage)
        }
    }

    @ReactMethod
    fun navigateNative(
        route: String,
        params: ReadableMap?
    ) {
        context.currentActivity?.let {
            // The route is matched against the enum constant name exactly, so renaming a constant
            // breaks the JS caller; an unknown route or no current activity does nothing.
            val nativeNavigation = NativeNavigation.values().find { n -> n.name == route }
            nativeNavigation?.navigate(it, params)
        }
    }

    @ReactMethod
    fun navigateUp() {
        // Any exception while looking up the navigation host is swallowed and treated as no host.
        val navigationHost = runCatching {
            context.currentActivity?.run {
                ModuleProvider.findNavigationHost(
                    this,
                    R.id.layoutNavigationHost
                )
            }
        }.getOrNull()

        // Close the activity when there is no navigation host or it cannot go back any further
        CoroutineScope(Dispatchers.Main).launch {
            if (navigationHost == null || !navigationHost.navigateUp()) {
                context.currentActivity?.finish()
            }
        }
    }
}
