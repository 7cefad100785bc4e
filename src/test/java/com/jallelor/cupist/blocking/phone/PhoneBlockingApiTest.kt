/*
 * Runs the blocking API over HTTP against an ApiServer that each test instance starts for itself,
 * as the user `me` created on it. Every call goes through a fresh Retrofit client whose
 * interceptor sends `me`'s bearer token. One test reads the blocking state, uploads two numbers,
 * switches the phone block type on and reads the state again. The other blocks a known user,
 * checks the server's stored blocks directly, then blocks an id the server never created.
 */
package com.jallelor.cupist.blocking.phone

import android.app.Application
import api.ApiServer
import api.BlockingApi
import api.SettingsRoutes
import com.jallelor.cupist.blocking.data.request.ActivateBlockRequest
import com.jallelor.cupist.blocking.data.request.BlockRequest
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

/** Contacts uploaded and the phone block type switched on show in the blocking state the server returns. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhoneBlockingApiTest {
    /**
     * Started in the initializer; JUnit 4 builds a new instance per test method, so each test gets
     * its own server and users, and stop() ends it afterwards.
     */
    private val server = ApiServer().start()
    private val me = server.users.create("me@example.com", "secret1")
    private val token = server.users.issueToken(me)

    @After
    fun stop() = server.stop()

    /**
     * All state lives on the server, so building a new client per call changes nothing between
     * calls.
     */
    private fun api(): BlockingApi = Retrofit.Builder().baseUrl(server.baseUrl)
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
        }.build())
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build())).build().create(BlockingApi::class.java)

    @Test
    fun uploadedContactsAndThePhoneBlockTypeAreStored() {
        // The `!!` makes a missing body fail the test at once.
        assertFalse(api().requestBlocking().execute().body()!!.phone.isSet)

        api().uploadPhoneList(listOf("+821012345678", "+821087654321")).execute().body()!!
        api().activateBlock(ActivateBlockRequest.createPhone()).execute().body()!!

        val blocking = api().requestBlocking().execute().body()!!
        assertTrue(blocking.phone.isSet)
        // The string "2" is asserted after the two-number upload above; changing that list may
        // change this value.
        assertEquals("2", blocking.phone.value)
        // Switching on the phone type leaves the other types unset.
        assertFalse(blocking.facebook.isSet)
    }

    @Test
    fun blockingAnUnknownUserGivesNoBody() {
        val other = server.users.create("other@example.com", "secret2")
        assertTrue(api().block(other.id, BlockRequest("profile")).execute().isSuccessful)
        // SettingsRoutes.state reads the server's records, not the API, and expects exactly one
        // block.
        assertEquals(listOf(other.id to "profile"), SettingsRoutes.state(server).blocks.map { it.target to it.type })
        // "nobody" was never created; only the body is checked, not the status.
        assertNull(api().block("nobody", BlockRequest("profile")).execute().body())
    }
}
