package com.jallelor.cupist.community.ui.editor

// J27 (community): writing a post in the editor as the community tab's write button opens it (CommunityActivity
// with an EditorLanding), against the test run's API stand-in (TestApi, P08Routes).

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import api.P08Routes
import com.jallelor.cupist.R
import com.jallelor.cupist.community.CommunityActivity
import com.jallelor.cupist.community.data.CommunityType
import com.jallelor.cupist.community.ui.single.SingleFragment
import landing.EditorLanding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.TestApi

@RunWith(RobolectricTestRunner::class)
class EditorFragmentTest {

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /** Opens the editor as the community tab's write button does, writes [text] and taps the post button. */
    private fun writeAndPost(text: String): Pair<NavHostFragment, EditorFragment> {
        val intent = CommunityActivity.createIntent(RuntimeEnvironment.getApplication(),
            EditorLanding(EditorViewData("appeal_tab", CommunityType.Appeal)))
        val activity = Robolectric.buildActivity(CommunityActivity::class.java, intent).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val editor = TestApi.await { host.childFragmentManager.primaryNavigationFragment as? EditorFragment }!!

        editor.fragmentBinding.editText.setText(text)
        val post = TestApi.await {
            views(editor.fragmentBinding.actionbar).firstOrNull { it is TextView && it.text == activity.getString(R.string.button_post) && it.isEnabled }
        }
        assertNotNull("post button enabled", post)
        post!!.performClick()
        return host to editor
    }

    @Test
    fun aWrittenPostIsStoredAndOpens() {
        val writer = TestApi.signIn()
        val (host, _) = writeAndPost("Lunch by the sea #weekend")

        val stored = TestApi.await { P08Routes.posts.firstOrNull { it.userId == writer.id } }
        assertNotNull("post stored on the server", stored)
        assertEquals(true, stored!!.body.contains("Lunch by the sea"))
        assertEquals(listOf("weekend"), stored.hashTags)
        assertNotNull("the new post opens", TestApi.await { host.childFragmentManager.primaryNavigationFragment as? SingleFragment })
    }

    @Test
    fun aWriterUnderAPostingRestrictionIsRefused() {
        val writer = TestApi.signIn()
        P08Routes.restrictedWriters[writer.id] = 3_600_000L
        val (host, editor) = writeAndPost("Is anyone there?")

        assertNotNull("the refusal is shown", TestApi.await { editor.viewModel.errorEvent.value })
        assertEquals(null, P08Routes.posts.firstOrNull { it.userId == writer.id })
        assertEquals(true, host.childFragmentManager.primaryNavigationFragment is EditorFragment)
    }
}
