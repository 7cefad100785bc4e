/*
 * Talks to a fresh ApiServer through a hand-built Retrofit SettingApi client, using Moshi for JSON
 * and an interceptor that adds the bearer header. Each test instance starts its own server with
 * one user and one token and stops it afterwards, so settings never carry over between tests.
 */
package com.jallelor.cupist.setting

import android.app.Application
import api.ApiServer
import app.di.subcomponent.SettingApi
import app.notification.model.NotificationType
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** The settings screen's switches are read from and written to the server through SettingApi. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationSettingTest {
    /**
     * Started at construction. JUnit makes a new instance for each test, so every test gets its
     * own server.
     */
    private val server = ApiServer().start()
    private val token = server.users.issueToken(server.users.create("me@example.com", "secret1"))

    @After
    fun stop() = server.stop()

    /**
     * A new client is built on each call. A null bearer sends no Authorization header at all,
     * which the server must answer with 401.
     */
    private fun api(bearer: String? = token): SettingApi = Retrofit.Builder().baseUrl(server.baseUrl)
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().apply { bearer?.let { header("Authorization", "Bearer $it") } }.build())
        }.build())
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build())).build().create(SettingApi::class.java)

    @Test
    fun aSwitchTurnedOffIsOffWhenTheSettingsAreReadAgain() {
        // For a new user the chat switch starts on.
        assertTrue(api().getNotificationSetting().execute().body()!!.conversation)

        // The map is keyed by notification type code; "N" turns Chatting's switch off.
        val result = api().updateNotificationSetting(mapOf(NotificationType.Chatting.code to "N")).execute().body()!!

        assertEquals("success", result.result)
        val settings = api().getNotificationSetting().execute().body()!!
        assertFalse(settings.conversation)
        // likeReceive stays on, which shows that only the named switch changed.
        assertTrue(settings.likeReceive)
    }

    @Test
    fun introductionSettingIsStored() {
        assertFalse(api().getSetting().execute().body()!!.isIntroduceDisable)
        // "Y" disables introductions, and the response already carries the new state.
        assertTrue(api().settingIntroduction("Y").execute().body()!!.isIntroduceDisable)
        assertTrue(api().getSetting().execute().body()!!.isIntroduceDisable)
    }

    @Test
    fun withoutASessionNothingIsReadOrChanged() {
        val response = api(bearer = null).updateNotificationSetting(mapOf(NotificationType.Chatting.code to "N")).execute()
        assertEquals(401, response.code())
        // A 401 has no parsed body, and the read that follows shows the switch still on.
        assertNull(response.body())
        assertTrue(api().getNotificationSetting().execute().body()!!.conversation)
    }
}
