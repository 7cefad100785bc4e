package status

// J16: the Nearby page of the Home tab, opened as the app opens it (main screen, Home tab), against the test run's API
// stand-in: the join button puts the signed-in member on the nearby list.

import api.P05Routes
import app.logging.ShadowAppLogger
import com.jallelor.cupist.main.MainActivity
import com.jallelor.cupist.main.data.MainTab
import config.FeatureConfig
import home.HomeFragment
import org.junit.After
import org.junit.Assert.assertNotNull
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
    private val nearbyFlag = FeatureConfig.FEATURE_PROPERTY_PREFIX + "use_nearby"

    @After
    fun clearFlag() {
        System.clearProperty(nearbyFlag)
    }

    @Test
    fun theJoinButtonPutsMeOnTheNearbyList() {
        System.setProperty(nearbyFlag, "true")
        val user = TestApi.signIn()
        val main = Robolectric.buildActivity(MainActivity::class.java,
            MainActivity.createIntent(RuntimeEnvironment.getApplication(), false)).setup().get()
        val home = main.supportFragmentManager.findFragmentByTag(MainTab.Home.name) as HomeFragment
        val nearby = TestApi.await { home.childFragmentManager.fragments.filterIsInstance<NearbyFragment>().firstOrNull()?.takeIf { it.view != null } }!!

        nearby.binding.retryButton.performClick()
        assertNotNull(TestApi.await { user.id.takeIf { it in P05Routes.nearbyJoined } })
    }
}
