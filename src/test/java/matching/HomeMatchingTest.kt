package matching

// J11: the Matching page of the Home tab, opened as the app opens it (main screen, Home tab), against the test run's
// API stand-in: today's introductions show as cards; a card's like reaches the liked member, its delete hides the card.

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import bottomsheet.ConsumeLikeDialog
import api.P05Routes
import app.logging.ShadowAppLogger
import app.matching.list.MatchingCardHolder
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.main.MainActivity
import com.jallelor.cupist.main.data.MainTab
import home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import start.TestApi

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAppLogger::class])
class HomeMatchingTest {
    @Test
    fun todaysIntroductionsShowAsCardsAndALikeAndADeleteAreStored() {
        val liked = TestApi.signIn { nickname = "Liked"; gender = "F" }
        val passed = TestApi.signIn { nickname = "Passed"; gender = "F" }
        val me = TestApi.signIn { nickname = "Me"; gender = "M" }
        PrefManager.getInstance().putString(PrefManager.KEY.STR_USER_GENDER_CODE, "M") // as the join's gender step stores it
        val main = Robolectric.buildActivity(MainActivity::class.java,
            MainActivity.createIntent(RuntimeEnvironment.getApplication(), false)).setup().get()
        val home = main.supportFragmentManager.findFragmentByTag(MainTab.Home.name) as HomeFragment
        val page = TestApi.await { home.childFragmentManager.fragments.filterIsInstance<HomeMatchingFragment>().firstOrNull()?.takeIf { it.view != null } }!!
        val list = page.binding.matchList
        fun card(name: String) = TestApi.await {
            val position = page.viewModel.getIntroductions().indexOfFirst { it.name == name }.takeIf { it >= 0 } ?: return@await null
            list.scrollToPosition(position)
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            list.findViewHolderForAdapterPosition(position) as? MatchingCardHolder
        }

        card("Liked")!!.binding.buttonSendLike.performClick()
        val sheet = TestApi.await { page.childFragmentManager.fragments.filterIsInstance<ConsumeLikeDialog>().firstOrNull()?.takeIf { it.view != null } }!!
        sheet.binding.sendButton.performClick()
        assertNotNull(TestApi.await { P05Routes.receivedLikes(liked.id).firstOrNull { it.from == me.id } })
        // The liked card shows the like once the sending is over.
        assertNotNull(TestApi.await { card("Liked")?.takeIf { it.binding.imageLikeOverlay.visibility == View.VISIBLE && page.viewModel.getBusy().value == false } })

        card("Passed")!!.binding.buttonDeleteIntroduce.performClick()
        // The first delete is confirmed once.
        (TestApi.await { ShadowDialog.getLatestDialog() } as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val intro = TestApi.await { P05Routes.introductions[me.id]?.firstOrNull { it.userId == passed.id && it.deleted } }
        assertNotNull(intro)
        // the card is marked deleted once the call returns
        val shown = { page.viewModel.getIntroductions().filter { !it.isDeleted && it.userId.isNotEmpty() }
            .map { it.userId }.filter { it == liked.id || it == passed.id } }
        assertEquals(listOf(liked.id), TestApi.await { shown().takeIf { it == listOf(liked.id) } } ?: shown())
    }
}
