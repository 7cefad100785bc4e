package com.jallelor.cupist.main

import android.os.Looper
import android.view.ViewGroup
import app.inject.fragments.MainTabBus
import app.logging.ShadowAppLogger
import com.jallelor.cupist.R
import com.jallelor.cupist.main.data.MainTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.TestApi

/** The main screen's tabs: opened on the tab an intent names, switched from the tab bar and through MainTabBus. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAppLogger::class])
class MainActivityTest {
    @Before
    fun signIn() {
        TestApi.signIn { gender = "M" }
    }

    private fun launch(tab: String?) = Robolectric.buildActivity(
        MainActivity::class.java,
        if (tab == null) MainActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), false)
        else MainActivity.createIntentWithTab(org.robolectric.RuntimeEnvironment.getApplication(), false, tab),
    ).setup().get()

    @Test
    fun opensOnTheTabTheIntentNamesAndSwitchesFromTheTabBarAndTheBus() {
        val activity = launch("station")
        assertEquals(MainTab.Station, activity.getCurrentTab())
        val bar = activity.findViewById<ViewGroup>(R.id.mainTabBar)!!
        assertTrue(bar.getChildAt(MainTab.Station.ordinal).isSelected)

        bar.getChildAt(MainTab.MyPage.ordinal).performClick()
        assertEquals(MainTab.MyPage, activity.getCurrentTab())
        assertFalse(bar.getChildAt(MainTab.Station.ordinal).isSelected)

        MainTabBus.emitChange(MainTab.Chat)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MainTab.Chat, activity.getCurrentTab())
    }

    @Test
    fun theMatchSettingLinkOpensHomeAndItsMatchSettingPage() {
        val activity = launch("matchSetting")
        assertEquals(MainTab.Home, activity.getCurrentTab())
        assertEquals("matchSetting", TestApi.nextStarted(activity)?.getStringExtra("route"))
    }

    @Test
    fun anUnknownTabNameOpensHome() {
        assertEquals(MainTab.Home, launch("shop").getCurrentTab())
        assertEquals(MainTab.Home, launch(null).getCurrentTab())
    }
}
