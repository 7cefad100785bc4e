/*
 * Drives a special like from the main screen through the message dialog to the server and back
 * into the liked member's Station. writeSpecialLike opens MainActivity, waits for the Home tab's
 * matching page, scrolls its list to the liked member's card, and taps the card's special-like
 * button. It then types into the dialog once the dialog has filled in its draft. Every UI step
 * goes through TestApi.await, because fragments, data and holders arrive asynchronously. The last
 * user signed in is the sender.
 */
package app.selroVia.dialogs

// A special like with a message. A Home card's special-like button opens SelroViaMessageDialog; the message
// typed there goes with the like to the API stand-in, which charges the price the dialog shows (the gateway of the app's
// start brought it), and the liked member's Station shows it. With too few gems nothing is sent and the gem sheet shows.

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import api.MatchingRoutes
import api.StoreRoutes
import api.UserStore
import app.logging.ShadowAppLogger
import app.matching.list.MatchingCardHolder
import com.jallelor.cupist.R
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.main.MainActivity
import com.jallelor.cupist.main.data.MainTab
import home.HomeFragment
import matching.HomeMatchingFragment
import com.jallelor.cupist.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import start.TestApi
import store.purchasegem.dialog.PurchaseGemButtonSheet

/**
 * ShadowAppLogger replaces the app logger for these tests.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAppLogger::class])
class SelroViaMessageTest {
    /** Opens the main screen, taps [liked]'s special-like button on its Home card and types a message in the dialog. */
    private fun writeSpecialLike(liked: UserStore.User): Pair<MainActivity, SelroViaMessageDialog> {
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(RuntimeEnvironment.getApplication(), false)).setup().get()
        // The Home fragment is found by its MainTab name used as the fragment tag.
        val home = main.supportFragmentManager.findFragmentByTag(MainTab.Home.name) as HomeFragment
        // The matching page counts as ready only once its view exists, since binding is read next.
        val page = TestApi.await { home.childFragmentManager.fragments.filterIsInstance<HomeMatchingFragment>().firstOrNull()?.takeIf { it.view != null } }!!
        val list = page.binding.matchList
        val card = TestApi.await {
            // The block returns null until the liked member appears among the introductions, which
            // keeps await polling.
            val position = page.viewModel.getIntroductions().indexOfFirst { it.userId == liked.id }.takeIf { it >= 0 } ?: return@await null
            list.scrollToPosition(position)
            // The list is measured at 1080×1920 and laid out on each poll, so the scrolled-to card
            // is bound and its holder can be found.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            (list.findViewHolderForAdapterPosition(position) as? MatchingCardHolder)?.takeIf { page.viewModel.getBusy().value != true }
        }!!

        card.binding.buttonSendCrush.performClick()
        val dialog = TestApi.await { main.supportFragmentManager.fragments.filterIsInstance<SelroViaMessageDialog>().firstOrNull()?.takeIf { it.view != null } }!!
        TestApi.await(1) { null } // the dialog first fills in the saved draft
        dialog.binding.editMessage.setText("Coffee this weekend?")
        return main to dialog
    }

    @Test
    fun aSpecialLikeWithAMessageCostsItsShownPriceAndReachesTheOtherUsersStation() {
        val liked = TestApi.signIn { nickname = "Haneul"; gender = "F" }
        // Signed in last, this member is the one who sends the like.
        val me = TestApi.signIn { nickname = "Dami"; gender = "M" }
        val wallet = StoreRoutes.wallet(me).apply { credit("SP049", 100) }
        val app = RuntimeEnvironment.getApplication()
        // The splash start is run first, so the price the dialog shows comes from the start's
        // answer.
        TestApi.nextStarted(Robolectric.buildActivity(SplashActivity::class.java).setup().get()) // the start asks the gateway
        val dialog = writeSpecialLike(liked).second
        // The price is read from the trailing digits of the send button's text; for example, a
        // text ending in "30" gives 30.
        val shown = Regex("\\d+$").find(dialog.binding.buttonSend.textView.text)!!.value.toInt()
        dialog.binding.buttonSend.performClick()
        val like = TestApi.await { MatchingRoutes.receivedLikes(liked.id).firstOrNull { it.from == me.id } }!!
        assertTrue(like.special)
        assertEquals("Coffee this weekend?", like.message)
        // The wallet lost exactly the shown price from its 100 gems.
        assertEquals(100 - shown, wallet.balance)

        // The liked member signs in: the Station's row of the like shows the message.
        PrefManager.getInstance().putString(PrefManager.KEY.STR_APP_ACCESS_TOKEN, TestApi.server.users.issueToken(liked))
        val station = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntentWithTab(app, false, "station")).setup().get()
        val message = TestApi.await {
            // Rows are laid out on each poll, and the message is taken only once its view is
            // visible, so await keeps polling until then.
            val rows = station.findViewById<RecyclerView>(R.id.recycler)?.apply { measure(0, 0); layout(0, 0, 1080, 1920) }
            (0 until (rows?.childCount ?: 0)).map { rows!!.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.textNickname)?.text?.toString() == "Dami" }
                ?.findViewById<TextView>(R.id.textLikeMessage)?.takeIf { it.visibility == View.VISIBLE }?.text?.toString()
        }
        assertEquals("Coffee this weekend?", message)
    }

    @Test
    fun tooFewGemsSendNothingAndOfferGems() {
        val liked = TestApi.signIn { nickname = "Yuna"; gender = "F" }
        // No gems are credited, so this sender cannot pay for the special like.
        val me = TestApi.signIn { nickname = "Poor"; gender = "M" }
        val (main, dialog) = writeSpecialLike(liked)
        dialog.binding.buttonSend.performClick()
        // The gem purchase sheet appears, and the server records no like from the sender.
        assertNotNull(TestApi.await { main.supportFragmentManager.fragments.filterIsInstance<PurchaseGemButtonSheet>().firstOrNull() })
        assertNull(MatchingRoutes.receivedLikes(liked.id).firstOrNull { it.from == me.id })
    }
}
