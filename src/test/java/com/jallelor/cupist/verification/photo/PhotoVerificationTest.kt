/*
 * openWith signs in a fresh user, seeds that user's photo verification on the test server with a
 * state and a context, and launches LorreVikActivity in Admin mode. Tests find the current step as
 * the nav host's primary navigation fragment and wait for it with TestApi.await. The capture test
 * skips the real camera by calling the capture fragment's saved-picture callback with a real JPEG.
 * The approval test delivers a push straight to the messaging service and follows the intents it
 * causes.
 */
package com.jallelor.cupist.verification.photo

// The photo verification opens on the step the API stand-in holds for the user's selfie (waiting for
// review, declined), from LorreVikActivity as the app starts it; a requested verification leads through the
// request step to the camera, whose shot (the image file the test provides, as the device's camera would write
// it) is confirmed beside the pose and submitted for review. An approval pushed while the review waits restarts the app
// at the splash, which opens the main screen.

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.graphics.Bitmap
import android.view.View
import androidx.fragment.app.Fragment
import com.jallelor.cupist.verification.photo.ui.capture.CaptureFragment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import org.robolectric.RuntimeEnvironment
import api.VerificationRoutes
import app.verification.navigation.ExamineViewModel
import com.google.firebase.messaging.RemoteMessage
import com.jallelor.cupist.R
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.main.MainActivity
import com.jallelor.cupist.service.GlamFirebaseMessagingService
import com.jallelor.cupist.splash.SplashActivity
import com.jallelor.cupist.verification.photo.data.LorreVikMode
import com.jallelor.cupist.verification.photo.ui.decline.DeclineFragment
import com.jallelor.cupist.verification.photo.ui.examine.ExamineFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
        // The record is stored before launch, because the activity picks its first step from it.
        VerificationRoutes.photoVerifications[user.id] = VerificationRoutes.PhotoVerification(state, "verifications/${user.id}/selfie.jpg", context)
        val intent = LorreVikActivity.createIntent(RuntimeEnvironment.getApplication(), LorreVikMode.Admin)
        return Robolectric.buildActivity(LorreVikActivity::class.java, intent).setup().get()
    }

    private fun LorreVikActivity.screen(): Fragment? =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment

    @Test
    fun aSubmittedSelfieShowsItsReview() {
        val activity = openWith("wait")

        val examine = TestApi.await { activity.screen() as? ExamineFragment }!!
        // Because this provider is scoped to the fragment, it returns the same ExamineViewModel
        // instance that the screen uses.
        val viewModel = ViewModelProvider(examine)[ExamineViewModel::class.java]

        assertEquals(VerificationStatus.Wait, TestApi.await { viewModel.verificationStatus.value })
        // The message carries the submitted image path.
        assert(viewModel.message.value!!.endsWith("/selfie.jpg"))
    }

    @Test
    fun aDeclinedSelfieShowsTheDecline() {
        val activity = openWith("decline", "blurry")

        TestApi.await { activity.screen() as? DeclineFragment }!!
    }

    @Test
    fun aRecreatedScreenKeepsItsModeAndStaysOpen() {
        val user = TestApi.signIn()
        VerificationRoutes.photoVerifications[user.id] = VerificationRoutes.PhotoVerification("decline", "verifications/${user.id}/selfie.jpg", "blurry")
        val intent = LorreVikActivity.createIntent(RuntimeEnvironment.getApplication(), LorreVikMode.Admin)
        val controller = Robolectric.buildActivity(LorreVikActivity::class.java, intent).setup()

        // recreate destroys and rebuilds the activity. The mode has to come back, and the rebuilt
        // activity must not finish itself.
        val recreated = controller.recreate().get()

        assertEquals(LorreVikMode.Admin, recreated.mode)
        assertTrue(!recreated.isFinishing)
    }

    @Test
    fun anApprovalWhileTheReviewWaitsRestartsTheAppAtTheSplashWhichOpensTheMainScreen() {
        val activity = openWith("wait")
        TestApi.await { activity.screen() as? ExamineFragment }!!
        // Finds the signed-in user from the access token the app stored, because openWith does not
        // return the user.
        val user = server.users.byToken(PrefManager.getInstance().getString(PrefManager.KEY.STR_APP_ACCESS_TOKEN))!!
        // The state changes on the server before the push, so whatever the app loads after the
        // push sees the approval.
        VerificationRoutes.photoVerifications[user.id]!!.state = "approve"
        val service = Robolectric.buildService(GlamFirebaseMessagingService::class.java).create().get()
        // The push payload sits under the data key as a JSON string, with type NT49 and an empty
        // message.
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("data", """{"type":"NT49","message":""}""") }))

        val restart = TestApi.nextStarted(activity)!!
        assertEquals(SplashActivity::class.java.name, restart.component!!.className)
        // FLAG_ACTIVITY_CLEAR_TASK must be set, so the restart replaces the whole task, this
        // screen included.
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, restart).setup().get()
        assertEquals(MainActivity::class.java.name, TestApi.nextStarted(splash)?.component?.className)
    }

    /** From the request step to the camera; the capture screen once it has the pose to show. */
    private fun LorreVikActivity.toCamera(): CaptureFragment {
        // Permission is granted first, because the click leads to the camera.
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA)
        TestApi.await { findViewById<View>(R.id.captureLayout) }!!.performClick()
        // The capture screen is returned only once its description text, the pose, is non-empty.
        return TestApi.await { (screen() as? CaptureFragment)?.takeIf { it.viewModel.descriptionText.value!!.isNotEmpty() } }!!
    }

    @Test
    fun aSelfieTakenOnTheCaptureStepIsSubmittedForReview() {
        val activity = openWith("request")
        val camera = activity.toCamera()
        // Encodes a 40 by 60 bitmap as JPEG at quality 90, so the file holds a decodable image.
        val jpeg = java.io.ByteArrayOutputStream().also { Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val file = File.createTempFile("selfie", ".jpg").apply { writeBytes(jpeg.toByteArray()) }

        // Calls the callback that the camera would call after writing the file.
        camera.onPictureSaved(file)
        // The shot opens a confirmation dialog, and its confirm button submits the picture.
        TestApi.await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }!!.findViewById<View>(R.id.buttonConfirm)!!.performClick()

        TestApi.await { activity.screen() as? ExamineFragment }!!
        // single throws unless exactly one record was submitted under the temp file's name.
        val stored = VerificationRoutes.photoVerifications.values.single { it.submitImagePath.endsWith("/${file.name}") }
        // A submitted selfie waits for review.
        assertEquals("wait", stored.state)
    }
}
