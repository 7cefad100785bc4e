/*
 * Drives the single post screen through Robolectric against the test server that TestApi and
 * CommunityRoutes hold. Each test seeds a post with seed, signs in the acting user, opens the
 * screen with open, then works its views and polls with TestApi.await until the server's post,
 * CommunityRoutes.reports or the screen show the change. The order of sign-ins matters: the screen
 * acts as the user signed in last, so a reader signs in after seed, which itself signs in the
 * writer. texts and rowsOf walk view trees, row finds laid-out list rows, and choose and
 * reportFirstReason work the menu sheet and the report dialog.
 */
package com.jallelor.cupist.community.ui.single

// The single post screen as the app reaches it (CommunityActivity with a SingleLanding),
// against the test run's API stand-in (TestApi, CommunityRoutes).

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import api.CommunityRoutes
import app.guide.dialog.InputGuideDialog
import bottomsheet.SelectionDialog
import com.jallelor.cupist.R
import com.jallelor.cupist.community.CommunityActivity
import com.jallelor.cupist.community.ui.editor.EditorFragment
import com.jallelor.cupist.data.local.PrefManager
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import start.TestApi
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
// A screen tall enough that the list lays out the post and the comments under it.
@Config(qualifiers = "h1920dp")
class SingleFragmentTest {
    private val server = TestApi.server

    /**
     * Collects the text of every TextView in the subtree depth first; a ViewGroup only recurses
     * into its children, and any other view adds nothing, so a row holding a title and a body
     * gives both strings.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Opens [post] as the app does (CommunityActivity with a SingleLanding) and waits for the single post screen. */
    private fun open(post: CommunityRoutes.Post): SingleFragment {
        // Only the post's id travels in the SingleLanding; the screen then loads the post from the
        // server.
        val intent = CommunityActivity.createIntent(RuntimeEnvironment.getApplication(), SingleLanding("push", post.id))
        // setup() runs the activity up to resumed, so the nav host and its first destination exist
        // before the lookup.
        val activity = Robolectric.buildActivity(CommunityActivity::class.java, intent).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The block is polled until the primary navigation fragment is a SingleFragment; the !!
        // fails the test if that never happens.
        return TestApi.await { host.childFragmentManager.primaryNavigationFragment as? SingleFragment }!!
    }

    /** A new user signed in as a login stores it (session and user id). */
    private fun signIn() = TestApi.signIn().also { PrefManager.getInstance().putString(PrefManager.KEY.STR_USER_ID, it.id) }

    /**
     * Signs in a fresh writer, so after seed the session belongs to that writer until the test
     * signs in someone else.
     */
    private fun seed(body: String, comment: String): CommunityRoutes.Post {
        val writer = TestApi.signIn()
        val post = CommunityRoutes.Post(UUID.randomUUID().toString(), writer.id).apply { this.body = body }
        // The post starts with exactly one comment, by its own writer; tests that call single() on
        // the comments rely on that count.
        post.comments.add(CommunityRoutes.Comment(UUID.randomUUID().toString(), post.id, writer.id, comment, ""))
        // Index 0 puts the new post at the head of the server's shared list, which other tests in
        // the run also add to.
        CommunityRoutes.posts.add(0, post)
        return post
    }

    @Test
    fun aPostOpensWithItsCommentsAndAWrittenCommentIsStored() {
        val post = seed("Sunset at the pier", "Lovely colours")
        // Signed in after seed, so the screen and the comment it sends act as this reader, not as
        // the writer.
        val reader = TestApi.signIn()
        val screen = open(post)
        // Both the post body and its comment must appear somewhere in the screen's view tree
        // before the test goes on.
        val shown = TestApi.await { texts(screen.requireView()).takeIf { "Lovely colours" in it && "Sunset at the pier" in it } }
        // The failure message prints the view model's comment count and every shown text, so a
        // failed load shows what did render.
        assertNotNull("post and comment shown: " + screen.viewModel.comments.size + " " + texts(screen.requireView()), shown)

        screen.fragmentBinding.editText.setText("Where is this?")
        screen.fragmentBinding.imageButton.performClick()
        // The comment is looked up on the server's copy of the post by its body.
        val stored = TestApi.await { post.comments.firstOrNull { it.body == "Where is this?" } }
        assertEquals(reader.id, stored?.userId)
        assertNotNull("the comment shows under the post", row(screen, "Where is this?"))
    }

