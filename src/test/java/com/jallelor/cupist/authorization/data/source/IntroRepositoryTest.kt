/*
 * Reads the login page's member reviews through IntroRepository over IntroApi, built with Retrofit
 * and Moshi against a fresh ApiServer. Unlike the signed-in tests, the client has no auth
 * interceptor. Reviews are seeded with SignInRoutes.addReview before the repository call.
 */
package com.jallelor.cupist.authorization.data.source

import android.app.Application
import api.ApiServer
import api.SignInRoutes
import com.jallelor.cupist.authorization.data.remote.IntroApi
import com.squareup.moshi.Moshi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.io.IOException

/** The members' reviews on the login page, read through the repository the login screen uses. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IntroRepositoryTest {
    private lateinit var server: ApiServer
    private lateinit var repository: IntroRepository

    @Before
    fun start() {
        server = ApiServer().start()
        repository = IntroRepository(
            Retrofit.Builder()
                .baseUrl(server.baseUrl)
                .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
                .build()
                .create(IntroApi::class.java)
        )
    }

    @After
    fun stop() = server.stop()

    @Test
    fun reviewsWrittenByMembersAreShownNewestFirstWithDefaultTimings() {
        // "Maple" is added before "River", so newest first puts River at the head of the list.
        SignInRoutes.addReview(server, SignInRoutes.Review("Maple", 29, "We met here."))
        SignInRoutes.addReview(server, SignInRoutes.Review("River", 31, "Good matches."))

        val contents = repository.getIntroReviewContents()

        assertEquals(listOf("River", "Maple"), contents.data!!.map { it.nickname })
        assertEquals(31, contents.data!![0].age)
        // meta.total counts both reviews.
        assertEquals(2L, contents.meta!!.total)
        // Timings the server leaves out fall back to the app's defaults.
        assertEquals(5000, contents.meta!!.firstInterval)
    }

    @Test
    fun anUnreachableServerIsAnErrorNotAnEmptyList() {
        // With the server stopped before the call, getIntroReviewContents throws IOException
        // instead of returning an empty result.
        server.stop()
        assertThrows(IOException::class.java) { repository.getIntroReviewContents() }
    }
}
