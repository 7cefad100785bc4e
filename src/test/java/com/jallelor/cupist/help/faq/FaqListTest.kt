/*
 * Drives FaqStore through a HelpRepository whose Retrofit client talks to a local ApiServer, and
 * it checks the flat list the store builds from the server's categories. The FAQ content is seeded
 * through SettingsRoutes before a load. A load starts the store's request and then idles the main
 * looper until the returned job completes. ShadowAppLogger records what the app logs, so a failed
 * request can be seen without the list changing.
 */
package com.jallelor.cupist.help.faq

import android.app.Application
import android.os.Looper
import api.ApiServer
import api.SettingsRoutes
import app.help.HelpApi
import app.logging.ShadowAppLogger
import com.jallelor.cupist.help.data.source.HelpRepository
import com.squareup.moshi.Moshi
import faq.FaqStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** The FAQ list the help screen shows is what the server holds, a header row before each category. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [ShadowAppLogger::class], instrumentedPackages = ["app.logging"])
class FaqListTest {
    private val server = ApiServer().start()

    @After
    fun stop() = server.stop()

    /**
     * The Moshi converter must be added because HelpApi's responses are parsed into objects; the
     * base URL is the server started for this instance.
     */
    private fun store() = FaqStore(HelpRepository(Retrofit.Builder().baseUrl(server.baseUrl)
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build())).build().create(HelpApi::class.java)))

    /**
     * The result reaches the store through the main looper, so the loop keeps idling it until the
     * job finishes; the 10-second limit keeps a stuck request from hanging the test.
     */
    private fun FaqStore.load() {
        val job = requestFaq()
        val until = System.currentTimeMillis() + 10_000
        while (!job.isCompleted && System.currentTimeMillis() < until) shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun faqCategoriesBecomeHeadersFollowedByTheirEntries() {
        SettingsRoutes.state(server).faq += Triple("1", "Account", listOf(Triple("11", "Log in", "Use your e-mail."),
            Triple("12", "Withdraw", "Settings > Account.")))
        SettingsRoutes.state(server).faq += Triple("2", "Gems", emptyList())

        val store = store()
        store.load()

        assertEquals(listOf("Account", "Log in", "Withdraw", "Gems"), store.faqList.map { it.title })
        // Headers come out as view type 0 and entries as 1, so "Gems", which has no entries, is a
        // lone 0 at the end.
        assertEquals(listOf(0, 1, 1, 0), store.faqList.map { it.viewType })
        // Only the last entry of a category is flagged, and headers never are: "Withdraw" closes
        // Account, and the empty Gems category flags nothing.
        assertEquals(listOf(false, false, true, false), store.faqList.map { it.isLastInCategory })
        assertEquals("12", store.faqList[2].contentId)
    }

    @Test
    fun aFailedRequestKeepsTheListItHad() {
        SettingsRoutes.state(server).faq += Triple("1", "Account", listOf(Triple("11", "Log in", "Use your e-mail.")))
        val store = store()
        store.load()
        // Once the server is stopped, the second load fails on the connection. The log is cleared
        // first so that the IOException checked below can only come from that second load.
        server.stop()
        ShadowAppLogger.recorded.clear()

        store.load()

        assertEquals(listOf("Account", "Log in"), store.faqList.map { it.title })
        assertTrue(ShadowAppLogger.recorded.any { it is java.io.IOException })
    }
}
