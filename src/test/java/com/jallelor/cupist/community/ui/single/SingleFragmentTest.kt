package com.jallelor.cupist.community.ui.single

// J27 (community): the single post screen as the app reaches it (CommunityActivity with a SingleLanding),
// against the test run's API stand-in (TestApi, P08Routes).

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import api.P08Routes
import com.jallelor.cupist.R
import com.jallelor.cupist.community.CommunityActivity
import landing.SingleLanding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.TestApi
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class SingleFragmentTest {
    private val server = TestApi.server

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aPostOpensWithItsCommentsAndAWrittenCommentIsStored() {
        val writer = TestApi.signIn()
        val post = P08Routes.Post(UUID.randomUUID().toString(), writer.id).apply { body = "Sunset at the pier" }
        post.comments.add(P08Routes.Comment(UUID.randomUUID().toString(), post.id, writer.id, "Lovely colours", ""))
        P08Routes.posts.add(0, post)
        val reader = TestApi.signIn()

        val intent = CommunityActivity.createIntent(RuntimeEnvironment.getApplication(), SingleLanding("push", post.id))
        val activity = Robolectric.buildActivity(CommunityActivity::class.java, intent).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val screen = TestApi.await { host.childFragmentManager.primaryNavigationFragment as? SingleFragment }
        assertNotNull(screen)
        val shown = TestApi.await { texts(screen!!.requireView()).takeIf { "Lovely colours" in it && "Sunset at the pier" in it } }
        assertNotNull("post and comment shown: " + screen!!.viewModel.comments.size + " " + texts(screen.requireView()), shown)

        screen!!.fragmentBinding.editText.setText("Where is this?")
        screen.fragmentBinding.imageButton.performClick()
        val stored = TestApi.await { post.comments.firstOrNull { it.body == "Where is this?" } }
        assertEquals(reader.id, stored?.userId)
    }
}
