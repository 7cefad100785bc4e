/*
 * Shows MessageDialog on a resumed plain Activity and checks which views it fills, hides or
 * dismisses from the DialogContent it is given. Each test builds its own dialog. The @After hook
 * drains the main looper, so layout work posted by one test's dialog does not run during the next
 * test.
 */
package app.dialog2

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.jallelor.cupist.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The message dialog shows the texts it is given, hides what it is not given, and reports the button pressed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MessageDialogTest {

    /**
     * setup() takes the activity to resumed, so a dialog attached to it can show.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** The dialogs' pending layout passes run within the test, not in a later test's frames. */
    @After
    fun drawPendingFrames() {
        // Running the looper for 100 ms of fake time executes the tasks posted in that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private fun show(content: MessageDialog.DialogContent) = MessageDialog(activity, content).also { it.show() }

    /**
     * The !! fails the test when the dialog's layout has no view with that id.
     */
    private fun MessageDialog.text(id: Int) = findViewById<TextView>(id)!!

    @Test
    fun showsItsTextsAndReportsThePrimaryButton() {
        var pressed: String? = null
        val dialog = show(MessageDialog.DialogContent(
            titleText = "Leave the chat?",
            bodyText = "Your messages will be removed.",
            primaryButtonText = "Leave",
            whiteButtonText = "Stay",
            primaryButtonListener = { _, _ -> pressed = "primary" },
            whiteButtonListener = { _, _ -> pressed = "white" }
        ))

        assertEquals("Leave the chat?", dialog.text(R.id.textTitle).text.toString())
        // No sub text was given, so its view is gone.
        assertEquals(View.GONE, dialog.text(R.id.textSub).visibility)
        assertEquals("Your messages will be removed.", dialog.text(R.id.textBody).text.toString())
        assertEquals("Stay", dialog.text(R.id.buttonWhite).text.toString())

        // The primary press calls its listener and, with dismissal allowed, closes the dialog.
        dialog.text(R.id.buttonPrimary).performClick()
        assertEquals("primary", pressed)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun anEmptyButtonTextHidesTheButton() {
        val dialog = show(MessageDialog.DialogContent(titleText = "Saved", primaryButtonText = "OK"))
        assertEquals(View.GONE, dialog.text(R.id.buttonWhite).visibility)
        // No link was given, so its whole row is hidden too.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.layoutLink)!!.visibility)
    }

    @Test
    fun aDialogThatMayNotBeDismissedStaysOpenAfterAPress() {
        var presses = 0
        val dialog = MessageDialog(activity, MessageDialog.DialogContent(
            titleText = "Update required", primaryButtonText = "Update",
            primaryButtonListener = { _, _ -> presses++ }))
        // Called before show; afterwards a press still reaches the listener but leaves the dialog
        // open.
        dialog.disableDismiss()
        dialog.show()

        dialog.text(R.id.buttonPrimary).performClick()
        assertEquals(1, presses)
        assertTrue(dialog.isShowing)
    }
}
