/*
 * Runs MainActivity opened on the Station tab against the test server. Each test signs in the
 * notification's sender first and the recipient last, so the stored token is the recipient's. The
 * notification is stored through StationRoutes before the activity starts. Checks poll with
 * TestApi.await, turning a false value or a missing view into null so the wait goes on until the
 * app catches up.
 */
package station.notification

// Activity notifications. The Station tab's notification page shows the unread count on its tab, lists a
// notification, and deletes it on the server from a long press; leaving the page sends the rows seen as read.
// A comment like's row names the member who liked the comment.

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import api.StationRoutes
import app.notification.model.NotificationType
import com.google.android.material.tabs.TabLayout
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
class NotificationPageTest {
    /** Turns [activity]'s Station tab to its notification page and waits for the first row to name [nickname]. */
    private fun firstRowNaming(activity: MainActivity, nickname: String): View? {
        // Index 1 of the pager is the notification page, the same index as its tab in tabLayout.
        activity.findViewById<ViewPager2>(R.id.viewPager)!!.currentItem = 1
        return TestApi.await {
            // The page is a child of one of the activity's fragments, so the search goes one level
            // down into each fragment's child manager.
            val page = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.firstOrNull { it is NotificationFragment }
            // The list is measured and laid out on every try so its adapter binds rows. Position 0
            // has no view holder until a layout pass has run.
            val list = page?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.apply { measure(0, 0); layout(0, 0, 1080, 1920) }
            list?.findViewHolderForAdapterPosition(0)?.itemView
                ?.takeIf { it.findViewById<TextView>(R.id.textContext)?.text?.contains(nickname) == true }
        }
    }

    @Test
    fun theTabCountsTheUnreadAndThePageListsDeletesAndMarksRead() {
        val mina = TestApi.signIn { nickname = "Mina" }
        val me = TestApi.signIn { nickname = "Jun" }
        val note = StationRoutes.addNotification(TestApi.server, me, NotificationType.CommunityComment.code, mina, "Nice photo")

        val intent = MainActivity.createIntentWithTab(RuntimeEnvironment.getApplication(), false, "station")
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        val activity = controller.get()
        val notificationTab = activity.findViewById<TabLayout>(R.id.tabLayout)!!.getTabAt(1)!!
        // The wait looks for a text ending in 1. If the count never shows, await gives null and
        // the assertion fails.
        assertEquals("Notifications 1", TestApi.await { notificationTab.text?.toString()?.takeIf { it.endsWith("1") } })

        val row = firstRowNaming(activity, "Mina")!!
        assertTrue(row.findViewById<TextView>(R.id.textContext)!!.text.contains("Nice photo"))
        // The page read, the badge is checked: the tab shows no count any more.
        assertEquals("Notifications", TestApi.await { notificationTab.text?.toString()?.takeIf { !it.endsWith("1") } })

        // The long press is expected to open a confirmation dialog, and its positive button asks
        // the server to delete the notification.
        row.performLongClick()
        (TestApi.await { ShadowDialog.getLatestDialog() } as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(TestApi.await { note.deleted.takeIf { it } } == true)
        // Pausing the activity is the step that sends the rows seen as read, which is why read is
        // checked only after it.
        controller.pause()
        assertTrue(TestApi.await { note.read.takeIf { it } } == true)
    }

    @Test
    fun aCommentLikeRowNamesTheMemberWhoLikedTheComment() {
        val mina = TestApi.signIn { nickname = "Mina" }
        val me = TestApi.signIn { nickname = "Jun" }
        // No message is passed here, so the expected row text is made of the liker's nickname and
        // the type's wording.
        StationRoutes.addNotification(TestApi.server, me, NotificationType.CommunityCommentLike.code, mina)

        val intent = MainActivity.createIntentWithTab(RuntimeEnvironment.getApplication(), false, "station")
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val row = firstRowNaming(activity, "Mina")
        assertEquals("Mina liked your comment", row?.findViewById<TextView>(R.id.textContext)?.text.toString())
    }
}
