package com.jallelor.cupist.community.ui.feed

// The feed as the app opens it from the community tab's "trending posts" (CommunityActivity with
// a FeedLanding), against the test run's API stand-in (TestApi, CommunityRoutes): its posts, its
// next page at its end, and a member blocked from the profile that a post's header opens.

import admodel.AdEntry
import advertisement.AdvertisementRepository
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import api.CommunityRoutes
import app.dialog.SelectionDialog
import com.jallelor.cupist.GlamApp
import com.jallelor.cupist.R
import com.jallelor.cupist.community.CommunityActivity
import com.jallelor.cupist.community.data.CommunityType
import com.jallelor.cupist.profile.UserProfileActivity
import com.jallelor.cupist.profile.UserProfileFragment
import community.feed.FeedViewModel
import landing.FeedLanding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import start.TestApi
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class FeedFragmentTest {

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The feed as the community tab's "trending posts" opens it, once it shows its first posts. */
    private fun open(): FeedFragment {
        val intent = CommunityActivity.createIntent(RuntimeEnvironment.getApplication(), FeedLanding(CommunityType.Appeal, "", ""))
        val activity = Robolectric.buildActivity(CommunityActivity::class.java, intent).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return TestApi.await { (host.childFragmentManager.primaryNavigationFragment as? FeedFragment)?.takeIf { it.viewModel.postList.isNotEmpty() } }!!
    }

    /** Posts by [writer] with the texts [bodies], newest first, at the top of the server's list. */
    private fun write(writer: api.UserStore.User, bodies: List<String>) =
        CommunityRoutes.posts.addAll(0, bodies.map { CommunityRoutes.Post(UUID.randomUUID().toString(), writer.id).apply { body = it } })

    @Test
    fun theFeedListsTheServersPosts() {
        val body = "Morning run by the river ${UUID.randomUUID()}"
        write(TestApi.signIn(), listOf(body))
        TestApi.signIn()

        val feed = open()
        val shown = TestApi.await { texts(feed.fragmentBinding.recyclerView).takeIf { body in it } }
        assertNotNull("feed shows the post: " + feed.viewModel.postList.size + " " + texts(feed.requireView()), shown)
    }

    @Test
    fun theFeedsEndLoadsItsNextPage() {
        CommunityRoutes.posts.clear()
        write(TestApi.signIn(), (1..26).map { "Walk number $it" })
        TestApi.signIn()

        val feed = open()
        val list = feed.fragmentBinding.recyclerView
        // the first page and its loading row, which asks for the next page once it shows
        assertEquals(21, feed.viewModel.postList.size)
        val last = TestApi.await { list.scrollToPosition(list.adapter!!.itemCount - 1); texts(list).takeIf { "Walk number 26" in it } }
        assertNotNull("the second page shows: " + texts(list), last)
        assertEquals((1..26).map { "Walk number $it" }, feed.viewModel.postList.map { it.post.body })
        assertEquals(26, list.adapter!!.itemCount)
    }

    @Test
    fun theFirstAdWaitsItsOwnIntervalAndLaterAdsTheRegularOne() {
        CommunityRoutes.posts.clear()
        write(TestApi.signIn(), (1..20).map { "Swim number $it" })
        TestApi.signIn()
        val shown = open().viewModel
        val ads = object : AdvertisementRepository {
            override fun isAdEnabled() = true
            override fun isAdLoaded(position: Int) = true
            override fun getAdInterval() = 3 // the setting's first interval
            override fun getAdPreloadCount() = 5 // the setting's interval
            override fun getAdEntry(position: Int): AdEntry? = null
            override suspend fun initAdvertisementSetting() {}
        }
        val feed = FeedViewModel(shown.resource, shown.repository, (RuntimeEnvironment.getApplication() as GlamApp).profileDataSource,
            shown.timeRepository, ads, shown.channelManager)

        feed.loadInitial()

        // ads before the 4th, 9th, 14th and 19th posts
        assertEquals(listOf(3, 9, 15, 21), TestApi.await { feed.postList.indices.filter { feed.postList[it].viewType == 1 }.takeIf { it.isNotEmpty() } })
    }

    @Test
    fun aMemberBlockedFromTheirProfileLeavesTheFeed() {
        val blocked = TestApi.signIn()
        val other = TestApi.signIn()
        val kite = "Kite festival today ${UUID.randomUUID()}"
        write(other, listOf(kite))
        val spam = "Cheap followers here ${UUID.randomUUID()}"
        write(blocked, listOf(spam))
        TestApi.signIn()
        val feed = open()
        val list = feed.fragmentBinding.recyclerView
        val row = TestApi.await { list.findViewHolderForAdapterPosition(0)?.takeIf { spam in texts(it.itemView) } }!!

        row.itemView.findViewById<View>(R.id.layoutHeader)!!.performClick()
        val intent = TestApi.nextStarted(feed.requireActivity())!!
        val profileScreen = Robolectric.buildActivity(UserProfileActivity::class.java, intent).setup().get()
        val profile = TestApi.await {
            (profileScreen.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment as? UserProfileFragment)
                ?.takeIf { it.viewModel.userProfileState.value?.id == blocked.id }
        }!!
        profile.fragmentBinding.buttonMore.performClick()
        val menu = TestApi.await { (ShadowDialog.getLatestDialog() as? SelectionDialog)?.findViewById<RecyclerView>(R.id.recycler_view) }!!
        menu.measure(0, 0); menu.layout(0, 0, 1080, 1920)
        (0 until menu.childCount).map { menu.getChildAt(it) }.first { profileScreen.getString(R.string.profile_more_menu_block_user) in texts(it) }.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonPrimary)!!.performClick()

        // the list is drawn again as the block tells it, with no scroll of its own
        assertNotNull("the member's post is gone from the feed: " + texts(list), TestApi.await { texts(list).takeIf { spam !in it && kite in it } })
    }
}
