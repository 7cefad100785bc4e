/*
 * Each test builds the view directly from an AppCompat-themed context and a Robolectric attribute
 * set that supplies the hint and the send icon. Whatever message the send listener gets is kept in
 * sent. The first test checks the hint, and that text padded with spaces enables the icon and
 * reaches the listener trimmed. The second checks that empty and all-space text leave the icon
 * disabled.
 */
package com.jallelor.cupist.ui.widget

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ImageView
import com.jallelor.cupist.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The message field sends its trimmed text, and only when there is some. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GuideTextFieldMessageViewTest {

    /**
     * Null until the listener is called, so a send that never happens leaves it null.
     */
    private var sent: String? = null

    private fun field(): GuideTextFieldMessageView {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light)
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.messageFieldHint, "Say hello")
            .addAttribute(R.attr.messageFieldSendIcon, "@drawable/ic_gem_black_8x8")
            .build()
        // setOnSendListener returns the view, which lets the field be built and returned in one
        // expression.
        return GuideTextFieldMessageView(context, attrs).setOnSendListener { _, _, message -> sent = message }
    }

    private fun GuideTextFieldMessageView.sendIcon() = findViewById<ImageView>(R.id.image_send)!!

    @Test
    fun sendsTheTrimmedMessage() {
        val view = field()
        assertEquals("Say hello", view.messageEditText.hint.toString())
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.layout_send)!!.visibility)

        view.messageEditText.setText("  hi there ")
        assertTrue(view.sendIcon().isEnabled)
        view.sendIcon().performClick()
        // "  hi there " loses its outer spaces and arrives as "hi there".
        assertEquals("hi there", sent)
    }

    @Test
    fun blankTextKeepsSendDisabled() {
        val view = field()
        assertFalse(view.sendIcon().isEnabled)
        view.messageEditText.setText("   ")
        assertFalse(view.sendIcon().isEnabled)
    }
}
