package com.jallelor.cupist.data.remote

import android.Manifest
import com.jallelor.cupist.GlamApp
import com.jallelor.cupist.constant.data.source.ConstantRepository
import com.jallelor.cupist.data.source.authorization.AuthorizationRepository
import com.jallelor.cupist.data.eventBus.EventBusEnumMessage
import com.jallelor.cupist.data.local.PrefManager
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Call
import retrofit2.http.GET
import java.net.InetSocketAddress
import java.net.URI
import java.util.Collections

/**
 * The rules of the shared OkHttp client that GlamApiBuilder builds: a 401 refreshes the token
 * through the Authenticator and retries once, and 500/503 answers post their events. The app's
 * base URL is pointed at a server on 127.0.0.1 through the `app.baseUrl` setting (FeatureConfig).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GlamApiBuilderTest {
    interface Probe {
        @GET("api/probe")
        fun probe(): Call<ResponseBody>
    }

    private lateinit var server: HttpServer
    // The app graph ApiManager and the token refresh read from, as AppComponentImpl provides it
    // (held here: GlamApp keeps only a weak reference).
    private val app = object : GlamApp() {
        override fun getAppConfig() = ConstantRepository(GlamApp.appContext)
        override fun getConstantDataSource() = appConfig
        override fun getAuthorizationDataSource() = AuthorizationRepository.getInstance()
    }
    private val seen: MutableList<String> = Collections.synchronizedList(mutableListOf())
    private val events: MutableList<EventBusEnumMessage> = Collections.synchronizedList(mutableListOf())
    private var probeStatus = 200
    private var tokenStatus = 200

    private val subscriber = object {
        @Subscribe
        fun onEvent(message: EventBusEnumMessage) {
            events.add(message)
        }
    }

    @Before
    fun setUp() {
        // What GlamApp.onCreate sets: the Application here is the plain one.
        GlamApp.appContext = RuntimeEnvironment.getApplication()
        GlamApp.appResources = GlamApp.appContext.resources
        GlamApp.context = GlamApp.appContext
        GlamApp.resources = GlamApp.appResources
        GlamApp.appGraph = java.lang.ref.WeakReference(app)
        GlamApp.instance = GlamApp.appGraph
        // The base URL is read once per process (ApiManager.HOST): reuse the port an earlier test
        // set, else take a free one and set it before the app reads it.
        val port = System.getProperty("app.baseUrl")?.let { URI(it).port } ?: 0
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        server.createContext("/api/probe") { exchange ->
            val auth = exchange.requestHeaders.getFirst("Authorization")
            seen.add("probe $auth")
            val status = if (probeStatus != 200) probeStatus else if (auth == "Bearer fresh-token") 200 else 401
            respond(exchange, status, "{}")
        }
        server.createContext("/oauth/access_token") { exchange ->
            seen.add("token " + exchange.requestBody.reader().readText())
            respond(exchange, tokenStatus, """{"access_token":"fresh-token","token_type":"bearer","expires_in":3600}""")
        }
        server.start()
        if (port == 0) System.setProperty("app.baseUrl", "http://127.0.0.1:${server.address.port}/")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        EventBus.getDefault().register(subscriber)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(subscriber)
        server.stop(0)
    }

    private fun respond(exchange: HttpExchange, status: Int, body: String) {
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun probe() = GlamApiBuilder().createGson(Probe::class.java).probe().execute()

    @Test
    fun unauthorizedCallRefreshesTheTokenAndIsRetriedWithIt() {
        PrefManager.getInstance().putString(PrefManager.KEY.STR_APP_ACCESS_TOKEN, "stale-token")

        val response = probe()

        assertEquals(200, response.code())
        assertEquals("fresh-token", PrefManager.getInstance().getString(PrefManager.KEY.STR_APP_ACCESS_TOKEN))
        assertEquals(3, seen.size)
        assertEquals("probe Bearer stale-token", seen[0])
        assertTrue(seen[1], seen[1].startsWith("token ") && seen[1].contains("type=D00"))
        assertEquals("probe Bearer fresh-token", seen[2])
    }

    @Test
    fun withoutAStoredTokenThe401IsGivenBackUnretried() {
        PrefManager.getInstance().remove(PrefManager.KEY.STR_APP_ACCESS_TOKEN)

        val response = probe()

        assertEquals(401, response.code())
        assertEquals(listOf("probe Bearer access_token"), seen.toList())
    }

    @Test
    fun aRefusedRefreshExpiresTheSessionAndGivesBackThe401() {
        PrefManager.getInstance().putString(PrefManager.KEY.STR_APP_ACCESS_TOKEN, "stale-token")
        tokenStatus = 401

        val response = probe()

        assertEquals(401, response.code())
        assertEquals(2, seen.size)
        assertEquals(listOf(EventBusEnumMessage.SESSION_EXPIRED), events.toList())
        assertEquals("stale-token", PrefManager.getInstance().getString(PrefManager.KEY.STR_APP_ACCESS_TOKEN))
    }

    @Test
    fun serverErrorPostsTheDatabaseErrorEventAndStillAnswers() {
        probeStatus = 500

        assertEquals(500, probe().code())
        assertEquals(listOf(EventBusEnumMessage.SERVER_DATABASE_ERROR), events.toList())
    }

    @Test
    fun maintenancePostsTheServerCheckingEvent() {
        probeStatus = 503

        assertEquals(503, probe().code())
        assertEquals(listOf(EventBusEnumMessage.SERVER_CHECKING), events.toList())
    }
}
