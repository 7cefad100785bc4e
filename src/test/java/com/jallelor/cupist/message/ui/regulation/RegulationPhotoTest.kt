package com.jallelor.cupist.message.ui.regulation

// The main screen shows a regulated member the notice that the profile photo was replaced; it leads only to the
// photo screen (in edit mode); back is blocked.

import api.ChatRoutes
import com.jallelor.cupist.R
import com.jallelor.cupist.main.MainActivity
import com.jallelor.cupist.ui.input.photo.InputPhotoActivity
import app.ui.layout.SlidingLayoutActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.TestApi

/**
 * Marks a member as regulated, lets MainActivity start the regulation screen by itself, then
 * builds that screen from the intent MainActivity started.
 */
@RunWith(RobolectricTestRunner::class)
class RegulationPhotoTest {
    @Test
    fun theNoticeLeadsToThePhotoScreenAndBackStaysOnIt() {
        // Marking the member as regulated before MainActivity starts is what makes the main screen
        // start the notice.
        ChatRoutes.regulatedPhotos += TestApi.signIn { nickname = "Jun" }.id
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(RuntimeEnvironment.getApplication(), false)).setup().get()
        // The notice is the first screen the main screen starts.
        val intent = TestApi.nextStarted(main)!!
        assertEquals(RegulationPhotoActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(RegulationPhotoActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as RegulationPhotoFragment

        activity.onBackPressedDispatcher.onBackPressed()
        // Back is handled without finishing, so the notice stays until the button is used.
        assertFalse(activity.isFinishing)

        fragment.fragmentBinding.button.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(InputPhotoActivity::class.java.name, next.component?.className)
        // The photo screen opens in EDIT mode, passed as a serializable extra under
        // "serial_position".
        assertEquals(SlidingLayoutActivity.Mode.EDIT, next.getSerializableExtra("serial_position"))
    }
}
