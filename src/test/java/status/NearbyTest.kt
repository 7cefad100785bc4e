/*
 * Opens MainActivity on its default screen, finds the Home fragment by its MainTab tag and waits
 * until its NearbyFragment has a view. Each test switches the nearby feature on through a system
 * property, which is cleared after the test. The first test starts from a user who has not joined
 * and checks both the server's nearbyJoined set and the button. The second test seeds the server
 * and the preferences as if both users had joined, fakes the device location and checks the like
 * on the server side.
 */
package status

// The Nearby page of the Home tab, opened as the app opens it (main screen, Home tab), against the test run's API
// stand-in: the join button, shown until the member has joined, puts the signed-in member on the nearby list and
// hides once the join goes through; the members joined near the device's location show as cards, and a card's like
// reaches its member.

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.view.View
import api.MatchingRoutes
import like.ui.LikeCardViewHolder
import org.robolectric.Shadows.shadowOf
import app.logging.ShadowAppLogger
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.main.MainActivity
import com.jallelor.cupist.main.data.MainTab
import config.FeatureConfig
import home.HomeFragment
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import start.TestApi

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAppLogger::class])
class NearbyTest {
    /**
     * Set to true in each test to switch the nearby feature on.
     */
    private val nearbyFlag = FeatureConfig.FEATURE_PROPERTY_PREFIX + "use_nearby"

    @After
    fun clearFlag() {
        // System properties outlive a single test, so clearing this one keeps later tests from
        // running with nearby on.
        System.clearProperty(nearbyFlag)
    }

    @Test
    fun theJoinButtonPutsMeOnTheNearbyList() {
        System.setProperty(nearbyFlag, "true")
        val user = TestApi.signIn()
        val app = RuntimeEnvironment.getApplication()
        // Granted before the activity starts, so the page finds the permission already held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app, false)).setup().get()
        val home = main.supportFragmentManager.findFragmentByTag(MainTab.Home.name) as HomeFragment
        val nearby = TestApi.await { home.childFragmentManager.fragments.filterIsInstance<NearbyFragment>().firstOrNull()?.takeIf { it.view != null } }!!

        assertTrue(nearby.binding.retryButton.isShown)
        nearby.binding.retryButton.performClick()
        // The join is checked on the server: await waits until the nearbyJoined set holds this
        // user's id.
        assertNotNull(TestApi.await { user.id.takeIf { it in MatchingRoutes.nearbyJoined } })
        assertNotNull(TestApi.await { nearby.binding.retryButton.takeUnless { it.isShown } })
    }

    @Test
    fun membersNearMyLocationShowAsCardsAndACardsLikeReachesThem() {
        System.setProperty(nearbyFlag, "true")
        val neighbour = TestApi.signIn { nickname = "Bora" }
        // The neighbour is placed on the server as joined, with a location, before the activity
        // asks for the list.
        MatchingRoutes.nearbyJoined += neighbour.id
        MatchingRoutes.places[neighbour.id] = MatchingRoutes.Place(37.5665, 126.9780)
        val me = TestApi.signIn()
        MatchingRoutes.nearbyJoined += me.id
        PrefManager.getInstance().putBoolean(PrefManager.KEY.BL_NEARBY_JOIN, true) // as the join button stores it
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // This location is 0.0035 degrees of latitude north of the neighbour, about 390 m, at the
        // same longitude.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 37.5700; longitude = 126.9780
        })
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app, false)).setup().get()
        val home = main.supportFragmentManager.findFragmentByTag(MainTab.Home.name) as HomeFragment
        val nearby = TestApi.await { home.childFragmentManager.fragments.filterIsInstance<NearbyFragment>().firstOrNull()?.takeIf { it.view != null } }!!
        val list = nearby.binding.itemList
        val card = TestApi.await {
            // Exact 1080 by 1920 specs and a layout on every poll make the list bind its visible
            // cards. The card is matched by user id, not by position.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
                .filterIsInstance<LikeCardViewHolder>().firstOrNull { it.item?.userId == neighbour.id }
        }!!

        // The join is already stored both in the preferences and on the server, and the test
        // expects the button to stay hidden.
        assertFalse(nearby.binding.retryButton.isShown)
        card.getLikeButton().performClick()
        // The like is checked where it lands: the neighbour's received likes must include one from
        // me.
        assertNotNull(TestApi.await { MatchingRoutes.receivedLikes(neighbour.id).firstOrNull { it.from == me.id } })
    }
}
