/*
 * Checks the app's React Native side in four ways. The web screen loads the URL its intent
 * carries. A help row starts ReactActivity, whose ReactFragment root gets a webView route and the
 * terms URL. The host's native modules answer from PrefManager and the test server and can start
 * native screens. The flag module reads system properties and preferences. nativeModules reads the
 * host's packages by reflection, so modules can be exercised with a bare ReactApplicationContext
 * and no running React instance.
 */
package com.jallelor.cupist.react

// The in-app pages. A help row opens its page in ReactActivity, whose host runs React Native with the app's
// packages (no script: an empty page). A web page opens in WebViewTargetActivity with the intent the app's callers build; the
// app's React Native modules, taken from the packages of the app's React Native host as the host takes them,
// report the base URL of the API, the user the app stored and the feature flags, and start the native screen a route names.

import android.app.Activity
import android.view.View
import app.links.WebLink
import com.jallelor.cupist.R
import com.jallelor.cupist.ui.cs.CustomerServiceActivity
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.react.module.featureflag.GlamFeatureFlagModule
import com.jallelor.cupist.react.module.navigation.GlamNativeNavigationModule
import com.jallelor.cupist.react.module.network.GlamNetworkModule
import com.jallelor.cupist.react.module.storage.GlamNativeStorageModule
import com.jallelor.cupist.ui.blocking.BlockingActivity
import com.jallelor.cupist.webview.WebViewTargetActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.TestApi

@RunWith(RobolectricTestRunner::class)
class ReactPagesTest {
    /**
     * The shared TestApi server; its baseUrl builds the page URL, and GlamNetwork must report that
     * same baseUrl.
     */
    private val server = TestApi.server

    /** The native modules of the app's host, as ReactInstanceManager collects them from the host's packages. */
    private fun nativeModules(context: ReactApplicationContext): Map<String, NativeModule> {
        val host = (RuntimeEnvironment.getApplication() as ReactApplication).reactNativeHost
        // getPackages is not public on ReactNativeHost, so it is looked up by reflection and made
        // accessible before it is invoked on the app's host.
        val packages = ReactNativeHost::class.java.getDeclaredMethod("getPackages").apply { isAccessible = true }
            .invoke(host) as List<*>
        // Only react.ReactPackage2 packages are kept. Each creates its modules for the given
        // context, and associateBy keys them by name, so of two modules with the same name the
        // later one wins.
        return packages.filterIsInstance<react.ReactPackage2>().flatMap { (it as ReactPackage).createNativeModules(context) }
            .associateBy { it.name }
    }

    @Test
    fun aWebPageOpensInTheWebViewScreen() {
        val url = "${server.baseUrl}pages/story"
        val intent = WebViewTargetActivity.createIntent(RuntimeEnvironment.getApplication(), url, "Story")

        val activity = Robolectric.buildActivity(WebViewTargetActivity::class.java, intent).setup().get()

        // The shadow WebView records the last URL passed to loadUrl, which proves the activity
        // loaded the intent's URL unchanged.
        assertEquals(url, shadowOf(activity.webView).lastLoadedUrl)
        assertEquals("Story", activity.title)
    }

    @Test
    fun aHelpRowOpensItsPageInReactNativesHostWithTheAppsModules() {
        val help = Robolectric.buildActivity(CustomerServiceActivity::class.java).setup().get()
        help.findViewById<View>(R.id.layout_term_of_use)!!.performClick()

        // Under Robolectric the help screen's start is only recorded. Its recorded intent is
        // replayed to build ReactActivity as the app would open it.
        val page = Robolectric.buildActivity(ReactActivity::class.java, shadowOf(help).nextStartedActivity).setup().get()
        // single() fails unless exactly one ReactFragment is attached.
        val root = page.supportFragmentManager.fragments.filterIsInstance<ReactFragment>().single().reactDelegate.reactRootView
        val host = (page.application as ReactApplication).reactNativeHost
        // The React context may not exist yet when the page is set up, so await polls until
        // currentReactContext is non-null.
        val context = TestApi.await { host.reactInstanceManager.currentReactContext }!!
        assertTrue(context.catalystInstance.getNativeModule("GlamNativeStorage") is GlamNativeStorageModule)
        assertEquals("webView", root.appProperties!!.getString("route"))
        // The route arguments sit in a nested bundle under args, whose uri must be the terms page
        // URL from WebLink.
        assertEquals(WebLink.TermsOfUse.getUrl(), root.appProperties!!.getBundle("args")!!.getString("uri"))
        // Without the script the page is an empty root view.
        assertEquals(0, root.childCount)
    }

    @Test
    fun theNativeModulesReportTheServerAndTheStoredUserAndOpenScreens() {
        // The signed-in user's id and nickname, under the keys PrefManager.update stores a server's user in.
        PrefManager.getInstance().apply { putString(PrefManager.KEY.STR_USER_ID, "4021"); putString(PrefManager.KEY.STR_USER_NICKNAME, "Mina") }

        // A bare context is enough, because nativeModules creates the modules directly.
        val context = ReactApplicationContext(RuntimeEnvironment.getApplication())
        val modules = nativeModules(context)

        assertEquals(server.baseUrl, (modules["GlamNetwork"] as GlamNetworkModule).getBaseUrl())
        val storage = modules["GlamNativeStorage"] as GlamNativeStorageModule
        assertEquals("Mina", storage.myNickname())
        // myUserId yields a double, so the stored string "4021" is compared as 4021.0 with zero
        // tolerance.
        assertEquals(4021.0, storage.myUserId(), 0.0)
        val current = Robolectric.buildActivity(Activity::class.java).setup().get()
        // onHostResume makes this plain activity the context's current activity. navigateNative
        // starts the mapped screen from it, so the start is recorded on current.
        context.onHostResume(current)
        (modules["GlamNativeNavigation"] as GlamNativeNavigationModule).navigateNative("BlockingFriend", null)
        assertEquals(BlockingActivity::class.java.name, shadowOf(current).nextStartedActivity?.component?.className)
    }

    @Test
    fun theFeatureFlagModuleAnswersFromTheAppsFlagsAndElseFromThePreferences() {
        // A fresh context is used because the flag module's answers are read through the module
        // alone.
        val flags = nativeModules(ReactApplicationContext(RuntimeEnvironment.getApplication()))["GlamFeatureFlag"] as GlamFeatureFlagModule
        PrefManager.getInstance().putBoolean("rn_story_banner", true)
        // The property is set after the preference and changed between the two assertions, which
        // shows isFeatured reads it on each call.
        System.setProperty("app.feature.use_community", "false")
        try {
            assertFalse(flags.isFeatured("use_community"))
            System.setProperty("app.feature.use_community", "true")
            assertTrue(flags.isFeatured("use_community"))
        } finally {
            System.clearProperty("app.feature.use_community")
        }
        assertTrue(flags.isFeatured("rn_story_banner"))
        // A name found in neither the properties nor the preferences answers false.
        assertFalse(flags.isFeatured("rn_unknown_flag"))
    }
}
