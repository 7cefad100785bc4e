/*
 * Checks the preference round trip over HTTP. Each test starts a fresh ApiServer and signs in a
 * new user through a token, then calls PreferenceApi through Retrofit with the app's Moshi setup.
 */
package api.preference

import android.app.Application
import api.ApiServer
import com.jallelor.cupist.matching.data.request.PreferenceRequest
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** The match preferences through the app's PreferenceApi (with the Moshi set-up of GlamApiBuilder) against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreferenceApiTest {
    private lateinit var server: ApiServer

    @Before
    fun start() {
        server = ApiServer().start()
    }

    @After
    fun stop() = server.stop()

    private fun api(): PreferenceApi {
        val token = server.users.issueToken(server.users.create("carol", "secret"))
        // Every request carries the new user's bearer token, so the API reads and writes that
        // user's preferences.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
        }.build()
        return Retrofit.Builder().baseUrl(server.baseUrl).client(client)
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build())).build()
            .create(PreferenceApi::class.java)
    }

    @Test
    fun savedDesiredMeetingsComeBackAndCanBeCleared() {
        val api = api()
        // A newly created user starts with an empty list, not a null one.
        assertTrue(api.getPreference().execute().body()!!.data!!.desiredMeetings!!.isEmpty())

        api.updatePreference(PreferenceRequest(listOf("SocialLive", "Serious"))).execute()
        // The list comes back in the order it was saved.
        assertEquals(listOf("SocialLive", "Serious"), api.getPreference().execute().body()!!.data!!.desiredMeetings)

        // A request built from its defaults clears the list rather than leaving it unchanged.
        api.updatePreference(PreferenceRequest()).execute()
        assertTrue(api.getPreference().execute().body()!!.data!!.desiredMeetings!!.isEmpty())
    }
}
