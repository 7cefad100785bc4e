/*
 * Tests open activities with Robolectric and poll with TestApi.await until a view, a sheet or a
 * server record is in place. holderAt scrolls, measures and lays out a RecyclerView until a wanted
 * adapter position has a holder; openFirstType taps the select button of the first ITEM row and
 * returns the pick sheet, and pickFirstType also confirms it. Each test credits the signed-in
 * user's wallet through StoreRoutes before opening a screen: exactly
 * MatchingRoutes.TARGET_PICK_GEMS pays for a pick, one gem less does not.
 */
package com.jallelor.cupist.matching.target

// Targeted introductions. The custom picks row of the Home tab opens TargetMatchingActivity; picking a type and
// confirming it spends the pick's gems on the API stand-in, closes the screen with RESULT_OK, and the home list reloads
// with the pick's cards. With too few gems nothing is charged and the gem purchase sheet shows. A pick sheet open
// while the screen is recreated closes without charging, and so does the gem sheet.

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import api.MatchingRoutes
import api.StoreRoutes
import app.logging.ShadowAppLogger
import app.matching.holder.TargetItemViewHolder
import bottomsheet.MatchTargetPopupFragment
import com.jallelor.cupist.R
import com.jallelor.cupist.main.MainActivity
import com.jallelor.cupist.matching.data.TargetMatchingItemType
import com.jallelor.cupist.main.data.MainTab
import home.HomeFragment
import matching.HomeMatchingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.TestApi
import store.purchasegem.dialog.PurchaseGemButtonSheet

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAppLogger::class])
class TargetMatchingTest {
    /**
     * position is called on every poll, so it can return null until the data it reads has loaded,
     * and the await keeps trying.
     */
    private fun <T : RecyclerView.ViewHolder> RecyclerView.holderAt(position: () -> Int?): T? = TestApi.await {
        val at = position() ?: return@await null
        // Scrolling first makes the wanted row one of those the layout below creates.
        scrollToPosition(at)
        // Exact 1080 by 1920 specs give the list a real size, which it needs to lay out rows.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        @Suppress("UNCHECKED_CAST")
        findViewHolderForAdapterPosition(at) as? T
    }

    /** Selects the first type of [screen]'s list; its pick sheet shows. */
    private fun openFirstType(screen: TargetMatchingActivity): MatchTargetPopupFragment {
        val list = screen.findViewById<RecyclerView>(R.id.commonRecycler)!!
        // The first adapter position whose view type is ITEM, skipping rows of other types; the
        // range is empty while the adapter has no items, so holderAt keeps waiting.
        val row = list.holderAt<TargetItemViewHolder> { (0 until (list.adapter?.itemCount ?: 0)).firstOrNull { list.adapter!!.getItemViewType(it) == TargetMatchingItemType.ITEM } }!!
        row.itemView.findViewById<View>(R.id.buttonSelect)!!.performClick()
        // The sheet counts only once its view exists, so the returned sheet's binding can be used.
        return TestApi.await { screen.supportFragmentManager.fragments.filterIsInstance<MatchTargetPopupFragment>().firstOrNull()?.takeIf { it.view != null } }!!
    }

    /** Opens [intent] as TargetMatchingActivity, selects the first type of its list and confirms it in the pick sheet. */
    private fun pickFirstType(intent: Intent): TargetMatchingActivity {
        val screen = Robolectric.buildActivity(TargetMatchingActivity::class.java, intent).setup().get()
        // consumeButton confirms the pick in the sheet.
        openFirstType(screen).binding.consumeButton.performClick()
        return screen
    }

