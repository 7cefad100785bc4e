package com.jallelor.cupist.community.ui.feed

// The feed as the app opens it from the community tab's "trending posts" (CommunityActivity with
// a FeedLanding), against the test run's API stand-in (TestApi, CommunityRoutes).

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import api.CommunityRoutes
import com.jallelor.cupist.R
import com.jallelor.cupist.community.CommunityActivity
import com.jallelor.cupist.community.data.CommunityType
import landing.FeedLanding
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.TestApi
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class FeedFragmentTest {

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theFeedListsTheServersPosts() {
        val writer = TestApi.signIn()
        val body = "Morning run by the river ${UUID.randomUUID()}"
        CommunityRoutes.posts.add(0, CommunityRoutes.Post(UUID.randomUUID().toString(), writer.id).apply { this.body = body })
        TestApi.signIn()

        val intent = CommunityActivity.createIntent(RuntimeEnvironment.getApplication(), FeedLanding(CommunityType.Appeal, "", ""))
        val activity = Robolectric.buildActivity(CommunityActivity::class.java, intent).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val feed = TestApi.await { host.childFragmentManager.primaryNavigationFragment as? FeedFragment }!!

        val shown = TestApi.await { texts(feed.fragmentBinding.recyclerView).takeIf { body in it } }
        assertNotNull("feed shows the post: " + feed.viewModel.postList.size + " " + texts(feed.requireView()), shown)
    }
}
