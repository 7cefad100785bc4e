/*
 * Opens ReportDialogActivity for a target created on the test server and works its sheets by
 * fragment tag. One test picks the first listed reason, then reads the stored report's reason code
 * and the activity's OK result. The other opens the other-reason sheet, checks that submit is
 * disabled while the text is empty, types a reason and reads it back from the report.
 */
package com.jallelor.cupist.report.ui.dialog

// Reporting a user: a reason picked from the list is sent and stored with the report; the other-reason sheet sends
// the typed text and refuses an empty one.

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import api.SettingsRoutes
import app.di.report.ReportDialog
import app.di.report.ReportDialogFragment
import com.jallelor.cupist.R
import com.jallelor.cupist.report.data.ReportPath
import com.jallelor.cupist.report.data.ReportReason
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.TestApi

@RunWith(RobolectricTestRunner::class)
class ReportDialogActivityTest {
    private val state = SettingsRoutes.state(TestApi.server)
    /**
     * A unique email per instance, from nanoTime, keeps each target distinct on the shared server,
     * so reports can be filtered by its id.
     */
    private val target = TestApi.server.users.create("target-${System.nanoTime()}@example.com", "secret")

    /** The report screen as a user's profile menu opens it. */
    private fun open(): ReportDialogActivity {
        TestApi.signIn()
        val args = bundleOf("userId" to target.id, "name" to "Mina", "gender" to "F", "path" to ReportPath.User)
        val activity = Robolectric.buildActivity(ReportDialogActivity::class.java,
            ReportDialogActivity.createIntent(RuntimeEnvironment.getApplication(), args)).setup().get()
        // Idling the main looper runs posted work, so the report sheet is attached before the test
        // looks it up by tag.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Finds a DialogFragment by tag and returns its Dialog, whose window holds the sheet's views.
     * The cast fails if the tag is missing, and requireDialog throws if there is no dialog yet.
     */
    private fun ReportDialogActivity.sheet(tag: String) =
        (supportFragmentManager.findFragmentByTag(tag) as androidx.fragment.app.DialogFragment).requireDialog()

    @Test
    fun aReasonFromTheListIsStoredWithTheReport() {
        val activity = open()
        val list = activity.sheet("ReportDialogFragment").findViewById<RecyclerView>(R.id.recyclerView)!!
        // The first row must carry RudeAction's code; the click goes to layoutContainer inside the
        // row.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.layoutContainer)!!.performClick()
        activity.sheet("ReportDialogFragment").findViewById<View>(R.id.buttonReport)!!.performClick()
        val report = TestApi.await { state.reports.firstOrNull { it.target == target.id } }!!
        assertEquals(ReportReason.RudeAction.code, report.fields["reason"])
        // takeIf yields the result code only once the activity is finishing, so await waits for
        // the finish before comparing with RESULT_OK.
        assertEquals(Activity.RESULT_OK, TestApi.await { shadowOf(activity).resultCode.takeIf { activity.isFinishing } })
    }

    @Test
    fun theOtherReasonSheetRefusesAnEmptyTextAndSendsTheTypedOne() {
        val activity = open()
        activity.sheet("ReportDialogFragment").findViewById<View>(R.id.layoutOtherReason)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("ReportEtcDialogFragment") as ReportDialog
        val submit = sheet.requireDialog().findViewById<View>(R.id.buttonSubmit)!!
        sheet.binding.editText.requestFocus()
        // With nothing typed, submit stays disabled even while the field has focus.
        assertFalse(submit.isEnabled)
        sheet.binding.editText.setText("Asked me for money")
        // Idling again lets the text change reach submit's enabled state before the click.
        shadowOf(Looper.getMainLooper()).idle()
        submit.performClick()
        assertEquals("Asked me for money", TestApi.await { state.reports.firstOrNull { it.target == target.id } }?.fields?.get("reason"))
    }
}
