package login

// J2: the login screen as the splash opens it, against the test run's API stand-in (start.TestApi).

import androidx.recyclerview.widget.RecyclerView
import com.jallelor.cupist.R
import com.jallelor.cupist.authorization.login.LoginActivity
import com.jallelor.cupist.verification.phone.PhoneVerificationActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.TestApi

@RunWith(RobolectricTestRunner::class)
class LoginScreenTest {

    @Test
    fun thePhoneButtonOpensThePhoneVerification() {
        TestApi.server.minimumVersion = 0
        val intent = LoginActivity.buildIntent(RuntimeEnvironment.getApplication(), true, false, true)
        val activity = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        val buttons = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
        val phone = TestApi.await { buttons.findViewHolderForAdapterPosition(0)?.itemView }!!
        phone.performClick()
        assertEquals(PhoneVerificationActivity::class.java.name, TestApi.nextStarted(activity)?.component?.className)
    }
}
