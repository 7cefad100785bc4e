/*
 * Opens StoreActivity after setting a signed-in member, a region, a device id and the phone-state
 * permission. It finds the text showing the YouTube subscription label and clicks the button
 * beside it. The channel intent, started for a result, is answered with RESULT_OK by hand. The
 * test then polls the wallet until its balance turns positive.
 */
package com.jallelor.cupist.store.ui.store

// Free gems. In the store (StoreActivity as the app opens it), the YouTube subscription item registers the
// reward with the API stand-in and opens the channel; back from it, the check pays the reward's gems once.

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import api.StoreRoutes
import com.jallelor.cupist.R
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.store.StoreActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import start.TestApi

@RunWith(RobolectricTestRunner::class)
// A screen tall enough that the list lays out the free-gem rows below the gem products.
@Config(qualifiers = "h1920dp")
class FreeGemTest {
    private val server = TestApi.server

    /**
     * Depth-first search for the first TextView whose text equals the given string; null when
     * nothing matches.
     */
    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    @Test
    fun theYoutubeSubscriptionPaysItsGemsOnce() {
        val app = RuntimeEnvironment.getApplication()
        val wallet = StoreRoutes.wallet(TestApi.signIn())
        // Region, ANDROID_ID and READ_PHONE_STATE are set before setup, which runs the activity's
        // creation at once, so whatever the screen reads on start already finds them.
        PrefManager.getInstance().putString(PrefManager.KEY.STR_USER_REGION, "KR")
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-35")
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        val activity = Robolectric.buildActivity(StoreActivity::class.java, StoreActivity.newIntent(app, "test")).setup().get()

        val item = TestApi.await { activity.window.decorView.withText(app.getString(R.string.store_free_gem_youtube_subscribe)) }!!
        (item.parent as View).findViewById<View>(R.id.btn_right)!!.performClick()

        val channel = TestApi.await { shadowOf(activity).nextStartedActivityForResult }!!
        assertEquals(Intent.ACTION_VIEW, channel.intent.action)
        // Robolectric never opens the channel, so the result is delivered by hand; this return is
        // what starts the reward check.
        shadowOf(activity).receiveResult(channel.intent, Activity.RESULT_OK, null)
        // await returns the first positive balance, so 50 must be the whole payout.
        assertEquals(50, TestApi.await { wallet.balance.takeIf { it > 0 } })
        // Exactly one history entry, with the context FP011, shows that the reward was paid a
        // single time.
        assertEquals(listOf("FP011"), wallet.history.map { it.context })
    }
}
