/*
 * Checks that responses from the GLAM block endpoint decode with the app's Gson setup. A JDK
 * HttpServer on a free loopback port answers /api/v5/block with whatever status and body the test
 * has set. Retrofit points at it with a Gson that has BooleanDeserializer and DateDeserializer
 * registered. The handler reads the status and body fields at request time, so a test can change
 * them between calls.
 */
package com.jallelor.cupist.data.remote

import android.app.Application
import com.google.gson.GsonBuilder
import com.jallelor.cupist.data.model.deserializer.BooleanDeserializer
import com.jallelor.cupist.data.model.deserializer.DateDeserializer
import com.jallelor.cupist.data.model.glam.response.ErrorCodeResponse
import com.jallelor.cupist.data.remote.api.glam.GlamApiBlock
import com.jallelor.cupist.data.types.ErrorType
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The legacy GLAM calls decode through Gson with the app's Boolean and Date deserializers (as ApiManager's GLAM
 * client registers them), against a server on 127.0.0.1: the server's many boolean forms, its date forms, and an
 * error code the app does not know.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GlamGsonResponsesTest {
    private lateinit var server: HttpServer
    private var status = 200
    private var body = ""

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port, and api() reads it back from server.address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/api/v5/block") { exchange ->
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    @After
    fun stopServer() = server.stop(0)

    private val gson = GsonBuilder()
        .registerTypeAdapter(Boolean::class.javaObjectType, BooleanDeserializer())
        .registerTypeAdapter(Date::class.java, DateDeserializer())
        .create()

    private fun api(): GlamApiBlock = Retrofit.Builder()
        .baseUrl("http://127.0.0.1:${server.address.port}/")
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()
        .create(GlamApiBlock::class.java)

    @Test
    fun serverBooleansAndDatesAreReadInEachOfTheirForms() {
        // Each flag uses a different form: Y, 1 and true read as true, 0 and N read as false, and
        // OK reads as true, as the assertions below expect.
        body = """{"facebook":{"is_set":"Y","is_settable":0,"value":"fb","updated_at":"2020-01-02 10:30:00"},
            "phone":{"is_set":1,"is_settable":"N"},"education":{"is_set":true,"is_settable":"OK"}}"""

        // initialize() runs on the decoded body before it is read; company is absent from the JSON
        // yet still gives is_set false.
        val blocking = api().blocking().execute().body()!!.apply { initialize() }

        assertEquals(true, blocking.facebook.is_set)
        assertEquals(false, blocking.facebook.is_settable)
        // The string carries seconds, but the expected date is parsed to the minute; the two are
        // equal because the seconds are zero.
        assertEquals(SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2020-01-02 10:30"), blocking.facebook.updated_at)
        assertEquals(true, blocking.phone.is_set)
        assertEquals(false, blocking.phone.is_settable)
        assertEquals(true, blocking.education.is_set)
        assertEquals(true, blocking.education.is_settable)
        assertEquals(false, blocking.company.is_set)
    }

    @Test
    fun anErrorBodyGivesItsErrorTypeAndAnUnknownCodeGivesUndefined() {
        status = 401
        body = """{"error":"invalid_credentials","error_description":"wrong password"}"""
        // On a 401, Retrofit's body() is null, so the error JSON is read from errorBody() and
        // decoded by hand into ErrorCodeResponse.
        val known = gson.fromJson(api().blocking().execute().errorBody()!!.string(), ErrorCodeResponse::class.java)
            .apply { initialize() }

        // The second call also gets a 401, because status is still set to 401.
        body = """{"error":"a_code_added_later"}"""
        val unknown = gson.fromJson(api().blocking().execute().errorBody()!!.string(), ErrorCodeResponse::class.java)
            .apply { initialize() }

        assertEquals(ErrorType.INVALID_CREDENTIALS, known.error)
        assertEquals("wrong password", known.error_description)
        // An error string with no matching ErrorType becomes UNDEFINED, and after initialize() a
        // missing error_description reads as empty.
        assertEquals(ErrorType.UNDEFINED, unknown.error)
        assertEquals("", unknown.error_description)
    }
}
