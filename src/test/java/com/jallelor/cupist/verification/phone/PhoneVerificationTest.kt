package com.jallelor.cupist.verification.phone

import android.app.Application
import org.robolectric.RuntimeEnvironment
import api.ApiServer
import api.P04Routes
import app.verification.api.ApiService
import com.jallelor.cupist.constant.data.source.ConstantRepository
import com.jallelor.cupist.data.types.ErrorType
import com.jallelor.cupist.like.exception.RequestResultException
import com.squareup.moshi.Moshi
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import verification.PhoneVerificationRepository

/**
 * J9: a phone number is verified by the SMS code the server issued for it, through the app's
 * verification repository and API against the API stand-in. (PhoneVerificationActivity and its
 * view model wait for GlamApp: app.base.MessageDialog reads GlamApp.resources.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhoneVerificationTest {
    private lateinit var server: ApiServer
    private lateinit var repository: PhoneVerificationRepository

    @Before
    fun start() {
        server = ApiServer().start()
        val api = Retrofit.Builder()
            .baseUrl(server.baseUrl)
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
            .build()
            .create(ApiService::class.java)
        repository = PhoneVerificationRepository(api, ConstantRepository(RuntimeEnvironment.getApplication()))
    }

    @After
    fun stop() = server.stop()

    private fun errorOf(block: suspend () -> Unit): ErrorType {
        try {
            runBlocking { block() }
        } catch (e: RequestResultException) {
            return e.errorType
        }
        fail("no error")
        throw AssertionError()
    }

    @Test
    fun theCodeSentToTheNumberVerifiesIt() = runBlocking {
        val sent = repository.requestVerification("82", "01012345678", "en")!!.data!!
        val code = P04Routes.lastCode("+821012345678")!!

        val checked = repository.checkVerification(sent.id!!, code)!!.data!!

        assertEquals("+821012345678", checked.phoneNumber)
        assertFalse(checked.isRegistered)
    }

    @Test
    fun aWrongCodeIsRefusedAndTheRightOneStillWorksOnce() {
        val sent = runBlocking { repository.requestVerification("82", "01022223333", "en")!!.data!! }
        val code = P04Routes.lastCode("+821022223333")!!
        val wrong = if (code == "000000") "111111" else "000000"

        assertEquals(ErrorType.SMS_KEY_INVALID, errorOf { repository.checkVerification(sent.id!!, wrong) })
        runBlocking { repository.checkVerification(sent.id!!, code) }
        assertEquals(ErrorType.ALREADY_DONE, errorOf { repository.checkVerification(sent.id!!, code) })
    }

    @Test
    fun tooManyRequestsGiveTheWaitInSeconds() {
        repeat(P04Routes.MAX_REQUESTS) { runBlocking { repository.requestVerification("82", "01044445555", "en") } }

        val type = errorOf { repository.requestVerification("82", "01044445555", "en") }

        assertEquals(ErrorType.TOO_MANY_REQUEST_ATTEMPT, type)
        val seconds = type.apiCallLeftTime.toInt()
        assertTrue(seconds in 1..P04Routes.REQUEST_WINDOW_MS / 1000)
    }

    @Test
    fun anEmptyNumberIsRefused() {
        assertEquals(ErrorType.INVALID_REQUEST, errorOf { repository.requestVerification("82", "", "en") })
    }
}
