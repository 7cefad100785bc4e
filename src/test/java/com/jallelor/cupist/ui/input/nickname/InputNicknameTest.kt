package com.jallelor.cupist.ui.input.nickname

// The nickname step of the sign-up (the input screen the join flow opens), against the test run's API stand-in:
// a free nickname is stored and the join goes on to the location step; one another member uses is refused by the
// server's check and nothing is stored. On the join screen's nickname step, the keyboard's Next stores the nickname
// as the next button does. The birthday step of the join screen stores the date the member turns the
// wheels to. On the gender step, the confirm sheet's OK button stores the gender chosen and goes on to the birthday;
// ending the sign-up there logs out and opens the login once.

import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.NumberPicker
import androidx.recyclerview.widget.RecyclerView
import api.SignInRoutes
import bottomsheet.MessageDialog
import app.ui.layout.SlidingLayoutActivity
import com.jallelor.cupist.R
import com.jallelor.cupist.authorization.join.JoinActivity
import com.jallelor.cupist.authorization.join.ui.basic.BirthdayFragment
import com.jallelor.cupist.authorization.join.ui.basic.GenderFragment
import com.jallelor.cupist.authorization.join.ui.basic.NicknameFragment
import com.jallelor.cupist.authorization.login.LoginActivity
import com.jallelor.cupist.data.types.StageType
import com.jallelor.cupist.profile.location.LocationInputActivity
import com.jallelor.cupist.ui.input.birthday.InputBirthdayActivity
import com.jallelor.cupist.ui.input.gender.InputGenderActivity
import com.jallelor.cupist.ui.widget.GuideTextFieldTransparentView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
        // The screen first loads the member (its answer fills the field, and the window takes no touch till then);
        // the member types once it has.
        TestApi.await { activity.takeIf { it.window.attributes.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE == 0 } }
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
        SignInRoutes.profile(server, other)
        val user = TestApi.signIn { joined = false }
        val activity = submit(taken.lowercase())

        val unavailable = app.getString(R.string.textfield_nickname_unavailable)
        val field = activity.findViewById<GuideTextFieldTransparentView>(R.id.edit_nickname)!!
        assertEquals(unavailable, TestApi.await { field.helperTextView.text.toString().takeIf { it == unavailable } })
        assertEquals("", user.nickname)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun theKeyboardsNextStoresTheNicknameOnTheJoin() {
        val nickname = "Kbd${System.nanoTime() % 100000}"
        val user = TestApi.signIn { joined = false }
        val activity = Robolectric.buildActivity(JoinActivity::class.java, JoinActivity.createIntent(app, StageType.NICKNAME, false)).setup().get()
        val fragment = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
            .filterIsInstance<NicknameFragment>().single()
        TestApi.await { fragment.viewModel.progressVisibility.value?.takeIf { it == View.GONE } }
        val editText = fragment.binding.editNickname.editText
        editText.setText(nickname)
        TestApi.await { fragment.binding.button.isEnabled.takeIf { it } }
        editText.onEditorAction(EditorInfo.IME_ACTION_NEXT)

        assertEquals(nickname, TestApi.await { user.nickname.takeIf { it.isNotEmpty() } })
        assertEquals("PICTURE", user.joinStage.uppercase())
    }

    @Test
    fun aBirthdayChosenOnTheJoinIsStored() {
        val user = TestApi.signIn { joined = false }
        val activity = Robolectric.buildActivity(JoinActivity::class.java, JoinActivity.createIntent(app, null, false)).setup().get()
        val fragment = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
            .filterIsInstance<BirthdayFragment>().single()
        TestApi.await { fragment.viewModel.birthday.value }

        // The member turns the year wheel, as a swipe would.
        val picker = fragment.binding.datePicker.view
        val years = picker.getChildAt(0) as NumberPicker
        val old = years.value
        picker.setSelectedMonth(5)
        picker.setSelectedDay(17)
        years.value = 1990
        picker.onValueChange(years, old, 1990)
        fragment.binding.confirmButton.performClick()

        val profile = SignInRoutes.profile(server, user)
        assertEquals("1990-05-17", TestApi.await { profile.answers["birthday"] })
        assertEquals("GENDER", user.joinStage.uppercase())
        // The join goes on to the gender step, and lays out its rows, within the test, not in the next one's set-up.
        assertNotNull(TestApi.await {
            activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.filterIsInstance<GenderFragment>()
                .firstOrNull()?.takeIf { it.view != null && it.binding.recyclerView.childCount > 0 }
        })
    }

    @Test
    fun theGenderConfirmedWithTheSheetsOkButtonIsStored() {
        val user = TestApi.signIn { joined = false }
        val intent = InputGenderActivity.newIntent(app, false, SlidingLayoutActivity.Mode.JOIN)
        val activity = Robolectric.buildActivity(InputGenderActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        val female = TestApi.await { ArrayList<View>().also { list.findViewsWithText(it, app.getString(R.string.female), View.FIND_VIEWS_WITH_TEXT) }.firstOrNull() }!!
        list.findContainingItemView(female)!!.performClick()
        activity.findViewById<Button>(R.id.btn_next)!!.performClick()
        val sheet = TestApi.await { (activity.supportFragmentManager.findFragmentByTag("SimpleSubmitBottomSheetDialogFragment") as MessageDialog?)?.takeIf { it.isResumed } }!!
        sheet.binding.confirmButton.performClick()

        assertEquals(InputBirthdayActivity::class.java.name, TestApi.nextStarted(activity)?.component?.className)
        assertEquals("F", user.gender)
        assertEquals("BIRTHDAY", user.joinStage.uppercase())
    }

    @Test
    fun endingTheSignUpOnTheGenderStepOpensTheLoginOnce() {
        TestApi.signIn { joined = false }
        val activity = Robolectric.buildActivity(JoinActivity::class.java, JoinActivity.createIntent(app, StageType.GENDER, false)).setup().get()
        val fragment = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
            .filterIsInstance<GenderFragment>().single()
        activity.onBackPressedDispatcher.onBackPressed()
        val sheet = TestApi.await { (fragment.childFragmentManager.findFragmentByTag("SimpleSubmitBottomSheetDialogFragment") as MessageDialog?)?.takeIf { it.isResumed } }!!
        // the sheet's Yes ends the sign-up
        sheet.binding.titleText.performClick()

        assertEquals(LoginActivity::class.java.name, TestApi.nextStarted(activity)?.component?.className)
        assertNull(TestApi.await(2) { shadowOf(activity).nextStartedActivity })
    }
}
