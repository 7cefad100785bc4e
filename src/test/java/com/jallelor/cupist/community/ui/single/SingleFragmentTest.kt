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
import com.jallelor.cupist.data.eventBus.EventBusBlockUserMessage
import com.jallelor.cupist.data.eventBus.EventBusUtils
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

    /** Opens [post] as the app does (CommunityActivity with a SingleLanding) and waits for the single post screen. */
    private fun open(post: P08Routes.Post): SingleFragment {
        val intent = CommunityActivity.createIntent(RuntimeEnvironment.getApplication(), SingleLanding("push", post.id))
        val activity = Robolectric.buildActivity(CommunityActivity::class.java, intent).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return TestApi.await { host.childFragmentManager.primaryNavigationFragment as? SingleFragment }!!
    }

    private fun seed(body: String, comment: String): P08Routes.Post {
        val writer = TestApi.signIn()
        val post = P08Routes.Post(UUID.randomUUID().toString(), writer.id).apply { this.body = body }
        post.comments.add(P08Routes.Comment(UUID.randomUUID().toString(), post.id, writer.id, comment, ""))
        P08Routes.posts.add(0, post)
        return post
    }

    @Test
    fun aPostOpensWithItsCommentsAndAWrittenCommentIsStored() {
        val post = seed("Sunset at the pier", "Lovely colours")
        val reader = TestApi.signIn()
        val screen = open(post)
        val shown = TestApi.await { texts(screen.requireView()).takeIf { "Lovely colours" in it && "Sunset at the pier" in it } }
        assertNotNull("post and comment shown: " + screen.viewModel.comments.size + " " + texts(screen.requireView()), shown)

        screen.fragmentBinding.editText.setText("Where is this?")
        screen.fragmentBinding.imageButton.performClick()
        val stored = TestApi.await { post.comments.firstOrNull { it.body == "Where is this?" } }
        assertEquals(reader.id, stored?.userId)
    }

    @Test
    fun aBlankCommentIsNotSent() {
        val post = seed("Rainy day", "Stay dry")
        TestApi.signIn()
        val screen = open(post)
        TestApi.await { texts(screen.requireView()).takeIf { "Stay dry" in it } }

        screen.fragmentBinding.editText.setText("   ")
        screen.fragmentBinding.imageButton.performClick()
        TestApi.await(2) { null }
        assertEquals(listOf("Stay dry"), post.comments.map { it.body })
    }

    @Test
    fun aBlockedUsersCommentsAreHiddenOnAnOpenPost() {
        val blocked = TestApi.signIn()
        val post = seed("Morning run", "Thanks all")
        post.comments.add(P08Routes.Comment(UUID.randomUUID().toString(), post.id, blocked.id, "Spam", ""))
        val screen = open(post)
        val hidden = { screen.viewModel.comments.filter { it.comment?.isBlockedWithAuthor == true }.map { it.comment?.body } }
        assertNotNull(TestApi.await { screen.viewModel.comments.takeIf { it.size == 3 } })
        assertEquals(emptyList<String>(), hidden())

        // the block message as BlockingRepository posts it
        EventBusUtils.getFromCreateToDestoryEventBus().post(EventBusBlockUserMessage(blocked.id))
        assertEquals(listOf("Spam"), TestApi.await { hidden().takeIf { it.isNotEmpty() } })
    }
}
