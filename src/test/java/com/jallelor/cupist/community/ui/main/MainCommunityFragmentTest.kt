package com.jallelor.cupist.community.ui.main

// The community tab of the home screen, opened as the app opens it (main screen, Home tab, Feed page),
// against the test run's API stand-in: the posts of two writers, with a photo and text only, show in the appeal grid,
// and a post its writer deletes leaves it.

import androidx.navigation.fragment.NavHostFragment
import api.CommunityRoutes
import app.community.appeal.AppealFragment
import app.logging.ShadowAppLogger
import com.jallelor.cupist.R
import com.jallelor.cupist.community.CommunityActivity
import com.jallelor.cupist.community.ui.single.SingleFragment
import com.jallelor.cupist.main.MainActivity
import com.jallelor.cupist.main.data.MainTab
import home.HomeFragment
import java.util.UUID
import landing.SingleLanding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import start.TestApi

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAppLogger::class])
class MainCommunityFragmentTest {

    /** The appeal grid of the community tab, opened as the app opens it (main screen, Home tab, Feed page). */
    private fun openGrid(): AppealFragment {
        val main = Robolectric.buildActivity(MainActivity::class.java,
            MainActivity.createIntent(RuntimeEnvironment.getApplication(), false)).setup().get()
        val home = main.supportFragmentManager.findFragmentByTag(MainTab.Home.name) as HomeFragment
        val community = TestApi.await { home.childFragmentManager.fragments.filterIsInstance<MainCommunityFragment>().firstOrNull()?.takeIf { it.view != null } }!!
        return TestApi.await { community.childFragmentManager.fragments.filterIsInstance<AppealFragment>().firstOrNull()?.takeIf { it.view != null } }!!
    }

    @Test
    fun aPostItsWriterDeletesLeavesTheAppealGrid() {
        val writer = TestApi.signIn()
        val post = CommunityRoutes.Post(UUID.randomUUID().toString(), writer.id).apply { body = "deleted post" }
        CommunityRoutes.posts.add(0, post)
        val appeal = openGrid()
        assertNotNull(TestApi.await { appeal.appealViewModel.items.takeIf { items -> items.any { it.post.id == post.id } } })

        // the writer deletes it on its single post screen, as that screen's delete menu does
        val intent = CommunityActivity.createIntent(RuntimeEnvironment.getApplication(), SingleLanding("push", post.id))
        val host = Robolectric.buildActivity(CommunityActivity::class.java, intent).setup().get()
            .supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val single = TestApi.await { (host.childFragmentManager.primaryNavigationFragment as? SingleFragment)?.takeIf { it.viewModel.currentPost.value != null } }!!
        single.viewModel.deletePost(post.id)
        assertEquals(true, TestApi.await { CommunityRoutes.posts.none { it.id == post.id }.takeIf { it } })

        assertEquals(true, TestApi.await { appeal.appealViewModel.items.none { it.post.id == post.id }.takeIf { it } })
    }

    @Test
    fun thePostsOfTwoWritersShowInTheAppealGrid() {
        val writer = TestApi.signIn()
        val post = CommunityRoutes.Post(UUID.randomUUID().toString(), writer.id).apply {
            body = "grid post"
            picturePath = "appeal/grid.jpg"
        }
        CommunityRoutes.posts.add(0, post)
        val text = CommunityRoutes.Post(UUID.randomUUID().toString(), TestApi.signIn().id).apply { body = "text post" }
        CommunityRoutes.posts.add(0, text)

        val appeal = openGrid()

        assertNotNull(TestApi.await { appeal.appealViewModel.items.map { it.post.id }.takeIf { post.id in it && text.id in it } })
    }
}
