/*
 * Checks the hashtag search. Three posts are seeded with tags built on a random prefix: two tags
 * start with the prefix, and one only contains it. CommunityActivity is launched on a
 * SearchLanding, and typing the prefix into the search field must list exactly the two tags that
 * start with it, each shown with a leading #. Clicking the coast row must open HashTagFragment
 * with that tag text as its hashTagText argument and a view model holding only the coast post.
 */
package com.jallelor.cupist.community.ui.search

// The hashtag search as the app reaches it (CommunityActivity with a SearchLanding), against the
// test run's API stand-in (TestApi, CommunityRoutes).

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import api.CommunityRoutes
import com.jallelor.cupist.R
import com.jallelor.cupist.community.CommunityActivity
import com.jallelor.cupist.community.ui.hashtag.HashTagFragment
import landing.SearchLanding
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
class SearchFragmentTest {

    /**
     * Collects every TextView under the view, depth first, keeping the views themselves so a row's
     * text can be read and compared.
     */
    private fun rows(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { rows(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun searchingAHashTagListsTheMatchingTagsAndOpensOne() {
        val writer = TestApi.signIn()
        val prefix = "hike" + UUID.randomUUID().toString().filter { it.isLetter() }.take(6)
        // The third tag contains the prefix without starting with it, and the expected list leaves
        // it out.
        for (tag in listOf("${prefix}alps", "${prefix}coast", "other$prefix")) {
            CommunityRoutes.posts.add(0, CommunityRoutes.Post(UUID.randomUUID().toString(), writer.id).apply { body = "#$tag"; hashTags = listOf(tag) })
        }
        val activity = Robolectric.buildActivity(CommunityActivity::class.java,
            CommunityActivity.createIntent(RuntimeEnvironment.getApplication(), SearchLanding())).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val screen = TestApi.await { host.childFragmentManager.primaryNavigationFragment as? SearchFragment }!!

        screen.fragmentBinding.searchEditText.setText(prefix)
        val shown = TestApi.await {
            // Sorting makes the check independent of row order; for a prefix of hikeabcdef the
            // rows must be exactly #hikeabcdefalps and #hikeabcdefcoast.
            rows(screen.fragmentBinding.recyclerView).map { it.text.toString() }.sorted().takeIf { it == listOf("#${prefix}alps", "#${prefix}coast") }
        }
        // The message repeats the rows present at failure time, because shown is null whenever the
        // wait ran out.
        assertNotNull("matching tags listed: " + rows(screen.fragmentBinding.recyclerView).map { it.text }, shown)

        val list = screen.fragmentBinding.recyclerView
        (0 until list.childCount).map { list.getChildAt(it) }.first { row -> rows(row).any { it.text == "#${prefix}coast" } }.performClick()
        val feed = TestApi.await { host.childFragmentManager.primaryNavigationFragment as? HashTagFragment }
        assertNotNull("the tag's posts open", feed)
        assertEquals("#${prefix}coast", feed!!.requireArguments().getString("hashTagText"))
        // The seeded post is looked up again by its tag list, because its id was not kept when it
        // was created.
        val coastPost = CommunityRoutes.posts.first { it.hashTags == listOf("${prefix}coast") }.id
        // The wait ends only when the items equal exactly the coast post, which leaves out the
        // posts of the other two tags.
        assertNotNull("its post listed", TestApi.await { feed.viewModel.items.map { it.post.id }.takeIf { it == listOf(coastPost) } })
    }
}
