/*
 * Signs in a male member and credits his wallet with exactly the boost's price, then launches
 * BoostDialogActivity and waits until ProfileBoostDialogFragment has its view. Before the tap it
 * checks the Start status and a hidden percent text. After the tap every effect is awaited in
 * turn: the boost record on MatchingRoutes, an empty wallet, the InProgress status and the shown
 * percent. The last step taps the header and reads the intent the activity started.
 */
package com.jallelor.cupist.boost.ui.dialog

// A profile boost. BoostDialogActivity, opened with the intent the app builds for it, shows the boost dialog;
// its start button starts a boost on the API stand-in, which charges the boost's gems, the dialog turns to the running
// boost, and its header opens the boost's result screen.

import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.view.descendants
import api.MatchingRoutes
import api.StoreRoutes
import app.boost.BoostStatus
import app.logging.ShadowAppLogger
import boost.dialog.ProfileBoostDialogFragment
import com.jallelor.cupist.boost.ui.result.BoostResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import start.TestApi

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAppLogger::class])
class BoostDialogTest {
    @Test
    fun startingABoostChargesItAndTheDialogOpensItsResult() {
        val me = TestApi.signIn { nickname = "Booster"; gender = "M" }
        // Crediting exactly BOOST_GEMS means a balance of 0 later shows the whole price was taken.
        StoreRoutes.wallet(me).credit("SP049", MatchingRoutes.BOOST_GEMS)
        val screen = Robolectric.buildActivity(BoostDialogActivity::class.java,
            BoostDialogActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        // The `takeIf` holds off until the fragment has a view, so `binding` is read only once it
        // exists.
        val dialog = TestApi.await { screen.supportFragmentManager.fragments.filterIsInstance<ProfileBoostDialogFragment>().firstOrNull()?.takeIf { it.view != null } }!!
        assertEquals(BoostStatus.Start, dialog.viewModel.boostStatus.value)
        // the boost's percent shows only while it runs
        val percent = TestApi.await { (dialog.binding.root as ViewGroup).descendants.singleOrNull { it is TextView && it.text.endsWith("%") } }!!
        assertFalse(percent.isShown)

        // The click acts asynchronously, so each result below is awaited rather than read at once.
        dialog.binding.secondaryButton.performClick()
        // The boost is found by its user id, since its own id is made by the server.
        val boost = TestApi.await { MatchingRoutes.boosts.values.firstOrNull { it.userId == me.id } }!!
        assertEquals(0, StoreRoutes.wallet(me).balance)
        // `takeIf` keeps the wait polling until the status is InProgress; any other value reads as
        // null.
        assertEquals(BoostStatus.InProgress, TestApi.await { dialog.viewModel.boostStatus.value?.takeIf { it == BoostStatus.InProgress } })
        assertTrue(TestApi.await { percent.isShown.takeIf { it } } == true)

        // the header (the dialog's one tappable text) opens the result of this boost
        (dialog.binding.root as ViewGroup).descendants.single { it is TextView && it !is Button && it.hasOnClickListeners() }.performClick()
        val result = TestApi.nextStarted(screen)!!
        assertEquals(BoostResultActivity::class.java.name, result.component?.className)
        // The extra must carry the id the server gave the boost.
        assertEquals(boost.id, result.getStringExtra(BoostResultActivity.KEY_BOOST_ID))
    }
}
