/*
 * Runs a fresh ApiServer per test and talks to it through Retrofit clients built on the app's
 * LikeApi interface, one per signed-in user, decoding with Moshi. Tests read each side's
 * relationship code after likes are sent, accepted or refused. The last test decodes a response
 * body directly with the same Moshi instance.
 */
package app.like

import android.app.Application
import api.ApiServer
import api.StoreRoutes
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Likes through the app's LikeApi and its Moshi models against the API stand-in. A special
 * like with a message reaches the other user, who accepts it; both then see the match and its
 * chat channel.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LikeApiTest {
    private lateinit var server: ApiServer
    private val moshi = Moshi.Builder().build()

    @Before
    fun start() {
        server = ApiServer().start()
    }

    @After
    fun stop() = server.stop()

    /**
     * Creates a user with a fixed password and its name as nickname, issues a token and adds it as
     * a Bearer header to every request of that user's client. It returns the id with the API so
     * tests can address the user.
     */
    private fun signIn(name: String): Pair<String, LikeApi> {
        val user = server.users.create(name, "secret").apply { nickname = name }
        val token = server.users.issueToken(user)
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
        }.build()
        val api = Retrofit.Builder().baseUrl(server.baseUrl).client(client)
            .addConverterFactory(MoshiConverterFactory.create(moshi)).build()
            .create(LikeApi::class.java)
        return user.id to api
    }

    @Test
    fun specialLikeReachesTheOtherUserAndAcceptingMakesAMatch() {
        val (aliceId, alice) = signIn("alice")
        val (bobId, bob) = signIn("bob")
        // Credits Alice exactly the special like's spending cost, so the paid like below can be
        // afforded.
        StoreRoutes.wallet(server.users.byId(aliceId)!!).credit("SP049", StoreRoutes.SPENDING_COSTS.getValue("m_special_like"))

        val sent = alice.sendLike(bobId, "Y", "spend_point", true, "Hello Bob", "Matching").execute()
        assertTrue(sent.isSuccessful)

        val seenByBob = bob.relations(aliceId).execute().body()!!
        assertEquals(4, seenByBob.relationship) // ReceiveLike
        assertTrue(seenByBob.selroVia)
        assertEquals("Hello Bob", seenByBob.likeMessage)
        assertEquals(1, alice.relations(bobId).execute().body()!!.relationship) // SendLike

        val accepted = bob.acceptLike(aliceId).execute().body()!!
        // Accepting hands back a non-empty chat channel URL, which Alice then sees too.
        assertTrue(accepted.chatChannelUrl.isNotEmpty())

        val seenByAlice = alice.relations(bobId).execute().body()!!
        assertEquals(7, seenByAlice.relationship) // UserConnected
        assertEquals(accepted.chatChannelUrl, seenByAlice.chatChannelUrl)
    }

    @Test
    fun freeLikesAreCountedDownAndAFreeLikeWithNoneLeftIsRefused() {
        val (_, alice) = signIn("alice")
        val others = (1..4).map { signIn("user$it").first }
        // The starting free count is read from the server. With four other users, a count of 3
        // likes user1 to user3 and leaves user4 for the refused like, so the test needs the count
        // to be below four.
        val before = alice.freeCount().execute().body()!!.data!!.freeLikeCount

        others.take(before).forEach {
            assertTrue(alice.sendLike(it, "Y", "spend_free_count", false, null, null).execute().isSuccessful)
        }
        assertEquals(0, alice.freeCount().execute().body()!!.data!!.freeLikeCount)
        val refused = alice.sendLike(others.last(), "Y", "spend_free_count", false, null, null).execute()
        // With no free likes left, the server refuses with 403.
        assertEquals(403, refused.code())
        assertEquals(1, alice.relations(others.first()).execute().body()!!.relationship)
        // The refused like leaves no relation behind.
        assertEquals(0, alice.relations(others.last()).execute().body()!!.relationship) // NotRelated
    }

    @Test
    fun aRelationWithoutDataReadsAsNoRelationAndNoSpecialLike() {
        val response = moshi.adapter(com.jallelor.cupist.matching.data.response.RelationResponse::class.java)
            .fromJson("""{"data":null}""")!!
        assertNull(response.relationship)
        assertFalse(response.selroVia)
        assertNull(response.chatChannelUrl)
    }
}
