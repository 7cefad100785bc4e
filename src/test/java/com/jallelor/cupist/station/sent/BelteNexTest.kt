/*
 * Seeds likes sent by the last signed-in member, both through StationRoutes and straight into
 * MatchingRoutes.likes, then opens BelteNexActivity and finds rows by nickname in the laid-out
 * list. The special-like test first runs SplashActivity so the gateway settings are loaded. It
 * sends once with an empty wallet to get the gem sheet, then credits the wallet, sends again, and
 * checks the stored like and the charged balance.
 */
package com.jallelor.cupist.station.sent

// The likes I sent. The sent-likes screen lists the member a like went to, by any route (here, or a Home card's like
// through the like endpoints); deleting the row hides it on the server. With the gateway's like resend on, a plain like's
// row offers a special like to that member (too few gems: the gem sheet); a special-liked row says it was sent.

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import api.MatchingRoutes
import api.StationRoutes
import api.StoreRoutes
import app.databinding.BelteNexFragmentBinding
import app.selroVia.dialogs.SelroViaMessageDialog
import com.jallelor.cupist.R
import com.jallelor.cupist.splash.SplashActivity
import com.jallelor.cupist.ui.widget.GlamConsumeButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.TestApi
import store.purchasegem.dialog.PurchaseGemButtonSheet

@RunWith(RobolectricTestRunner::class)
class BelteNexTest {
    private fun openSentLikes() = Robolectric.buildActivity(BelteNexActivity::class.java,
        BelteNexActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()

    /**
     * On each poll the list is measured and laid out at 1080 by 1920, so its children exist under
     * Robolectric. It returns the row whose nickname matches and, when text is given, whose action
     * button shows that text; await repeats until one matches.
     */
    private fun row(activity: BelteNexActivity, name: String, text: String? = null) = TestApi.await {
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)?.apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        (0 until (list?.childCount ?: 0)).map { list!!.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.textNickname)?.text?.toString() == name }
            ?.takeIf { text == null || it.findViewById<GlamConsumeButton>(R.id.buttonAction)!!.textView.text.toString() == text }
    }

    @Test
    fun aLikeISentIsListedAndDeletingItHidesItOnTheServer() {
        val mina = TestApi.signIn { nickname = "Mina" }
        val sora = TestApi.signIn { nickname = "Sora" }
        // Signed in last, so the session is Jun's and the screen lists the likes sent to Mina and
        // Sora.
        val me = TestApi.signIn { nickname = "Jun" }
        val like = StationRoutes.addLike(TestApi.server, me, mina)
        // Added straight to the like list, so Sora's row shows a like that did not go through the
        // station endpoint.
        MatchingRoutes.likes += MatchingRoutes.Like(me.id, sora.id, false, null, "Introduction")

        val activity = openSentLikes()
        assertNotNull(row(activity, "Sora"))
        val row = row(activity, "Mina")!!
        // the load-error row's Retry and no-answer image stay hidden while rows are listed
        val binding = DataBindingUtil.getBinding<BelteNexFragmentBinding>(activity.supportFragmentManager.findFragmentById(R.id.sent_like_container)!!.requireView())!!
        assertFalse(binding.button.isShown || binding.imageView.isShown)

        row.findViewById<View>(R.id.buttonDelete)!!.performClick()
        // deletedBySender is the server's record of the sender hiding the like; await polls until
        // it turns true.
        assertTrue(TestApi.await { like.deletedBySender.takeIf { it } } == true)
    }

    @Test
    fun aPlainLikesRowSendsAChargedSpecialLikeAndASpecialLikesRowSaysItWasSent() {
        val mina = TestApi.signIn { nickname = "Mina"; gender = "F" }
        val sora = TestApi.signIn { nickname = "Sora"; gender = "F" }
        val me = TestApi.signIn { nickname = "Jun"; gender = "M" }
        MatchingRoutes.likes += MatchingRoutes.Like(me.id, mina.id, true, "Hello", "Introduction")
        MatchingRoutes.likes += MatchingRoutes.Like(me.id, sora.id, false, null, "Introduction")
        // nextStarted is used only to let the splash run its start work; the screen it starts is
        // ignored.
        TestApi.nextStarted(Robolectric.buildActivity(SplashActivity::class.java).setup().get()) // the start asks the gateway
        val app = RuntimeEnvironment.getApplication()
        val special = app.getString(R.string.profile_special_like_button)
        val sent = app.getString(R.string.profile_special_like_sent_button)
        val activity = openSentLikes()
        assertNotNull(row(activity, "Mina", sent))
        fun sendSpecialLike() {
            row(activity, "Sora", special)!!.findViewById<View>(R.id.buttonAction)!!.performClick()
            // await waits until the dialog fragment has its view, so its binding can be used.
            val dialog = TestApi.await { activity.supportFragmentManager.fragments.filterIsInstance<SelroViaMessageDialog>().firstOrNull()?.takeIf { it.view != null } }!!
            TestApi.await(1) { null } // the dialog first fills in the saved draft
            dialog.binding.editMessage.setText("Tea instead?")
            dialog.binding.buttonSend.performClick()
        }

        sendSpecialLike() // no gems yet
        assertNotNull(TestApi.await { activity.supportFragmentManager.fragments.filterIsInstance<PurchaseGemButtonSheet>().firstOrNull() })
        // Credits the wallet with 100 before the second attempt.
        val wallet = StoreRoutes.wallet(me).apply { credit("SP049", 100) }
        sendSpecialLike()
        assertNotNull(row(activity, "Sora", sent))
        val like = MatchingRoutes.likes.single { it.from == me.id && it.to == sora.id }
        assertTrue(like.special)
        assertEquals("Tea instead?", like.message)
        // The charge is StoreRoutes.price for special_like, taken once: if that price were 30, the
        // balance would be 70. This also shows the first, refused send charged nothing.
        assertEquals(100 - StoreRoutes.price(me, "special_like"), wallet.balance)
    }
}
