package com.jallelor.cupist.station.sent

// J20: the likes I sent. The sent-likes screen lists the member a like went to, by any route (here, or a Home card's like
// through the like endpoints); deleting the row hides it on the server.
// Parked: passes once ShadowGuideChatTextView is in robolectric.properties (rows hold a GuideChatTextView, which asks EGL).

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import api.P05Routes
import api.P06Routes
import com.jallelor.cupist.R
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.TestApi

@RunWith(RobolectricTestRunner::class)
class BelteNexTest {
    @Test
    fun aLikeISentIsListedAndDeletingItHidesItOnTheServer() {
        val mina = TestApi.signIn { nickname = "Mina" }
        val sora = TestApi.signIn { nickname = "Sora" }
        val me = TestApi.signIn { nickname = "Jun" }
        val like = P06Routes.addLike(TestApi.server, me, mina)
        P05Routes.likes += P05Routes.Like(me.id, sora.id, false, null, "Introduction")

        val intent = BelteNexActivity.createIntent(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(BelteNexActivity::class.java, intent).setup().get()
        fun row(name: String) = TestApi.await {
            val list = activity.findViewById<RecyclerView>(R.id.recyclerView)?.apply { measure(0, 0); layout(0, 0, 1080, 1920) }
            (0 until (list?.childCount ?: 0)).map { list!!.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.textNickname)?.text?.toString() == name }
        }
        assertNotNull(row("Sora"))
        val row = row("Mina")!!

        row.findViewById<View>(R.id.buttonDelete)!!.performClick()
        assertTrue(TestApi.await { like.deletedBySender.takeIf { it } } == true)
    }
}
