/*
 * Each test builds the field from a themed context with a hint and an icon attribute, then checks
 * the hint and the icon at image_icon. The icon stays gone while the text is empty or blank and
 * shows once real text is set. Clicking it empties the text and hides it again.
 */
package com.jallelor.cupist.ui.widget

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ImageView
import com.jallelor.cupist.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The text field reads its XML attributes by position (app.di2.StyleableIds) and runs its clear icon. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GuideTextFieldViewTest {

    private fun field(): GuideTextFieldView {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light)
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.textFieldInputHint, "Nickname")
            .addAttribute(R.attr.textFieldIcon, "@drawable/ic_gem_black_8x8")
            .build()
        return GuideTextFieldView(context, attrs)
    }

    @Test
    fun hintComesFromItsAttribute() {
        // The hint read from textFieldInputHint ends up on the inner edit text.
        assertEquals("Nickname", field().editText.hint.toString())
    }

    @Test
    fun clearIconShowsWithTextAndClearsIt() {
        val view = field()
        val icon = view.findViewById<ImageView>(R.id.image_icon)!!
        assertEquals(View.GONE, icon.visibility)

        view.setText("Kim")
        assertEquals(View.VISIBLE, icon.visibility)

        icon.performClick()
        // After the click the field's text is the empty string, and the icon is hidden again.
        assertEquals("", view.text)
        assertEquals(View.GONE, icon.visibility)
    }

    @Test
    fun blankTextKeepsTheIconHidden() {
        val view = field()
        // Three spaces count as no text, so the icon stays gone.
        view.setText("   ")
        assertEquals(View.GONE, view.findViewById<ImageView>(R.id.image_icon)!!.visibility)
    }
}
