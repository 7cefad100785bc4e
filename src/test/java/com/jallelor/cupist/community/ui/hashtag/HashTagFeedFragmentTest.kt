/*
 * Drives the hashtag screens end to end under Robolectric. Two posts with different tags are first
 * put into CommunityRoutes.posts, and CommunityActivity is then launched on a HashTagLanding for
 * one of the tags. The test waits through TestApi.await for HashTagFragment to become the nav
 * host's primary fragment and for its items to be only the matching post. It then taps the first
 * grid row and checks that HashTagFeedFragment renders the post's body. Seeding has to happen
 * before the activity is built, because the screens read the shared CommunityRoutes state.
 */
package com.jallelor.cupist.community.ui.hashtag

// A post under its hashtag, as the app opens a hashtag (CommunityActivity with a HashTagLanding):
// the hashtag's grid, and from it the hashtag's feed, against the test run's API stand-in (TestApi, CommunityRoutes).

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import api.CommunityRoutes
import com.jallelor.cupist.R
import com.jallelor.cupist.community.CommunityActivity
import java.util.UUID
import landing.HashTagLanding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.TestApi

@RunWith(RobolectricTestRunner::class)
class HashTagFeedFragmentTest {

    /**
     * Gathers the text of every TextView under the view, depth first, so an assertion can search
     * rendered text without knowing the row layout; any other leaf view adds nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aPostShowsUnderItsHashTagAndInTheHashTagsFeed() {
        val writer = TestApi.signIn()
        // A random suffix of up to six letters keeps the tag unique in the shared
        // CommunityRoutes.posts list across tests.
        val tag = "kayak" + UUID.randomUUID().toString().filter { it.isLetter() }.take(6)
        val post = CommunityRoutes.Post(UUID.randomUUID().toString(), writer.id).apply { body = "River day #$tag"; hashTags = listOf(tag); picturePath = "appeal/k.jpg" }
        // A decoy post is tagged with x plus the same tag, and the grid must still hold only the
        // exact tag's post.
        CommunityRoutes.posts.add(0, CommunityRoutes.Post(UUID.randomUUID().toString(), writer.id).apply { body = "Other #x$tag"; hashTags = listOf("x$tag"); picturePath = "appeal/o.jpg" })
        CommunityRoutes.posts.add(0, post)
        TestApi.signIn()

        val activity = Robolectric.buildActivity(CommunityActivity::class.java, CommunityActivity.createIntent(
            RuntimeEnvironment.getApplication(), HashTagLanding("push", "#$tag", CommunityRoutes.hashTagIds[tag] ?: ""))).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val grid = TestApi.await { host.childFragmentManager.primaryNavigationFragment as? HashTagFragment }!!
        // takeIf keeps the wait going while the items are empty, and the result must then equal
        // exactly the one tagged post's id.
        assertEquals(listOf(post.id), TestApi.await { grid.viewModel.items.map { it.post.id }.takeIf { it.isNotEmpty() } })

        val list = grid.fragmentBinding.recyclerView
        // Measuring and laying the RecyclerView out at 1080 by 1920 makes it bind rows, so
        // position 0 has a view holder whose itemView can be clicked.
        TestApi.await { list.measure(0, 0); list.layout(0, 0, 1080, 1920); list.findViewHolderForAdapterPosition(0) }!!.itemView.performClick()
        val feed = TestApi.await { host.childFragmentManager.primaryNavigationFragment as? HashTagFeedFragment }!!
        // The feed is awaited until its rendered texts contain the post's body.
        assertNotNull("the hashtag's feed shows the post", TestApi.await { texts(feed.fragmentBinding.recyclerView).takeIf { "River day #$tag" in it } })
    }
}
