/*
 * Opens FeedbackFixActivity from the review prompt, types a unique text, sends it and polls the
 * server for the stored entry. The entry's type must be the FIX code and its user the signed-in
 * member. The reward flag in PrefManager must also turn true.
 */
package com.jallelor.cupist.ui.feedback

// A feedback sent from its form is stored by the server; sent from My Page's review prompt, it also
// grants the review reward.

import android.view.View
import android.widget.EditText
import api.SettingsRoutes
import com.jallelor.cupist.R
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.remote.api.glam.GlamApiService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.TestApi

@RunWith(RobolectricTestRunner::class)
class FeedbackFixActivityTest {
    @Test
    fun aFeedbackSentIsStoredAndRewarded() {
        val user = TestApi.signIn()
        val text = "The list jumps back ${System.nanoTime()}"
        // As My Page opens it from its review prompt.
        val activity = Robolectric.buildActivity(FeedbackFixActivity::class.java,
            FeedbackFixActivity.newIntent(RuntimeEnvironment.getApplication(), false, true)).setup().get()
        activity.findViewById<EditText>(R.id.edit_context)!!.setText(text)
        activity.findViewById<View>(R.id.button_send)!!.performClick()
        val sent = TestApi.await { SettingsRoutes.state(TestApi.server).feedback.firstOrNull { it.context == text } }
        // Type and user id are compared as one pair, so a single assertion reports both.
        assertEquals(GlamApiService.REQUEST_FEEDBACK.FIX.code to user.id, sent?.let { it.type to it.userId })
        assertEquals(true, TestApi.await {
            // takeIf keeps await polling until the flag is true; a flag that stays false makes
            // await return null and the assertion fail.
            PrefManager.getInstance().getBoolean(PrefManager.KEY.BL_HAS_RECEIVED_REWARD, false).takeIf { it } })
    }
}
