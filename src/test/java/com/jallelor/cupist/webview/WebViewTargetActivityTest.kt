/*
 * WebViewTestApp gives WebViewTargetActivity a dispatching injector. The test launches the
 * activity with an intent holding a url and a title. It then checks the title, the url the WebView
 * last loaded, and that the activity stays open.
 */
package com.jallelor.cupist.webview

import android.app.Application
import app.logging.ShadowAppLogger
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import dagger.android.HasAndroidInjector
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Until GlamApp is in the build: an application that injects the screen the way AppComponentImpl does. */
class WebViewTestApp : Application(), HasAndroidInjector {
    /**
     * lazy lets the factory refer to the injector it belongs to. Injecting the activity only sets
     * its androidInjector to this same dispatcher.
     */
    private val injector: DispatchingAndroidInjector<Any> by lazy {
        val factory = Provider<AndroidInjector.Factory<*>> {
            AndroidInjector.Factory<WebViewTargetActivity> { AndroidInjector<WebViewTargetActivity> { it.androidInjector = injector } }
        }
        // Only WebViewTargetActivity has a factory, and the string-keyed map is empty.
        DispatchingAndroidInjector_Factory.newInstance<Any>(
            mapOf<Class<*>, Provider<AndroidInjector.Factory<*>>>(WebViewTargetActivity::class.java to factory), emptyMap())
    }

    override fun androidInjector(): AndroidInjector<Any> = injector
}

/** A web page opened from the app (a my-page banner, a deep link's url) shows in the screen under its title. */
@RunWith(RobolectricTestRunner::class)
@Config(application = WebViewTestApp::class, shadows = [ShadowAppLogger::class])
class WebViewTargetActivityTest {
    /**
     * setup() takes the activity through create, start and resume before returning it.
     */
    private fun launch(url: String) = Robolectric.buildActivity(
        WebViewTargetActivity::class.java,
        WebViewTargetActivity.createIntent(RuntimeEnvironment.getApplication(), url, "Event"),
    ).setup().get()

    @Test
    fun showsThePageTheCallerNamesUnderItsTitle() {
        val activity = launch("https://web.example/banner/7")
        assertEquals("Event", activity.title)
        // lastLoadedUrl is the url that Robolectric's WebView shadow recorded from loadUrl.
        assertEquals("https://web.example/banner/7", shadowOf(activity.webView).lastLoadedUrl)
        assertFalse(activity.isFinishing)
    }
}
