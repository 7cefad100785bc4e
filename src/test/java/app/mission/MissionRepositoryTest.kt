/*
 * Drives mission progress through MissionRepositoryImpl against an in-process ApiServer. Profile
 * edits are posted with Gson, the way the app's user edit sends them, while mission reads and
 * claims go through Retrofit with Moshi. Both paths share one OkHttpClient that signs every
 * request with the test user's bearer token, so the server attributes the edits and the claims to
 * the same user. The server is started before each test and stopped after it, and the gem balance
 * is read straight from StoreRoutes' wallet for that user.
 */
package app.mission

import android.app.Application
import api.ApiServer
import api.StoreRoutes
import app.reward.RewardStatus
import com.jallelor.cupist.data.model.glam.request.user.UserRequest
import com.google.gson.Gson
import com.jallelor.cupist.mission.data.MissionType
import com.squareup.moshi.Moshi
import mission.api.MissionApi
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Missions through the app's MissionRepositoryImpl (MissionApi, generated Moshi adapters) against the
 * API stand-in: the basic-profile answers the mission steps save (a UserRequest posted to /api/v8/users, as
 * GlamApiUser.editUser sends it) make the mission
 * claimable, its claim pays the gems once and the list then shows it done.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MissionRepositoryTest {
    private val server = ApiServer()
    private lateinit var repository: MissionRepository
    private lateinit var client: OkHttpClient
    /**
     * Set in start; the tests use it to look up the wallet the claim pays into.
     */
    private lateinit var user: api.UserStore.User

    @Before
    fun start() {
        server.start()
        user = server.users.create("mission@example.com", "secret")
        val token = server.users.issueToken(user)
        client = OkHttpClient.Builder()
            .addInterceptor { chain -> chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build()) }
            .build()
        val retrofit = Retrofit.Builder().baseUrl(server.baseUrl).client(client)
        // The Retrofit builder already holds the signed client; only the Moshi converter is added
        // before MissionApi is created.
        repository = MissionRepositoryImpl(retrofit
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build())).build().create(MissionApi::class.java))
    }

    @After
    fun stop() = server.stop()

    private fun editUser(request: UserRequest) {
        // Posts one UserRequest as JSON and closes the response without reading it; a test relies
        // only on the server's side effect.
        client.newCall(Request.Builder().url(server.baseUrl + "api/v8/users")
            .post(Gson().toJson(request).toRequestBody("application/json".toMediaType())).build()).execute().close()
    }

    /** The answers of the seven basic steps (height to smoking), each saved the way the step saves it. */
    private fun answerBasicSteps() {
        // Each step is its own request with a single field set, as seven separate saves rather
        // than one combined edit.
        listOf<UserRequest.() -> Unit>(
            { height = "175" }, { body_type = "slim" }, { education = "university" }, { job_id = "12" },
            { religion = "none" }, { drinking = "sometimes" }, { smoking = "no" },
        ).forEach { editUser(UserRequest().apply(it)) }
    }

    @Test
    fun completedBasicProfileIsClaimedOnceAndShowsDone() {
        answerBasicSteps()
        // Once all seven basic answers are saved, the basic mission turns Rewardable.
        assertEquals(RewardStatus.Rewardable, repository.fetchMissionSummary()!!.data.basic.status)

        // A non-null result from fetchMissionByType is the claim succeeding.
        assertNotNull(repository.fetchMissionByType(MissionType.BasicInfo))

        val after = repository.fetchMissionSummary()!!.data
        assertEquals(RewardStatus.Done, after.basic.status)
        assertEquals(1, after.doneMissionCount)
        // After the claim, 1 of the 4 missions is done and the wallet holds the 20 gems paid.
        assertEquals(4, after.totalMissionCount)
        assertEquals(20, StoreRoutes.wallet(user).balance)
        // A second claim of the same mission returns null and the balance stays at 20, so the
        // reward is paid only once.
        assertNull(repository.fetchMissionByType(MissionType.BasicInfo))
        assertEquals(20, StoreRoutes.wallet(user).balance)
    }

    @Test
    fun unfinishedMissionCannotBeClaimed() {
        // With only one of the seven steps answered, the mission stays NotYet, a claim returns
        // null and no gems are paid.
        editUser(UserRequest().apply { height = "175" })

        assertEquals(RewardStatus.NotYet, repository.fetchMissionSummary()!!.data.basic.status)
        assertNull(repository.fetchMissionByType(MissionType.BasicInfo))
        assertEquals(0, StoreRoutes.wallet(user).balance)
    }

    @Test
    fun clearedAttractionsUndoTheAdditionalMission() {
        // Saving attractions, interests and life styles makes the additional mission Rewardable.
        listOf<UserRequest.() -> Unit>(
            { attractions = listOf("smile") }, { interests = listOf("movie") }, { life_styles = listOf("pet") },
        ).forEach { editUser(UserRequest().apply(it)) }
        assertEquals(RewardStatus.Rewardable, repository.fetchMissionSummary()!!.data.additional.status)

        // An empty attractions list sent with attractions_delete set to "Y" clears them, and the
        // mission drops back to NotYet.
        editUser(UserRequest().apply { attractions = emptyList(); attractions_delete = "Y" })

        assertEquals(RewardStatus.NotYet, repository.fetchMissionSummary()!!.data.additional.status)
    }
}
