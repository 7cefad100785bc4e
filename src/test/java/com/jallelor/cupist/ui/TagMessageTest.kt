/*
 * Opens InputAboutMeActivity and types one character more than the about-me limit read from
 * resources. It then collects the texts of shown TextViews that sit inside a GlamTagMessageView
 * anywhere under the content view. The screen has no R.id.tag_message view of its own.
 */
package com.jallelor.cupist.ui

// A message a screen posts on the app's event bus shows on the screen in front as a tag message, also on a screen
// whose layout has no tag message view of its own.

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jallelor.cupist.R
import com.jallelor.cupist.ui.input.aboutMe.InputAboutMeActivity
import com.jallelor.cupist.ui.widget.GlamTagMessageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TagMessageTest {
    /** The texts of the tag message views under [view]. */
    private fun tagMessages(view: View, inTagMessage: Boolean = false): List<String> = when {
        view is TextView && inTagMessage && view.isShown -> listOf(view.text.toString())
        // inTagMessage turns true below any GlamTagMessageView and stays true for the whole
        // subtree, so only TextViews inside one count; isShown drops hidden ones.
        view is ViewGroup -> (0 until view.childCount).flatMap { tagMessages(view.getChildAt(it), inTagMessage || view is GlamTagMessageView) }
        else -> emptyList()
    }

    @Test
    fun aTagMessageFromAnOldStyleScreenShows() {
        // As the mission list opens the about-me step.
        val activity = Robolectric.buildActivity(InputAboutMeActivity::class.java,
            InputAboutMeActivity.createIntent(RuntimeEnvironment.getApplication(), false, "")).setup().get()
        assertNull(activity.findViewById(R.id.tag_message))
        val limit = activity.resources.getInteger(R.integer.const_text_limit_about_me)

        // With a limit of 300, for example, 301 characters go in.
        activity.findViewById<TextView>(R.id.edit_about_me)!!.text = "a".repeat(limit + 1)

        // The expected text is limit_text_count formatted with the limit, and it must be the only
        // tag message shown.
        assertEquals(listOf(activity.getString(R.string.limit_text_count, limit)), tagMessages(activity.findViewById<View>(android.R.id.content)!!))
    }
}
