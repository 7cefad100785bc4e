/*
 * Drives the TeldeRo screen end to end under Robolectric. Two members are signed in, the second
 * one's wallet is credited and a profile view from the first is recorded on the server. The screen
 * is then built, and the test waits for its first list row to exist. Clicking that row's action
 * button and then the dialog's primary button must start UserProfileActivity. It must also add the
 * visitor to the member's unlocked set and lower the balance by ProfileRoutes.UNLOCK_COST.
 */
package com.jallelor.cupist.station.teldero

// Who viewed my profile. A visit by another member is listed on the profile-visitor screen; unlocking the
// visitor spends the gems on the server and opens the visitor's profile.

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import api.StationRoutes
import api.ProfileRoutes
import api.StoreRoutes
import com.jallelor.cupist.R
import com.jallelor.cupist.profile.UserProfileActivity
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
class TeldeRoTest {
    @Test
    fun aVisitorIsListedAndUnlockingSpendsGemsAndOpensTheirProfile() {
        val visitor = TestApi.signIn { nickname = "Mina" }
        val me = TestApi.signIn { nickname = "Jun" }
        StoreRoutes.wallet(me).credit("SP049", 100)
        // The view is recorded with the visitor as the one who looked and the member as the one
        // looked at, the reverse of the sign-in order.
        StationRoutes.addProfileView(TestApi.server, visitor, me)

        val intent = TeldeRoActivity.createIntent(RuntimeEnvironment.getApplication(), false)
        val activity = Robolectric.buildActivity(TeldeRoActivity::class.java, intent).setup().get()
        val row = TestApi.await {
            // The list is measured and laid out by hand on every poll so that
            // findViewHolderForAdapterPosition can return a bound row; await repeats the block
            // until that row exists.
            activity.findViewById<RecyclerView>(R.id.recyclerView)?.apply { measure(0, 0); layout(0, 0, 1080, 1920) }
                ?.findViewHolderForAdapterPosition(0)?.itemView
        }!!
        assertTrue("Mina" in row.texts())

        row.findViewById<View>(R.id.buttonAction)!!.performClick()
        TestApi.await { ShadowDialog.getLatestDialog() }!!.findViewById<View>(R.id.btn_primary)!!.performClick()
        val next = TestApi.nextStarted(activity)!!
        assertEquals(UserProfileActivity::class.java.name, next.component?.className)
        assertTrue(visitor.id in ProfileRoutes.record(me).unlocked)
        // The expected balance follows UNLOCK_COST: with a cost of 30, for example, 100 becomes
        // 70.
        assertEquals(100 - ProfileRoutes.UNLOCK_COST, StoreRoutes.wallet(me).balance)
    }

    /**
     * Gathers the text of every TextView under a view, depth first, so the assertion holds
     * whichever child shows the nickname.
     */
    private fun View.texts(): List<String> =
        if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).texts() }
        else listOfNotNull((this as? TextView)?.text?.toString())
}