    @Test
    fun aPaidPickChargesItsGemsAndItsCardsShowOnHome() {
        // Signs up before the day's introductions and the viewer; the last assertion looks for
        // this member as a type 6 card.
        val extra = TestApi.signIn { nickname = "Extra"; gender = "F" }
        // INTRODUCTIONS_A_DAY more members sign up, all with gender F.
        repeat(MatchingRoutes.INTRODUCTIONS_A_DAY) { TestApi.signIn { nickname = "Today$it"; gender = "F" } }
        val me = TestApi.signIn { nickname = "Me"; gender = "M" }
        // Exactly one pick's worth of gems, so a paid pick leaves the balance at 0.
        StoreRoutes.wallet(me).credit("SP049", MatchingRoutes.TARGET_PICK_GEMS)
        val main = Robolectric.buildActivity(MainActivity::class.java,
            MainActivity.createIntent(RuntimeEnvironment.getApplication(), false)).setup().get()
        val home = main.supportFragmentManager.findFragmentByTag(MainTab.Home.name) as HomeFragment
        val page = TestApi.await { home.childFragmentManager.fragments.filterIsInstance<HomeMatchingFragment>().firstOrNull()?.takeIf { it.view != null } }!!
        // The position of the introduction of type 3, the picks row, taken only once the view
        // model is not busy, so the list is not mid-load.
        val picks = page.binding.matchList.holderAt<RecyclerView.ViewHolder> {
            page.viewModel.getIntroductions().indexOfFirst { it.type == 3 }.takeIf { it >= 0 && page.viewModel.getBusy().value == false }
        }!!
        // the row's first target, once the row has laid its targets out
        TestApi.await { picks.itemView.findViewById<View>(R.id.item0)!!.findViewById<View>(R.id.buttonSelect)!!.takeIf { it.hasOnClickListeners() } }!!.performClick()
        // The intent that tapping the row's target started from the main activity.
        val intent = TestApi.nextStarted(main)!!
        assertEquals(TargetMatchingActivity::class.java.name, intent.component?.className)

        val screen = pickFirstType(intent)
        assertNotNull(TestApi.await { screen.takeIf { it.isFinishing } })
        // RESULT_OK is the result the screen set before finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(0, StoreRoutes.wallet(me).balance)
        // One pick is recorded on the server for this user.
        assertEquals(1, MatchingRoutes.targetPicks[me.id]?.size)

        // the home list reloads: the pick's card joins today's introductions (type 6, the lower cards)
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null)
        assertNotNull(TestApi.await { page.viewModel.getIntroductions().firstOrNull { it.userId == extra.id && it.type == 6 } })
    }

    @Test
    fun tooFewGemsChargeNothingAndOfferGems() {
        val me = TestApi.signIn { nickname = "Poor"; gender = "M" }
        // One gem short of a pick.
        StoreRoutes.wallet(me).credit("SP049", MatchingRoutes.TARGET_PICK_GEMS - 1)
        val screen = pickFirstType(TargetMatchingActivity.createIntent(RuntimeEnvironment.getApplication()))
        // The purchase sheet appears on the pick screen itself.
        assertNotNull(TestApi.await { screen.supportFragmentManager.fragments.filterIsInstance<PurchaseGemButtonSheet>().firstOrNull() })
        // The balance is unchanged: the failed pick charged nothing.
        assertEquals(MatchingRoutes.TARGET_PICK_GEMS - 1, StoreRoutes.wallet(me).balance)
        assertNull(MatchingRoutes.targetPicks[me.id])
        // The screen stays open so the user can buy gems.
        assertEquals(false, screen.isFinishing)
    }

    @Test
    fun aPickSheetOpenWhileTheScreenIsRecreatedClosesAndChargesNothing() {
        val me = TestApi.signIn { nickname = "Turner"; gender = "M" }
        StoreRoutes.wallet(me).credit("SP049", MatchingRoutes.TARGET_PICK_GEMS)
        val controller = Robolectric.buildActivity(TargetMatchingActivity::class.java,
            TargetMatchingActivity.createIntent(RuntimeEnvironment.getApplication())).setup()
        // Leaves the pick sheet open without confirming it.
        openFirstType(controller.get())

        // recreate() destroys and rebuilds the activity, so fragments restored from saved state
        // come back on the new instance.
        val screen = controller.recreate().get()
        // Waits until no pick sheet remains on the rebuilt activity.
        assertNotNull(TestApi.await { screen.takeIf { it.supportFragmentManager.fragments.none { sheet -> sheet is MatchTargetPopupFragment } } })
        // The wallet still holds the full pick cost.
        assertEquals(MatchingRoutes.TARGET_PICK_GEMS, StoreRoutes.wallet(me).balance)
    }

    @Test
    fun aGemSheetOpenWhileTheScreenIsRecreatedCloses() {
        val me = TestApi.signIn { nickname = "Short"; gender = "M" }
        StoreRoutes.wallet(me).credit("SP049", MatchingRoutes.TARGET_PICK_GEMS - 1)
        val controller = Robolectric.buildActivity(TargetMatchingActivity::class.java,
            TargetMatchingActivity.createIntent(RuntimeEnvironment.getApplication())).setup()
        // Confirming with too few gems opens the gem sheet instead of charging.
        openFirstType(controller.get()).binding.consumeButton.performClick()
        TestApi.await { controller.get().supportFragmentManager.fragments.filterIsInstance<PurchaseGemButtonSheet>().firstOrNull() }!!

        val screen = controller.recreate().get()
        // Waits until the rebuilt activity has no gem sheet.
        assertNotNull(TestApi.await { screen.takeIf { it.supportFragmentManager.fragments.none { sheet -> sheet is PurchaseGemButtonSheet } } })
    }
}
