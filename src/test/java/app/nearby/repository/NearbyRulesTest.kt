/*
 * Builds the nearby repository once per test instance from NearbyModule, using one GlamApi builder
 * for both the remote API and the Moshi instance, and keeps the token in PrefManager.
 * TestApi.signIn switches the user that later repository calls act for. actAs writes a chosen
 * user's token so the test can return to an earlier user. Positions are passed as latitude and
 * longitude pairs, or as nulls.
 */
package app.nearby.repository

// The nearby list's rules, through the app's nearby repository (NearbyModule, as AppComponentImpl builds it) against the test
// run's API stand-in: a joined user is listed to others near the place they asked from, not far away, and no more
// once they leave. The Nearby page itself: status.NearbyTest.

import app.di.factory2.NearbyModule
import app.di2.GlamApiBuilderFactory
import app.matching.di.IntroduceApi
import com.jallelor.cupist.data.local.PrefManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.TestApi

@RunWith(RobolectricTestRunner::class)
class NearbyRulesTest {
    private val repository: NearbyRepository = NearbyModule().let { module ->
        val builder = GlamApiBuilderFactory.provideGlamApiBuilder()
        module.provideNearbyRepository(module.provideRemoteApi(builder), builder.createMoshi(IntroduceApi::class.java), PrefManager.getInstance())
    }

    /**
     * Storing a fresh token for the given user makes the following repository calls act as that
     * user.
     */
    private fun actAs(user: api.UserStore.User) =
        PrefManager.getInstance().putString(PrefManager.KEY.STR_APP_ACCESS_TOKEN, TestApi.server.users.issueToken(user))

    @Test
    fun aJoinedUserIsListedNearTheirPlaceUntilTheyLeave() {
        val seoul = TestApi.signIn { nickname = "Minji" }
        repository.setNearbyJoin(true)
        assertTrue(repository.isNearbyJoin())
        // This first lookup records the place this user asked from.
        repository.getNearbyUsers(37.5665, 126.9780)

        val neighbour = TestApi.signIn { nickname = "Jisoo" }
        repository.setNearbyJoin(true)
        // Asking 0.009 degrees of latitude further north puts the two users about 1000 m apart
        // (0.009 × roughly 111 km per degree), inside the 900..1100 window.
        val near = repository.getNearbyUsers(37.5755, 126.9780).single { it.userId == seoul.id }
        assertEquals("Minji", near.name)
        assertTrue(near.distance in 900..1100)
        // From about 2.4 degrees of latitude further south, hundreds of kilometres away, the first
        // user is not listed.
        assertFalse(repository.getNearbyUsers(35.1796, 129.0756).any { it.userId == seoul.id })

        // Switching back to the first user is needed because the later signIn left the neighbour
        // as the acting user.
        actAs(seoul)
        repository.setNearbyJoin(false)
        assertFalse(repository.isNearbyJoin())
        actAs(neighbour)
        assertFalse(repository.getNearbyUsers(37.5755, 126.9780).any { it.userId == seoul.id })
    }

    @Test
    fun withoutAPlaceTheListIsEmpty() {
        TestApi.signIn()
        repository.setNearbyJoin(true)
        // Null latitude and longitude give an empty list, even for a joined user.
        assertTrue(repository.getNearbyUsers(null, null).isEmpty())
    }
}
