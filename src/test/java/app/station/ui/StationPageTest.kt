/*
 * Opens MainActivity on its station tab after seeding likes on the server. One like is appended
 * straight to MatchingRoutes.likes and the others are added through StationRoutes.addLike. The
 * tests tap row buttons and poll with TestApi.await until the server-side like object or the row's
 * views change. Lists are measured and laid out by hand before children are read, because the test
 * harness does not lay them out on its own.
 */
package app.station.ui

// Who liked me. The Station tab's interest page lists the likes the user received (GET /api/v11/stations);
// accepting one makes the match on the server, deleting one hides it there, unlocking one spends the user's gems.

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import api.MatchingRoutes
import api.StationRoutes
import api.StoreRoutes
import com.jallelor.cupist.R
import com.jallelor.cupist.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import start.TestApi

@RunWith(RobolectricTestRunner::class)
class StationPageTest {
    @Test
    fun theStationListsTheLikesReceivedAcceptMakesAMatchAndDeleteIsStored() {
        val mina = TestApi.signIn { nickname = "Mina" }
        val sora = TestApi.signIn { nickname = "Sora" }
        val me = TestApi.signIn { nickname = "Jun" }
        // A plain like from the introduction page is added directly to the server's like list, and
        // its object is kept so the test can watch its accepted flag.
        val minaLike = MatchingRoutes.Like(mina.id, me.id, false, null, "Introduction").also { MatchingRoutes.likes += it }
        val soraLike = StationRoutes.addLike(TestApi.server, sora, me)

        val intent = MainActivity.createIntentWithTab(RuntimeEnvironment.getApplication(), false, "station")
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Measures and lays out the list on every call and returns the row whose nickname matches,
        // or null until that row is bound.
        fun row(nickname: String): View? {
            val list = activity.findViewById<RecyclerView>(R.id.recycler)?.apply { measure(0, 0); layout(0, 0, 1080, 1920) }
            return (0 until (list?.childCount ?: 0)).map { list!!.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.textNickname)?.text?.toString() == nickname }
        }

        val minaRow = TestApi.await { row("Mina") }!!
        assertTrue(TestApi.await { row("Sora") } != null)

        minaRow.findViewById<View>(R.id.buttonAction)!!.performClick()
        // takeIf turns a false flag into null, so await keeps waiting until the server marks the
        // like accepted.
        assertEquals(true, TestApi.await { minaLike.accepted.takeIf { it } })
        // The row turns to the match: its chat button shows.
        assertEquals(View.VISIBLE, TestApi.await { minaRow.findViewById<View>(R.id.buttonChat)!!.visibility.takeIf { it == View.VISIBLE } })

        TestApi.await { row("Sora") }!!.findViewById<View>(R.id.buttonDelete)!!.performClick()
        // Deleting stores deletedByReceiver on the server's like.
        assertEquals(true, TestApi.await { soraLike.deletedByReceiver.takeIf { it } })
    }

    @Test
    fun aDeletedLikeCanBeTakenBack() {
        val sora = TestApi.signIn { nickname = "Sora" }
        val me = TestApi.signIn { nickname = "Jun" }
        val soraLike = StationRoutes.addLike(TestApi.server, sora, me)
        val intent = MainActivity.createIntentWithTab(RuntimeEnvironment.getApplication(), false, "station")
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler)!!
        // The like's row is read as child index 1 of the laid-out list.
        val row = TestApi.await { list.apply { measure(0, 0); layout(0, 0, 1080, 1920) }.getChildAt(1) }!!

        row.findViewById<View>(R.id.buttonDelete)!!.performClick()
        // After a delete, the row stays in place and shows a return button, and the server flag is
        // already set.
        assertEquals(View.VISIBLE, TestApi.await { row.findViewById<View>(R.id.buttonDeleteReturn)!!.visibility.takeIf { it == View.VISIBLE } })
        assertTrue(soraLike.deletedByReceiver)

        row.findViewById<View>(R.id.buttonDeleteReturn)!!.performClick()
        // Tapping return clears deletedByReceiver and shows the nickname again.
        assertEquals(false, TestApi.await { soraLike.deletedByReceiver.takeIf { !it } })
        assertEquals(View.VISIBLE, TestApi.await { row.findViewById<View>(R.id.textNickname)!!.visibility.takeIf { it == View.VISIBLE } })
    }

    @Test
    fun unlockingASenderSpendsGemsAndTheRowShowsUnlocked() {
        val mina = TestApi.signIn { nickname = "Mina" }
        val me = TestApi.signIn { nickname = "Jun" }
        StationRoutes.addLike(TestApi.server, mina, me)
        val wallet = StoreRoutes.wallet(me).apply { credit("SP049", 100) }
        val intent = MainActivity.createIntentWithTab(RuntimeEnvironment.getApplication(), false, "station")
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler)!!
        // Lays out the list again and returns the lock icon of the like's row, or null if that row
        // isn't bound yet.
        fun lock() = list.apply { measure(0, 0); layout(0, 0, 1080, 1920) }.getChildAt(1)?.findViewById<View>(R.id.iconLock)

        assertEquals(View.VISIBLE, TestApi.await { lock()?.visibility })
        // Tapping the locked row opens the unlock dialog, and its primary button confirms the
        // payment.
        list.getChildAt(1).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_primary)!!.performClick()

        // Waiting for the balance to drop below 100 means the charge has landed; it must equal 100
        // minus StationRoutes.unlockPrice.
        assertEquals(100 - StationRoutes.unlockPrice, TestApi.await { wallet.balance.takeIf { it < 100 } })
        assertEquals(View.GONE, TestApi.await { lock()?.visibility?.takeIf { it == View.GONE } })
    }
}