    @Test
    fun aBlankCommentIsNotSent() {
        val post = seed("Rainy day", "Stay dry")
        TestApi.signIn()
        val screen = open(post)
        // Waits until the seeded comment shows, so the send below happens on a loaded screen.
        TestApi.await { texts(screen.requireView()).takeIf { "Stay dry" in it } }

        // Three spaces: text that is only whitespace.
        screen.fragmentBinding.editText.setText("   ")
        screen.fragmentBinding.imageButton.performClick()
        // The block never returns a value, so this call only lets time pass for a send that should
        // not happen.
        TestApi.await(2) { null }
        // Only the seeded comment is left on the server.
        assertEquals(listOf("Stay dry"), post.comments.map { it.body })
    }

    @Test
    fun aBlockedUsersCommentsAreHiddenOnAnOpenPost() {
        // Signed in before seed, so seed's writer ends up as the session and the blocked user is
        // just the author of one comment.
        val blocked = TestApi.signIn()
        val post = seed("Morning run", "Thanks all")
        post.comments.add(CommunityRoutes.Comment(UUID.randomUUID().toString(), post.id, blocked.id, "Spam", ""))
        val screen = open(post)
        // Reads the view model on each call, so it reflects the list at the moment it runs.
        val hidden = { screen.viewModel.comments.filter { it.comment?.isBlockedWithAuthor == true }.map { it.comment?.body } }
        // Waits for the list to reach its three entries for this post with two comments, so the
        // hidden check that follows sees the loaded state.
        assertNotNull(TestApi.await { screen.viewModel.comments.takeIf { it.size == 3 } })
        assertEquals(emptyList<String>(), hidden())

        // the block message as BlockingRepository posts it
        EventBusUtils.getFromCreateToDestoryEventBus().post(EventBusBlockUserMessage(blocked.id))
        // The blocked user's comment becomes hidden on the open screen, with no reload, once the
        // message is posted.
        assertEquals(listOf("Spam"), TestApi.await { hidden().takeIf { it.isNotEmpty() } })
    }

    @Test
    fun aBlockedUsersCommentShowsTheExcludedNoticeInItsPlace() {
        val blocked = TestApi.signIn()
        val post = seed("Evening swim", "See you there")
        post.comments.add(CommunityRoutes.Comment(UUID.randomUUID().toString(), post.id, blocked.id, "Spam", ""))
        // The private signIn also stores the user id in PrefManager, as a real login does.
        signIn()
        val screen = open(post)
        assertNotNull(row(screen, "Spam"))

        EventBusUtils.getFromCreateToDestoryEventBus().post(EventBusBlockUserMessage(blocked.id))
        // isShown is true only when the view and all its ancestors are visible, so this waits for
        // the warning to actually show in the Spam row.
        val notice = TestApi.await { row(screen, "Spam")?.findViewById<TextView>(R.id.textWarning)?.takeIf { it.isShown } }
        assertEquals(screen.getString(R.string.appeal_detail_excluded_comment), notice?.text?.toString())
        // The comment's own view becomes INVISIBLE, keeping its space in the row, while the notice
        // shows in its place.
        assertEquals(View.INVISIBLE, row(screen, "Spam")!!.findViewById<View>(R.id.commentView)!!.visibility)
    }

    /** The last shown row of [screen]'s list with the text [text] (the post's row; a comment's, below the post's preview of it). */
    private fun row(screen: SingleFragment, text: String): View? = TestApi.await {
        // Only children attached to the RecyclerView are searched, so a row that is not laid out
        // is not found; the await retries until it is.
        val list = screen.fragmentBinding.recyclerView
        (0 until list.childCount).map { list.getChildAt(it) }.lastOrNull { text in texts(it) }
    }

