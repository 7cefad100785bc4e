/*
 * Opens MainActivity on its my page tab and reads the texts on MyPageFragment's view. The member
 * and the wallet are set up through TestApi and StoreRoutes before the activity starts, so its
 * first load can show them.
 */
package mypage

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import api.StoreRoutes
import app.logging.ShadowAppLogger
import com.jallelor.cupist.main.MainActivity
import com.jallelor.cupist.main.data.MainTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import start.TestApi

/** The My Page tab of the main screen shows my profile card (nickname) and my gems from the server. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAppLogger::class])
class MyPageFragmentTest {
    /**
     * Collects texts depth first in view order, hidden views included; a view that is neither a
     * TextView nor a ViewGroup adds nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theMyPageTabShowsMyNicknameAndGems() {
        val user = TestApi.signIn { gender = "F"; nickname = "Mina" }
        // The gems are checked as a whole text equal to "120", so the balance has to be shown in a
        // TextView of its own.
        StoreRoutes.wallet(user).credit("test", 120)

        val activity = Robolectric.buildActivity(MainActivity::class.java,
            MainActivity.createIntentWithTab(RuntimeEnvironment.getApplication(), false, "myPage")).setup().get()
        // The "myPage" tab name selects MainTab.MyPage.
        assertEquals(MainTab.MyPage, activity.getCurrentTab())
        val page = activity.supportFragmentManager.findFragmentByTag(MainTab.MyPage.name) as MyPageFragment

        // Both texts must be present at once; the block yields null until they are.
        assertNotNull(TestApi.await { texts(page.requireView()).takeIf { "Mina" in it && "120" in it } })
        // the missions entry shows only where missions are on
        assertEquals(page.myPageViewModel.getMissionVisibility().value == View.VISIBLE, page.fragmentBinding.headerLayout.isShown)
    }
}
