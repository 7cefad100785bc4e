package matching

// The Matching page of the Home tab, opened as the app opens it (main screen, Home tab), against the test run's
// API stand-in: today's introductions show as cards (height and interests each in their own place); a card's like
// reaches the liked member, its delete hides the card.
// A locked more pick asks first; the sheet's button pays its unlock, the card shows unlocked and the profile opens.
// A like sheet open while the screen is recreated closes, and the page stays.
// The page's location service, kept through a recreation, holds the app rather than the old screen.
// The location updates it asks for stop when the screen closes.

import android.Manifest
import android.content.DialogInterface
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import bottomsheet.ConsumeLikeDialog
import api.MatchingRoutes
import api.ProfileRoutes
import api.StoreRoutes
import app.common.util.DimenUtils
import app.logging.ShadowAppLogger
import app.matching.list.IntroduceGridHolder
import bottomsheet.ApplyPromptFragment
import app.matching.list.MatchingCardHolder
import app.service.LocationService
import com.jallelor.cupist.R
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.main.MainActivity
import com.jallelor.cupist.main.data.MainTab
import com.jallelor.cupist.matching.data.Introduce
import com.jallelor.cupist.profile.UserProfileActivity
import home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import start.TestApi

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAppLogger::class])
class HomeMatchingTest {
    private lateinit var screen: ActivityController<MainActivity>
    private lateinit var main: MainActivity
    private lateinit var page: HomeMatchingFragment

    /** Opens the main screen, whose Home tab shows the Matching page. */
    private fun openHome() {
        screen = Robolectric.buildActivity(MainActivity::class.java,
            MainActivity.createIntent(RuntimeEnvironment.getApplication(), false)).setup()
        main = screen.get()
        findPage()
    }

    private fun findPage() {
        val home = main.supportFragmentManager.findFragmentByTag(MainTab.Home.name) as HomeFragment
        page = TestApi.await { home.childFragmentManager.fragments.filterIsInstance<HomeMatchingFragment>().firstOrNull()?.takeIf { it.view != null } }!!
    }

    /** The holder of the first list item that [which] picks, scrolled to and laid out. */
    private inline fun <reified T> holder(crossinline which: (Introduce) -> Boolean): T? = TestApi.await {
        val list = page.binding.matchList
        val position = page.viewModel.getIntroductions().indexOfFirst(which).takeIf { it >= 0 } ?: return@await null
        list.scrollToPosition(position)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(position) as? T
    }

