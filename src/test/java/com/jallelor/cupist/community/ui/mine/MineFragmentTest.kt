/*
 * Checks that the Mine screen lists only the current user's posts and opens one of them. A post by
 * another user and a post by the user are seeded, and CommunityActivity is launched on a
 * MineLanding. The test waits for MineFragment's items to be exactly the user's post. It then lays
 * out the list and clicks the first row, expecting SingleFragment to become the nav host's primary
 * fragment with that post's id in its postId argument.
 */
package com.jallelor.cupist.community.ui.mine

// "Mine", the user's own posts, as the home screen opens it (CommunityActivity with a MineLanding),
// against the test run's API stand-in (TestApi, CommunityRoutes).

import androidx.navigation.fragment.NavHostFragment
import api.CommunityRoutes
import com.jallelor.cupist.R
import com.jallelor.cupist.community.CommunityActivity
import com.jallelor.cupist.community.ui.single.SingleFragment
import landing.MineLanding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.TestApi
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {

    @Test
    fun mineListsTheUsersOwnPostsAndOpensOne() {
        // The order of sign-ins matters: me signs in last and is the one whose posts Mine must
        // list.
        val other = TestApi.signIn()
        CommunityRoutes.posts.add(0, CommunityRoutes.Post(UUID.randomUUID().toString(), other.id).apply { body = "not mine"; picturePath = "appeal/a.jpg" })
        val me = TestApi.signIn()
        val mine = CommunityRoutes.Post(UUID.randomUUID().toString(), me.id).apply { body = "mine"; picturePath = "appeal/b.jpg" }
        CommunityRoutes.posts.add(0, mine)

        val activity = Robolectric.buildActivity(CommunityActivity::class.java,
            CommunityActivity.createIntent(RuntimeEnvironment.getApplication(), MineLanding())).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val screen = TestApi.await { host.childFragmentManager.primaryNavigationFragment as? MineFragment }!!
        // Exactly one id is expected, so the other user's post must be left out.
        assertEquals(listOf(mine.id), TestApi.await { screen.viewModel.items.map { it.post.id }.takeIf { it.isNotEmpty() } })

        val list = screen.fragmentBinding.recyclerView
        // The list is measured and laid out first, so the row at position 0 has a view holder to
        // click.
        TestApi.await { list.measure(0, 0); list.layout(0, 0, 1080, 1920); list.findViewHolderForAdapterPosition(0) }!!.itemView.performClick()
        val single = TestApi.await { host.childFragmentManager.primaryNavigationFragment as? SingleFragment }
        // The ?. chain gives null when no SingleFragment appeared, which turns that case into an
        // assertion failure instead of an exception.
        assertEquals(mine.id, single?.requireArguments()?.getString("postId"))
    }
}
