package start

// J1: the launch and session gate, from the app's start. Run alone (-Dtest=LaunchGateTest) both cases pass. It is
// parked because in the full run its API stand-in's port becomes the process-wide base URL (ApiManager.HOST is read
// once per process) that GlamApiBuilderTest then fails to reach: the tests must share one server first. The
// blocked-user case is in LaunchGateBlockedTest.kt beside it.

import android.content.Intent
import android.os.Looper
import api.ApiServer
import app.dialog.GuideButtonsDialog
import com.jallelor.cupist.authorization.login.LoginActivity
import com.jallelor.cupist.splash.SplashActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LaunchGateTest {
    companion object {
        private lateinit var server: ApiServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Before GlamApp starts: the app reads its base URL in onCreate.
            server = ApiServer().start()
            System.setProperty("app.baseUrl", server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }

    /** Launches the splash as the launcher does and returns the next screen it starts, if any. */
    private fun launchSplash(): Intent? {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        for (i in 0 until 150) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(activity).nextStartedActivity?.let { return it }
            if (ShadowDialog.getLatestDialog()?.isShowing == true) return null
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun withoutSessionTheAppRoutesToLogin() {
        server.minimumVersion = 0
        assertEquals(LoginActivity::class.java.name, launchSplash()?.component?.className)
    }

    @Test
    fun aForcedUpdateStopsOnTheUpdateDialog() {
        server.minimumVersion = Int.MAX_VALUE
        assertNull(launchSplash())
        assertTrue(ShadowDialog.getLatestDialog() is GuideButtonsDialog)
    }
}