    @Test
    fun todaysIntroductionsShowAsCardsAndALikeAndADeleteAreStored() {
        val liked = TestApi.signIn { nickname = "Liked"; gender = "F" }
        val passed = TestApi.signIn { nickname = "Passed"; gender = "F" }
        val me = TestApi.signIn { nickname = "Me"; gender = "M" }
        PrefManager.getInstance().putString(PrefManager.KEY.STR_USER_GENDER_CODE, "M") // as the join's gender step stores it
        openHome()
        fun card(name: String) = holder<MatchingCardHolder> { it.name == name }

        card("Liked")!!.binding.buttonSendLike.performClick()
        // With cards listed, the introductions-off notice and its button stay hidden.
        assertFalse(page.binding.run { listOf(startButton, avatarImage, emptyText, timeText) }.any { it.isShown })
        val sheet = TestApi.await { page.childFragmentManager.fragments.filterIsInstance<ConsumeLikeDialog>().firstOrNull()?.takeIf { it.view != null } }!!
        sheet.binding.sendButton.performClick()
        assertNotNull(TestApi.await { MatchingRoutes.receivedLikes(liked.id).firstOrNull { it.from == me.id } })
        // The liked card shows the like once the sending is over.
        assertNotNull(TestApi.await { card("Liked")?.takeIf { it.binding.imageLikeOverlay.visibility == View.VISIBLE && page.viewModel.getBusy().value == false } })

        card("Passed")!!.binding.buttonDeleteIntroduce.performClick()
        // The first delete is confirmed once.
        (TestApi.await { ShadowDialog.getLatestDialog() } as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val intro = TestApi.await { MatchingRoutes.introductions[me.id]?.firstOrNull { it.userId == passed.id && it.deleted } }
        assertNotNull(intro)
        // the card is marked deleted once the call returns
        val shown = { page.viewModel.getIntroductions().filter { !it.isDeleted && it.userId.isNotEmpty() }
            .map { it.userId }.filter { it == liked.id || it == passed.id } }
        assertEquals(listOf(liked.id), TestApi.await { shown().takeIf { it == listOf(liked.id) } } ?: shown())
    }

    @Test
    fun aCardShowsTheMembersHeightBesideTheirInterests() {
        TestApi.signIn { nickname = "Tall"; gender = "F" }
        TestApi.signIn { nickname = "Viewer"; gender = "M" }
        PrefManager.getInstance().putString(PrefManager.KEY.STR_USER_GENDER_CODE, "M")
        openHome()
        val info = holder<MatchingCardHolder> { it.name == "Tall" }!!.binding.matchingCardInfoView
        fun shown(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { shown(v.getChildAt(it)) }
            else listOfNotNull((v as? TextView)?.takeIf { it.visibility == View.VISIBLE }?.text?.toString())

        info.setItem(page.viewModel.getIntroductions().first { it.name == "Tall" }.apply { height = 172; interests = arrayListOf("Hiking") })

        assertTrue(shown(info).toString(), shown(info).containsAll(listOf(DimenUtils.formatHeight(172), "Hiking")))
    }

    @Test
    fun aLikeSheetOpenWhileTheScreenIsRecreatedClosesAndTheHomeStays() {
        TestApi.signIn { nickname = "Turned"; gender = "F" }
        TestApi.signIn { nickname = "Turner"; gender = "M" }
        openHome()
        holder<MatchingCardHolder> { it.name == "Turned" }!!.binding.buttonSendLike.performClick()
        TestApi.await { page.childFragmentManager.fragments.filterIsInstance<ConsumeLikeDialog>().firstOrNull()?.takeIf { it.view != null } }!!

        main = screen.recreate().get()
        findPage()
        assertNotNull(TestApi.await { page.takeIf { it.childFragmentManager.fragments.none { sheet -> sheet is ConsumeLikeDialog } } })
    }

    @Test
    fun theLocationServiceKeptThroughARecreationHoldsTheAppNotTheOldScreen() {
        TestApi.signIn { nickname = "Rotator"; gender = "M" }
        openHome()
        main = screen.recreate().get()
        findPage()
        val service = page.viewModel.getLocationUpdateService()
        assertSame(RuntimeEnvironment.getApplication(), LocationService::class.java.getDeclaredField("context").apply { isAccessible = true }.get(service))
    }

    @Test
    fun theLocationUpdatesStopWhenTheHomeScreenIsClosed() {
        TestApi.signIn { nickname = "Leaver"; gender = "M" }
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        openHome()
        val service = page.viewModel.getLocationUpdateService()
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        assertTrue(service in locations.locationUpdateListeners)

        main.finish()
        screen.pause().stop().destroy()
        assertFalse(service in locations.locationUpdateListeners)
    }

    @Test
    fun aMorePickAsksOnceThenItsUnlockIsPaidAndOpensTheProfile() {
        // today's four introductions and a grid of four more picks
        repeat(8) { TestApi.signIn { nickname = "Pick $it"; gender = "F" } }
        val me = TestApi.signIn { nickname = "Picker"; gender = "M" }
        val wallet = StoreRoutes.wallet(me).apply { credit("SP049", 100) }
        openHome()
        val grid = holder<IntroduceGridHolder> { it.type == Introduce.TYPE_ADDITIONAL_INTRODUCTION }!!
        val pick = grid.data!!.child[0]

        grid.itemView.findViewById<View>(R.id.item0)!!.findViewById<View>(R.id.buttonOpenProfile)!!.performClick()
        val sheet = TestApi.await { page.childFragmentManager.fragments.filterIsInstance<ApplyPromptFragment>().firstOrNull()?.takeIf { it.view != null } }!!
        assertTrue(ProfileRoutes.record(me).unlocked.isEmpty()) // asked, not yet unlocked
        sheet.binding.consumeButton.performClick()

        val opened = TestApi.nextStarted(main)!!
        assertEquals(UserProfileActivity::class.java.name, opened.component!!.className)
        assertTrue(pick.userId in ProfileRoutes.record(me).unlocked)
        assertTrue(wallet.balance < 100)
        assertFalse(pick.isLock)
    }
}
