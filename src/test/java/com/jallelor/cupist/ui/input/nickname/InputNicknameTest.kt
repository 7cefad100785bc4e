package com.jallelor.cupist.ui.input.nickname

// J5: the nickname step of the sign-up (the input screen the join flow opens), against the test run's API stand-in:
// a free nickname is stored and the join goes on to the location step; one another member uses is refused by the
// server's check and nothing is stored.

import android.widget.Button
import api.P03Routes
import app.ui.layout.SlidingLayoutActivity
import com.jallelor.cupist.R
import com.jallelor.cupist.profile.location.LocationInputActivity
import com.jallelor.cupist.ui.widget.GuideTextFieldTransparentView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.TestApi

@RunWith(RobolectricTestRunner::class)
class InputNicknameTest {
    private val server = TestApi.server
    private val app get() = RuntimeEnvironment.getApplication()

    private fun submit(nickname: String): InputNicknameActivity {
        val intent = InputNicknameActivity.createIntent(app, false, SlidingLayoutActivity.Mode.JOIN)
        val activity = Robolectric.buildActivity(InputNicknameActivity::class.java, intent).setup().get()
        activity.findViewById<GuideTextFieldTransparentView>(R.id.edit_nickname)!!.editText.setText(nickname)
        activity.findViewById<Button>(R.id.btn_next)!!.performClick()
        return activity
    }

    @Test
    fun aFreeNicknameIsStoredAndTheJoinGoesOnToTheLocation() {
        val nickname = "Neo${System.nanoTime() % 100000}"
        val user = TestApi.signIn { joined = false }
        val activity = submit(nickname)

        assertEquals(LocationInputActivity::class.java.name, TestApi.nextStarted(activity)?.component?.className)
        assertEquals(nickname, user.nickname)
        assertEquals("LOCATION", user.joinStage.uppercase())
    }

    @Test
    fun aNicknameInUseIsRefused() {
        val taken = "Trin${System.nanoTime() % 100000}"
        val other = server.users.create("taken-${System.nanoTime()}@example.com", "secret").apply { nickname = taken }
        P03Routes.profile(server, other)
        val user = TestApi.signIn { joined = false }
        val activity = submit(taken.lowercase())

        val unavailable = app.getString(R.string.textfield_nickname_unavailable)
        val field = activity.findViewById<GuideTextFieldTransparentView>(R.id.edit_nickname)!!
        assertEquals(unavailable, TestApi.await { field.helperTextView.text.toString().takeIf { it == unavailable } })
        assertEquals("", user.nickname)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
