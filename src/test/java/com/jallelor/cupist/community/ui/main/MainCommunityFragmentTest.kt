/*
 * Checks the home screen's community tab. Two posts are put at the front of CommunityRoutes.posts:
 * one with a picture, and one text-only post by a second sign-in. The test then launches
 * MainActivity and walks the fragment tree from the Home tab's HomeFragment to
 * MainCommunityFragment and on to AppealFragment. At each level it waits until the fragment exists
 * and has a view, and it passes once the appeal view model's items include both post ids.
 */
package com.jallelor.cupist.community.ui.main

// The community tab of the home screen, opened as the app opens it (main screen, Home tab, Feed page),
// against the test run's API stand-in: the posts of two writers, with a photo and text only, show in the appeal grid.

import api.CommunityRoutes
import app.community.appeal.AppealFragment
import app.logging.ShadowAppLogger
import com.jallelor.cupist.main.MainActivity
import com.jallelor.cupist.main.data.MainTab
import home.HomeFragment
import java.util.UUID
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

    @Test
    fun thePostsOfTwoWritersShowInTheAppealGrid() {
        val writer = TestApi.signIn()
        val post = CommunityRoutes.Post(UUID.randomUUID().toString(), writer.id).apply {
            body = "grid post"
            picturePath = "appeal/grid.jpg"
        }
        CommunityRoutes.posts.add(0, post)
        // A second TestApi.signIn() gives the text post a different writer from the picture post.
        val text = CommunityRoutes.Post(UUID.randomUUID().toString(), TestApi.signIn().id).apply { body = "text post" }
        CommunityRoutes.posts.add(0, text)

        val main = Robolectric.buildActivity(MainActivity::class.java,
            MainActivity.createIntent(RuntimeEnvironment.getApplication(), false)).setup().get()
        val home = main.supportFragmentManager.findFragmentByTag(MainTab.Home.name) as HomeFragment
        // Each level is awaited until the fragment is attached and its view is created, because
        // child fragments are only searched once the parent is found.
        val community = TestApi.await { home.childFragmentManager.fragments.filterIsInstance<MainCommunityFragment>().firstOrNull()?.takeIf { it.view != null } }!!
        val appeal = TestApi.await { community.childFragmentManager.fragments.filterIsInstance<AppealFragment>().firstOrNull()?.takeIf { it.view != null } }!!

        // Only membership is checked, not order or count, because CommunityRoutes.posts can hold
        // more posts than these two.
        assertNotNull(TestApi.await { appeal.appealViewModel.items.map { it.post.id }.takeIf { post.id in it && text.id in it } })
    }
}
