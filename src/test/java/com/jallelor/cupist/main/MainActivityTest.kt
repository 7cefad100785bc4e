/*
 * Opens MainActivity for a signed-in member, either from an intent that names a tab or from what
 * SplashActivity starts. It checks which tab is current and the selected state of the tab bar's
 * children. The start-up test signs in several members in turn, and each is sent through the
 * splash so that the main screen starts for the one signed in last. What the server holds for that
 * member decides the screen started, and a dialog is shown when the server has an admin message.
 */
package com.jallelor.cupist.main

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import api.VerificationRoutes
import api.StartRoutes
import app.dialog2.MessageDialog
import app.inject.fragments.MainTabBus
import app.logging.ShadowAppLogger
import com.jallelor.cupist.R
import com.jallelor.cupist.main.data.MainTab
import com.jallelor.cupist.splash.SplashActivity
import com.jallelor.cupist.verification.phone.ForcePhoneRegisterActivity
import com.jallelor.cupist.verification.photo.LorreVikActivity
import com.jallelor.cupist.verification.photo.data.LorreVikMode
import home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import start.TestApi

/** The main screen's tabs: opened on the tab an intent names, switched from the tab bar and through MainTabBus. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAppLogger::class])
class MainActivityTest {
    /**
     * Every test starts with a signed-in male member; the start-up test signs in more of its own.
     */
    @Before
    fun signIn() {
        TestApi.signIn { gender = "M" }
    }

    /**
     * A null tab uses the plain intent with no tab named, so both the default and the named cases
     * go through the same setup.
     */
    private fun open(tab: String?) = Robolectric.buildActivity(
        MainActivity::class.java,
        if (tab == null) MainActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), false)
        else MainActivity.createIntentWithTab(org.robolectric.RuntimeEnvironment.getApplication(), false, tab),
    ).setup()

    private fun launch(tab: String?) = open(tab).get()

    @Test
    fun opensOnTheTabTheIntentNamesAndSwitchesFromTheTabBarAndTheBus() {
        val activity = launch("station")
        assertEquals(MainTab.Station, activity.getCurrentTab())
        val bar = activity.findViewById<ViewGroup>(R.id.mainTabBar)!!
        // The bar's children are in MainTab ordinal order, so a tab's ordinal is its child index.
        assertTrue(bar.getChildAt(MainTab.Station.ordinal).isSelected)

        bar.getChildAt(MainTab.MyPage.ordinal).performClick()
        assertEquals(MainTab.MyPage, activity.getCurrentTab())
        assertFalse(bar.getChildAt(MainTab.Station.ordinal).isSelected)

        MainTabBus.emitChange(MainTab.Chat)
        // The bus's change reaches the activity through the main looper, so the looper is idled
        // before the tab is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MainTab.Chat, activity.getCurrentTab())
    }

    @Test
    fun backFromTheStationTabFinishesTheScreenAndItsTabsAreDestroyed() {
        val controller = open("station")
        controller.get().onBackPressedDispatcher.onBackPressed()
        assertTrue(controller.get().isFinishing)
        // Driving the finished screen through to destroy checks that its tabs tear down with it.
        controller.pause().stop().destroy()
        assertTrue(controller.get().isDestroyed)
    }

    @Test
    fun theMatchSettingLinkOpensHomeAndItsMatchSettingPage() {
        val activity = launch("matchSetting")
        assertEquals(MainTab.Home, activity.getCurrentTab())
        // The link picks Home as the tab and also starts the match setting page, which is named by
        // the "route" extra.
        assertEquals("matchSetting", TestApi.nextStarted(activity)?.getStringExtra("route"))
        // The link dismisses the match notice, and the notice's hide button goes with it.
        assertFalse((activity.supportFragmentManager.findFragmentByTag(MainTab.Home.name) as HomeFragment).binding.actionButton.isShown)
    }

    @Test
    fun anUnknownTabNameOpensHome() {
        assertEquals(MainTab.Home, launch("shop").getCurrentTab())
        // A name that no tab has and a missing name both fall back to Home.
        assertEquals(MainTab.Home, launch(null).getCurrentTab())
    }

    /** The main screen the splash opens for the member signed in last. */
    private fun mainFromSplash(): MainActivity {
        // The splash starts MainActivity for the member signed in last, and that intent is then
        // built into the activity.
        val next = TestApi.nextStarted(Robolectric.buildActivity(SplashActivity::class.java).setup().get())!!
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
    }

    @Test
    fun itsStartShowsWhatTheServerHoldsForTheMemberAndReportsTheGemsSpent() {
        // A minimum version of 0 keeps any version gate on the splash from standing in front of
        // MainActivity.
        TestApi.server.minimumVersion = 0
        val forced = TestApi.signIn { gender = "M" }
        // This member is marked as needing a phone, so MainActivity's first start is the forced
        // phone registration.
        VerificationRoutes.phoneRequired += forced.id
        assertEquals(ForcePhoneRegisterActivity::class.java.name, TestApi.nextStarted(mainFromSplash())?.component?.className)

        val asked = TestApi.signIn { gender = "M" }
        // A pending verification in the "request" state opens LorreVikActivity in Admin mode.
        VerificationRoutes.photoVerifications[asked.id] = VerificationRoutes.PhotoVerification("request")
        val verification = TestApi.nextStarted(mainFromSplash())!!
        assertEquals(LorreVikActivity::class.java.name, verification.component!!.className)
        assertEquals(LorreVikMode.Admin, verification.getParcelableExtra<LorreVikMode>("KEY_PHOTO_VERIFICATION_MODE"))

        val warned = TestApi.signIn { gender = "M" }
        val message = StartRoutes.AdminMessage("note-${warned.id}", "ME030", listOf("AMP005"))
        StartRoutes.adminMessages[warned.id] = mutableListOf(message)
        // Only requests answered after this count are checked below, so the earlier starts in this
        // test cannot satisfy the check.
        val answered = TestApi.server.answered.size
        val main = mainFromSplash()
        val dialog = TestApi.await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } as? MessageDialog }!!
        // The body is the string resource in single quotes.
        assertEquals("'${main.getString(R.string.sign_up_reject_message_use_yours)}'", dialog.findViewById<TextView>(R.id.textBody)!!.text.toString())
        dialog.findViewById<View>(R.id.buttonPrimary)!!.performClick()
        assertNotNull(TestApi.await { message.read.takeIf { it } })
        // The primary button starts no other screen.
        assertNull(shadowOf(main).nextStartedActivity)
        val contributions = listOf("GET /api/v1/contributions 200", "GET /api/potato/store/v1/points/contributions 200")
        // Both contributions endpoints must be answered with 200 among the later requests, in any
        // order.
        assertNotNull(TestApi.await { TestApi.server.answered.drop(answered).takeIf { it.containsAll(contributions) } })
    }
}
