/*
 * Builds the app's FreeStoreApi Retrofit interface against a new ApiServer for each test and calls
 * it synchronously through execute. The setup creates a user on that server, issues a token for
 * them and adds it as a Bearer header on every request through an OkHttp interceptor. As a result,
 * the reward routes see an authenticated member.
 */
package com.jallelor.cupist.store.data.remote

import android.app.Application
import api.ApiServer
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Free gems through the app's FreeStoreApi (Retrofit and the generated Moshi adapters) against
 * the API stand-in: a registered reward pays its gems once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FreeStoreApiTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own server, started
     * in start and stopped in stop, and registrations never carry over between tests.
     */
    private val server = ApiServer()
    private lateinit var api: FreeStoreApi

    @Before
    fun start() {
        server.start()
        val token = server.users.issueToken(server.users.create("store@example.com", "secret"))
        val client = OkHttpClient.Builder()
            .addInterceptor { chain -> chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build()) }
            .build()
        api = Retrofit.Builder()
            .baseUrl(server.baseUrl)
            .client(client)
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
            .build()
            .create(FreeStoreApi::class.java)
    }

    @After
    fun stop() = server.stop()

    @Test
    fun subscribedYoutubeRewardIsPaidOnce() {
        assertEquals(200, api.registerYoutubeSubscribe(FreeStoreRequest("phone", "token-1")).execute().code())

        // The first check pays 50 and the second pays 0; this pair is what "paid once" means here.
        assertEquals(50, api.checkYoutubeSubscribe().execute().body()!!.point)
        assertEquals(0, api.checkYoutubeSubscribe().execute().body()!!.point)
    }

    @Test
    fun secondRegistrationIsRefusedAndCheckingUnregisteredLikePaysNothing() {
        // This first response is not checked; only the repeat has to fail.
        api.registerFacebookLike(FreeStoreRequest("phone", "token-1")).execute()

        val again = api.registerFacebookLike(FreeStoreRequest("phone", "token-1")).execute()

        assertFalse(again.isSuccessful)
        // Only the Facebook like was registered, so checking the YouTube reward must pay 0.
        assertEquals(0, api.checkYoutubeSubscribe().execute().body()!!.point)
    }
}
