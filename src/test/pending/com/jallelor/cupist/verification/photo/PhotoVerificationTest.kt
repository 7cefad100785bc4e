// Parked until DataBinderMapperImpl is in the build (every screen here is data-bound). With the mapper in (a local
// run with the uncompiled bindings left out of it), both tests pass.
package com.jallelor.cupist.verification.photo

// J10: the photo verification opens on the step the API stand-in holds for the user's selfie (waiting for
// review, declined), from LorreVikActivity as the app starts it.

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import org.robolectric.RuntimeEnvironment
import api.P04Routes
import app.verification.navigation.ExamineViewModel
import com.jallelor.cupist.R
import com.jallelor.cupist.verification.photo.data.LorreVikMode
import com.jallelor.cupist.verification.photo.ui.decline.DeclineFragment
import com.jallelor.cupist.verification.photo.ui.examine.ExamineFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import start.TestApi
import verification.VerificationStatus

@RunWith(RobolectricTestRunner::class)
class PhotoVerificationTest {
    private val server = TestApi.server

    private fun openWith(state: String, context: String = ""): LorreVikActivity {
        val user = TestApi.signIn()
        P04Routes.photoVerifications[user.id] = P04Routes.PhotoVerification(state, "verifications/${user.id}/selfie.jpg", context)
        val intent = LorreVikActivity.createIntent(RuntimeEnvironment.getApplication(), LorreVikMode.Admin)
        return Robolectric.buildActivity(LorreVikActivity::class.java, intent).setup().get()
    }

    private fun LorreVikActivity.screen(): Fragment? =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment

    @Test
    fun aSubmittedSelfieShowsItsReview() {
        val activity = openWith("wait")

        val examine = TestApi.await { activity.screen() as? ExamineFragment }!!
        val viewModel = ViewModelProvider(examine)[ExamineViewModel::class.java]

        assertEquals(VerificationStatus.Wait, TestApi.await { viewModel.verificationStatus.value })
        assert(viewModel.message.value!!.endsWith("/selfie.jpg"))
    }

    @Test
    fun aDeclinedSelfieShowsTheDecline() {
        val activity = openWith("decline", "blurry")

        TestApi.await { activity.screen() as? DeclineFragment }!!
    }
}
