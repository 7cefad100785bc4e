/*
 * Opens UnlockProfilePopup on a bare Robolectric activity and taps its primary button. It records
 * what the listener reports: the string "unlocked" on success, or the ErrorType from
 * onEventLoaded. That outcome is paired with the wallet balance read afterwards, so each test
 * asserts both with one comparison.
 */
package app.popup

// Spending gems from a paid popup. UnlockProfilePopup (as the station shows it) spends the unlock price from
// the user's gems on the API stand-in when they cover it; with too few gems the server refuses, nothing is taken
// and the popup reports POINT_NOT_ENOUGH, on which the station opens the gem purchase sheet; the popup takes taps again.

import android.app.Activity
import android.view.View
import android.view.WindowManager
import api.StationRoutes
import api.StoreRoutes
import app.common.util.ImageLoader
import app.dialog.BaseDialog
import com.bumptech.glide.Glide
import com.jallelor.cupist.R
import com.jallelor.cupist.data.model.glam.response.store.EventInfoResponse
import com.jallelor.cupist.data.types.ErrorType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import start.TestApi

@RunWith(RobolectricTestRunner::class)
class PaidPopupTest {
    /**
     * Kept as a field so a test can inspect the popup's window after unlockWith returns.
     */
    private lateinit var popup: UnlockProfilePopup

    /** Opens the unlock popup for a user holding [gems] and taps its paid button; the popup's outcome. */
    private fun unlockWith(gems: Int): Pair<Any?, Int> {
        val wallet = StoreRoutes.wallet(TestApi.signIn())
        // A new user is given gems only when a positive amount is asked for.
        if (gems > 0) wallet.credit("SP049", gems)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Written by the listener callbacks; stays null until the popup answers.
        var outcome: Any? = null
        popup = UnlockProfilePopup(activity, ImageLoader(Glide.with(activity)), "user-7", null, "", "Mina",
            R.string.station_view_profile_list_unlock_popup_subtitle, object : GuideDialog.GuideListener<Any> {
                override fun onSuccess(dialog: BaseDialog, data: Any) { outcome = "unlocked" }
                override fun onEventLoaded(dialog: BaseDialog, eventInfo: EventInfoResponse?, errorType: ErrorType) { outcome = errorType }
            })
        popup.show()
        popup.findViewById<View>(R.id.btn_primary)!!.performClick()
        // Waits for the listener's outcome and then reads the balance, so the balance reflects the
        // finished request.
        return TestApi.await { outcome } to wallet.balance
    }

    @Test
    fun enoughGemsPayForTheUnlock() {
        // With 100 gems, the balance afterwards is 100 minus StationRoutes.unlockPrice.
        assertEquals("unlocked" to 100 - StationRoutes.unlockPrice, unlockWith(100))
    }

    @Test
    fun tooFewGemsTakeNothingAndAskForMore() {
        // With 20 gems, the balance stays 20 and the outcome is POINT_NOT_ENOUGH.
        assertEquals(ErrorType.POINT_NOT_ENOUGH to 20, unlockWith(20))
        // FLAG_NOT_TOUCHABLE is cleared on the window, so the popup accepts taps again after the
        // refusal.
        assertEquals(0, popup.window!!.attributes.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }
}