    /** Taps the entry [text] of the menu sheet on screen. */
    private fun choose(activity: FragmentActivity, text: String) {
        val entry = TestApi.await {
            // The last resumed SelectionDialog is taken, so when a second sheet opens over the
            // first (delete, then confirm) the newer one is searched; measure(0, 0) passes
            // UNSPECIFIED specs and the layout gives the list 1080 by 1920 so its rows exist as
            // children.
            activity.supportFragmentManager.fragments.filterIsInstance<SelectionDialog>().lastOrNull { it.isResumed }?.binding?.recyclerView
                ?.let { list -> list.measure(0, 0); list.layout(0, 0, 1080, 1920); (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { text in texts(it) } }
        }
        // The message names the entry that was not found.
        assertNotNull("menu entry $text", entry)
        entry!!.performClick()
    }

    /** Sends the first reason of the report dialog on screen. */
    private fun reportFirstReason() {
        // The newest dialog must be an InputGuideDialog that is showing; otherwise the !! fails.
        val dialog = TestApi.await { (ShadowDialog.getLatestDialog() as? InputGuideDialog)?.takeIf { it.isShowing } }!!
        val reasons = dialog.findViewById<RecyclerView>(R.id.recycler_view)!!
        // The reasons list is laid out again on each poll until the first adapter position has a
        // view holder, which is then tapped.
        TestApi.await { reasons.measure(0, 0); reasons.layout(0, 0, 1080, 1920); reasons.findViewHolderForAdapterPosition(0) }!!.itemView.performClick()
        // The OK button sends the chosen reason.
        dialog.findViewById<View>(R.id.button_ok)!!.performClick()
    }

    @Test
    fun theWriterEditsAndDeletesTheirPost() {
        val post = seed("Picnic in the park", "Count me in")
        // The stored user id is set to the post's writer, so the screen treats the viewer as the
        // writer; seed already left that writer signed in.
        PrefManager.getInstance().putString(PrefManager.KEY.STR_USER_ID, post.userId)
        val screen = open(post)
        val activity = screen.requireActivity()
        val host = screen.requireParentFragment() as NavHostFragment
        // The post row's buttonDelete opens the menu sheet, whose entries are then chosen by their
        // string resources.
        row(screen, "Picnic in the park")!!.findViewById<View>(R.id.buttonDelete)!!.performClick()
        choose(activity, activity.getString(R.string.button_modification))

        // Waits until the editor is the primary destination and its text holds the post body, so
        // the edit replaces loaded text.
        val editor = TestApi.await {
            (host.childFragmentManager.primaryNavigationFragment as? EditorFragment)?.takeIf { it.fragmentBinding.editText.text.startsWith("Picnic in the park") }
        }!!
        editor.fragmentBinding.editText.setText("Picnic moved to Sunday")
        // Searches every TextView of the action bar for the post button and waits until it is
        // enabled before tapping.
        TestApi.await { rowsOf(editor.fragmentBinding.actionbar).firstOrNull { it.text == activity.getString(R.string.button_post) && it.isEnabled } }!!.performClick()
        // The edit is checked on the server's copy of the post.
        assertEquals("Picnic moved to Sunday", TestApi.await { post.body.takeIf { it.startsWith("Picnic moved") } })
        // After posting, the single post screen is looked up again rather than reusing the earlier
        // instance.
        val edited = TestApi.await { host.childFragmentManager.primaryNavigationFragment as? SingleFragment }!!
        val shown = row(edited, "Picnic moved to Sunday")
        assertNotNull("the edited post shows", shown)

        shown!!.findViewById<View>(R.id.buttonDelete)!!.performClick()
        // Two choices follow: deletion in the menu sheet, then delete in the confirming sheet that
        // opens over it.
        choose(activity, activity.getString(R.string.button_deletion))
        choose(activity, activity.getString(R.string.button_delete))
        assertEquals(true, TestApi.await { CommunityRoutes.posts.none { it.id == post.id }.takeIf { it } })
        // Deleting the post closes the activity.
        assertEquals(true, TestApi.await { activity.isFinishing.takeIf { it } })
    }

    /**
     * Like texts, but returns the TextViews themselves, so their enabled state can be checked and
     * they can be clicked.
     */
    private fun rowsOf(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { rowsOf(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aReaderUpsThePostAndReportsItAndAComment() {
        val post = seed("Beach clean-up today", "Count me in")
        // Signed in with the private signIn, which stores the reader's id, so the screen does not
        // treat the reader as the writer.
        val reader = signIn()
        val screen = open(post)
        val activity = screen.requireActivity()

        row(screen, "Beach clean-up today")!!.findViewById<View>(R.id.buttonUP)!!.performClick()
        // The up is stored as the reader's id in the post's ups list.
        assertEquals(listOf(reader.id), TestApi.await { post.ups.takeIf { it.isNotEmpty() } })
        // The row shows the appeal_word_up string, a space and the count, here "1".
        assertNotNull("the up counts", row(screen, activity.getString(R.string.appeal_word_up) + " 1"))

        row(screen, "Beach clean-up today")!!.findViewById<View>(R.id.buttonDelete)!!.performClick()
        choose(activity, activity.getString(R.string.button_report))
        reportFirstReason()
        // A long click on the comment's view opens that comment's menu, where a tap on the post's
        // buttonDelete opens the post's menu.
        row(screen, "Count me in")!!.findViewById<View>(R.id.commentView)!!.performLongClick()
        choose(activity, activity.getString(R.string.button_report))
        reportFirstReason()

        // single() also checks that the post still has only its seeded comment.
        val comment = post.comments.single().id
        // Reports are expected in order: the post's with a null comment id, then the comment's
        // with that comment's id.
        assertEquals(listOf(post.id to null, post.id to comment),
            TestApi.await { CommunityRoutes.reports.filter { it.userId == reader.id }.map { it.postId to it.commentId }.takeIf { it.size == 2 } })
    }
}
