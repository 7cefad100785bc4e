package start

// J1, the blocked-user case of the launch gate (the other cases are in LaunchGateTest.kt beside it).
// It fails: after the splash, with a blocked user's token, no UserBlockActivity starts within the test's 18 s.
// Until that is mended it stays here, and then joins LaunchGateTest.

import android.content.Intent
import android.os.Looper
import api.ApiServer
import app.dialog.GuideButtonsDialog
import com.jallelor.cupist.authorization.login.LoginActivity
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.splash.SplashActivity
import com.jallelor.cupist.ui.user.UserBlockActivity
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
class LaunchGateBlockedTest {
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
    fun aBlockedUserGoesToTheBlockScreen() {
        server.minimumVersion = 0
        val user = server.users.create("blocked@example.com", "secret").apply {
            joined = true
            blocked = true
            blockReasons += "spam"
        }
        PrefManager.getInstance().putString(PrefManager.KEY.STR_APP_ACCESS_TOKEN, server.users.issueToken(user))
        assertEquals(UserBlockActivity::class.java.name, launchSplash()?.component?.className)
    }
}
