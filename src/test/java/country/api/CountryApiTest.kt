/*
 * Each test sets the response body, then calls CountryApi through Retrofit against the JDK's
 * HttpServer. The server records the query string and answers 200 with that body as JSON. The
 * tests check the decoded countries, or the failure when the body has no data.
 */
package country.api

import android.app.Application
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpServer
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
import java.net.InetSocketAddress

/** The countries call through Retrofit and the generated Moshi adapters, against a server on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CountryApiTest {
    private lateinit var server: HttpServer
    private var body = ""
    private var query: String? = null

    @Before
    fun startServer() {
        // Port 0 makes the system pick a free port, which api() reads back from server.address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/api/v1/asset/countries") { exchange ->
            query = exchange.requestURI.query
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            // The length sent is the body's byte count, which differs from its character count for
            // non-ASCII text.
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    @After
    fun stopServer() = server.stop(0)

    /**
     * This Moshi has no reflective Kotlin factory, so decoding relies on the generated adapters.
     * The base url ends in a slash, as Retrofit requires.
     */
    private fun api(): CountryApi = Retrofit.Builder()
        .baseUrl("http://127.0.0.1:${server.address.port}/")
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
        .build()
        .create(CountryApi::class.java)

    @Test
    fun countriesAreDecodedWithNullFreeViews() {
        body = """{"data":[{"key":82,"country_code":"KR","country_name":"Korea","country_prefix":"+82",
            "country_flag":"f"},{"country_code":"JP","unknown":1}]}"""

        val countries = api().getCountries("en").execute().body()!!.data

        assertEquals("language=en", query)
        assertEquals(listOf("KR", "JP"), countries.map { it.safeCountryCode })
        assertEquals("+82", countries[0].safeCallingCode)
        // The missing key reads as 0 through keyValue, and the missing name reads as an empty
        // string through safeCountryName.
        assertEquals(0L, countries[1].keyValue)
        assertEquals("", countries[1].safeCountryName)
    }

    @Test
    fun aResponseWithoutDataIsRejected() {
        body = """{"other":[]}"""
        // The converter runs inside execute, so a body without data throws there.
        assertThrows(JsonDataException::class.java) { api().getCountries("en").execute() }
    }
}
