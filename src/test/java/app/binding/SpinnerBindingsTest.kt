/*
 * Drives NiceSpinner through the SpinnerBindings adapters. setDataSource fills it with photo
 * folders, setOnItemSelectedListener reports picks, and the index getter and setter read and move
 * the selection. One test picks from the real popup list; the other swaps in an empty list.
 */
package app.binding

import android.app.Activity
import android.app.Application
import android.view.ContextThemeWrapper
import android.widget.ListView
import androidx.databinding.InverseBindingListener
import com.jallelor.cupist.opensources.org.angmarch.views.NiceSpinner
import glam.photo.GlamPhotoFolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The photo folder spinner shows the folders it is given, and a pick from its list reaches the binding. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SpinnerBindingsTest {

    /**
     * A themed context lets the second test build the spinner without an activity.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light)

    private fun folders() = listOf(GlamPhotoFolder("1", "Camera"), GlamPhotoFolder("2", "Screenshots"))

    @Test
    fun aPickedFolderIsReportedAndShown() {
        // The first test needs a running activity because the spinner opens its list in a popup
        // window.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val spinner = NiceSpinner(activity)
        activity.setContentView(spinner)
        var changes = 0
        SpinnerBindings.setDataSource(spinner, folders())
        SpinnerBindings.setOnItemSelectedListener(spinner, InverseBindingListener { changes++ })
        assertEquals("Camera", spinner.text.toString())

        spinner.performClick()
        // The popup's content is either the ListView itself or a container whose first child is
        // the list.
        val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.contentView
            .let { it as? ListView ?: (it as android.view.ViewGroup).getChildAt(0) as ListView }
        // Clicking row 1 picks the second folder, so the listener fires once and the index and the
        // text follow it.
        list.performItemClick(list.adapter.getView(1, null, list), 1, 1)

        assertEquals(1, changes)
        assertEquals(1, SpinnerBindings.getSelectedIndex(spinner))
        assertEquals("Screenshots", spinner.text.toString())
    }

    @Test
    fun anEmptyListOnlyHidesTheArrow() {
        val spinner = NiceSpinner(context)
        SpinnerBindings.setDataSource(spinner, folders())
        SpinnerBindings.setSelectedIndex(spinner, 1)
        SpinnerBindings.setDataSource(spinner, emptyList())

        assertEquals("Screenshots", spinner.text.toString())
        // Index 2 of the relative compound drawables is the end side, where the arrow sits.
        assertNull(spinner.compoundDrawablesRelative[2])
    }
}
