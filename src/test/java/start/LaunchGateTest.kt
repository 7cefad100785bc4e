/*
 * Each test sets the server's minimum version and the signed-in member through TestApi, builds
 * SplashActivity with Robolectric and checks which activity it starts. launchSplash reduces that
 * to one answer: the started intent, or null when the splash stops on a dialog. The deep-link test
 * builds the splash itself because it needs an ACTION_VIEW intent and checks two started screens.
 */
package start

// The launch and session gate, from the app's start, against the test run's API stand-in (TestApi).

import android.content.Intent
import android.net.Uri
import app.dialog.GuideButtonsDialog
import com.jallelor.cupist.authorization.login.LoginActivity
import com.jallelor.cupist.main.MainActivity
import com.jallelor.cupist.splash.SplashActivity
import com.jallelor.cupist.store.StoreActivity
import com.jallelor.cupist.ui.user.UserBlockActivity
import com.jallelor.cupist.ui.user.UserOutActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LaunchGateTest {
    private val server = TestApi.server

    /** Launches the splash as the launcher does and returns the next screen it starts, if any. */
    private fun launchSplash(): Intent? {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // A showing dialog yields an empty Intent so the wait ends; takeIf drops it for having no
        // component, so the caller gets null. The forced-update test, for example, gets null here
        // and then finds the dialog.
        return TestApi.await { shadowOf(activity).nextStartedActivity ?: if (ShadowDialog.getLatestDialog()?.isShowing == true) Intent() else null }
            ?.takeIf { it.component != null }
    }

    @Test
    fun withoutSessionTheAppRoutesToLogin() {
        // A minimum of 0 is met by any app version.
        server.minimumVersion = 0
        // No member is signed in here, so the splash starts without a session.
        assertEquals(LoginActivity::class.java.name, launchSplash()?.component?.className)
    }

    @Test
    fun aBlockedUserGoesToTheBlockScreen() {
        server.minimumVersion = 0
        // A signed-in member marked blocked, with one block reason.
        TestApi.signIn {
            blocked = true
            blockReasons += "spam"
        }
        assertEquals(UserBlockActivity::class.java.name, launchSplash()?.component?.className)
    }

    @Test
    fun aWithdrawnMemberGoesToTheOutScreen() {
        server.minimumVersion = 0
        TestApi.signIn { out = true }
        assertEquals(UserOutActivity::class.java.name, launchSplash()?.component?.className)
    }

    @Test
    fun aDeepLinkOpensItsScreenOverTheMainScreen() {
        server.minimumVersion = 0
        TestApi.signIn { joinStage = "Review" }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("glam://store"))
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        // StoreActivity is read through TestApi.nextStarted, then MainActivity from the splash's
        // remaining started activities.
        assertEquals(StoreActivity::class.java.name, TestApi.nextStarted(splash)?.component?.className)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity?.component?.className)
    }

    @Test
    fun aForcedUpdateStopsOnTheUpdateDialog() {
        // Int.MAX_VALUE is above any app version, so the update is forced.
        server.minimumVersion = Int.MAX_VALUE
        assertNull(launchSplash())
        assertTrue(ShadowDialog.getLatestDialog() is GuideButtonsDialog)
    }
}
