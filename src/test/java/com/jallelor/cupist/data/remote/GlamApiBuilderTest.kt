/*
 * Each test makes a Retrofit call through GlamApiBuilder to a probe route registered on the shared
 * test server, runs it synchronously, and checks what the server saw (seen), what the token
 * preference holds and which EventBus messages arrived (events). setUp must run before any call:
 * it fills GlamApp's static fields with the app object, points FeatureConfig's base URL property
 * at the server, resets the companion's state and registers the subscriber that tearDown removes.
 */
package com.jallelor.cupist.data.remote

import android.Manifest
import android.provider.Settings
import api.ApiResponse
import app.common.util.PasswordHasher
import com.jallelor.cupist.GlamApp
import com.jallelor.cupist.constant.data.source.ConstantRepository
import com.jallelor.cupist.data.source.authorization.AuthorizationRepository
import com.jallelor.cupist.data.eventBus.EventBusEnumMessage
import com.jallelor.cupist.data.local.PrefManager
import config.FeatureConfig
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
import java.util.Collections
import java.util.UUID
import start.TestApi

/**
 * The rules of the shared OkHttp client that GlamApiBuilder builds: a 401 refreshes the token
 * through the Authenticator (a device login at the API stand-in) and retries once, and 500/503
 * answers post their events. The app's base URL points at the test run's stand-in (TestApi).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GlamApiBuilderTest {
    /**
     * A one-method Retrofit interface whose GET path is resolved against the base URL set in
     * setUp.
     */
    interface Probe {
        @GET("api/probe")
        fun probe(): Call<ResponseBody>
    }

    companion object {
        /**
         * In the companion, so the route lambda below can add to it; synchronized because OkHttp's
         * calls may run the route on another thread than the test.
         */
        private val seen: MutableList<String> = Collections.synchronizedList(mutableListOf())
        /**
         * 200 lets the token decide the answer; any other value forces that status whatever the
         * token.
         */
        private var probeStatus = 200

        // Answers 200 to a token the stand-in issued, else 401 (or the status a test sets).
        private val server = TestApi.server.apply {
            route("GET", "/api/probe") { request ->
                seen.add("probe ${request.bearer}")
                // For example, probeStatus 500 answers 500 even to a fresh token, while at 200
                // "stale-token" answers 401 and a token the server issued answers 200.
                val status = if (probeStatus != 200) probeStatus else if (users.byToken(request.bearer) != null) 200 else 401
                ApiResponse(status, "{}")
            }
        }
    }

    // The app graph ApiManager and the token refresh read from, as AppComponentImpl provides it
    // (held here: GlamApp keeps only a weak reference).
    private val app = object : GlamApp() {
        override fun getAppConfig() = ConstantRepository(GlamApp.appContext)
        override fun getConstantDataSource() = appConfig
        override fun getAuthorizationDataSource() = AuthorizationRepository.getInstance()
    }
    /**
     * Filled from the subscriber, which can be called on a network thread, hence the synchronized
     * list.
     */
    private val events: MutableList<EventBusEnumMessage> = Collections.synchronizedList(mutableListOf())
    /**
     * A new id per test instance, written as ANDROID_ID in setUp; the token refresh succeeds only
     * where a user was created with this id and PasswordHasher.encodingBySha1 of it.
     */
    private val deviceId = UUID.randomUUID().toString()

    private val subscriber = object {
        // EventBus calls this for each EventBusEnumMessage posted to the default bus while the
        // subscriber is registered.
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
        // Set before any GlamApiBuilder is made, so the client's requests go to the test server.
        System.setProperty(FeatureConfig.BASE_URL_PROPERTY, server.baseUrl)
        // The companion outlives each test instance, so its list and status are reset here.
        seen.clear()
        probeStatus = 200
        Settings.Secure.putString(GlamApp.appContext.contentResolver, Settings.Secure.ANDROID_ID, deviceId)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        // Paired with the unregister in tearDown, so a finished test's subscriber stops collecting
        // events.
        EventBus.getDefault().register(subscriber)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(subscriber)
    }

    /**
     * A new builder per call; execute() runs on the test thread and returns the Response for any
     * status, 401 and 500 included.
     */
    private fun probe() = GlamApiBuilder().createGson(Probe::class.java).probe().execute()

    @Test
    fun unauthorizedCallRefreshesTheTokenAndIsRetriedWithIt() {
        // A device user the refresh's device login can match, made from the same deviceId written
        // as ANDROID_ID.
        val device = server.users.create(deviceId, PasswordHasher.encodingBySha1(deviceId))
        PrefManager.getInstance().putString(PrefManager.KEY.STR_APP_ACCESS_TOKEN, "stale-token")

        val response = probe()

        assertEquals(200, response.code())
        val fresh = PrefManager.getInstance().getString(PrefManager.KEY.STR_APP_ACCESS_TOKEN)
        assertEquals(device, server.users.byToken(fresh))
        // Exactly two requests: the stale token's 401, then one retry carrying the refreshed
        // token.
        assertEquals(listOf("probe stale-token", "probe $fresh"), seen.toList())
    }

    @Test
    fun withoutAStoredTokenThe401IsGivenBackUnretried() {
        PrefManager.getInstance().remove(PrefManager.KEY.STR_APP_ACCESS_TOKEN)

        val response = probe()

        assertEquals(401, response.code())
        // With no stored token the request carries the text "access_token" as its bearer, and the
        // 401 is returned with no refresh or retry.
        assertEquals(listOf("probe access_token"), seen.toList())
    }

    @Test
    fun aRefusedRefreshExpiresTheSessionAndGivesBackThe401() {
        // No device login is known for this device: the stand-in refuses the refresh.
        PrefManager.getInstance().putString(PrefManager.KEY.STR_APP_ACCESS_TOKEN, "stale-token")

        val response = probe()

        assertEquals(401, response.code())
        // No device user exists, so the refresh fails and the request is not retried.
        assertEquals(listOf("probe stale-token"), seen.toList())
        assertEquals(listOf(EventBusEnumMessage.SESSION_EXPIRED), events.toList())
        // The refused refresh leaves the stored token as it was.
        assertEquals("stale-token", PrefManager.getInstance().getString(PrefManager.KEY.STR_APP_ACCESS_TOKEN))
    }

    @Test
    fun theAppsClientsKeepTheirAnswersInOneHttpCache() {
        // init() builds the clients whose caches are compared below.
        ApiManager.getInstance().init()
        val cache = ApiManager.getInstance().getOkHttpClient(ApiManager.HOST.GLAM).cache!!
        // The request count before the probe, so the check does not depend on earlier calls in the
        // run.
        val asked = cache.requestCount()

        probe()

        // The probe went through GlamApiBuilder, yet this GLAM client's cache counted it, so they
        // share the cache.
        assertTrue(cache.requestCount() > asked)
        // distinct() collapses to one element only when every HOST's client returns the same Cache
        // instance.
        assertEquals(listOf(cache), ApiManager.HOST.values().map { ApiManager.getInstance().getOkHttpClient(it).cache }.distinct())
    }

    @Test
    fun serverErrorPostsTheDatabaseErrorEventAndStillAnswers() {
        probeStatus = 500

        // The 500 still reaches the caller as the response.
        assertEquals(500, probe().code())
        assertEquals(listOf(EventBusEnumMessage.SERVER_DATABASE_ERROR), events.toList())
    }

    @Test
    fun maintenancePostsTheServerCheckingEvent() {
        probeStatus = 503

        // 503 posts its own message, SERVER_CHECKING, and the response still comes back.
        assertEquals(503, probe().code())
        assertEquals(listOf(EventBusEnumMessage.SERVER_CHECKING), events.toList())
    }
}
