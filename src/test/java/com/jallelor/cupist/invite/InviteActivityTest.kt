package com.jallelor.cupist.invite

// The invite button asks the server for the user's invite code and shares a link that carries it.
// Firebase Dynamic Links cannot shorten a link here, so the code's own failure path (the long link) is what is shared.

import android.content.Intent
import android.view.View
import com.jallelor.cupist.R
import com.jallelor.cupist.data.local.PrefManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.TestApi
import tab.InviteSource
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class InviteActivityTest {
    @Test
    fun theSharedLinkCarriesTheUsersInviteCode() {
        TestApi.signIn()
        val token = PrefManager.getInstance().getString(PrefManager.KEY.STR_APP_ACCESS_TOKEN)
        val code = (URL(TestApi.server.baseUrl.trimEnd('/') + "/api/v1/users/me/hash").openConnection().apply {
            setRequestProperty("Authorization", "Bearer $token")
        }.getInputStream().reader().readText()).substringAfter("\"hashed_id\":\"").substringBefore('"')
        // As My Page's invite deep link opens it.
        val activity = Robolectric.buildActivity(InviteActivity::class.java,
            InviteActivity.createIntent(RuntimeEnvironment.getApplication(), InviteSource.MyPageTab, false)).setup().get()
        activity.findViewById<View>(R.id.btnLink)!!.performClick()
        val chooser = TestApi.nextStarted(activity)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the actual share intent, and the link is in that inner intent's text.
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // Either the percent-encoded form (for a link nested in another link's query) or the plain
        // form of invitedby passes; the text is the failure message.
        assertTrue(text, text.contains("invitedby%3D$code") || text.contains("invitedby=$code"))
    }
}
