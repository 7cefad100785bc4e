/*
 * Builds a repository the way RepositoryModule does for the app, with a user signed in through
 * TestApi, and checks posts, comments, ups, deletion and reports against what the test server then
 * returns or keeps in CommunityRoutes. Every test signs in first. A later TestApi.signIn switches
 * to another user, and a repository built after it acts as that user.
 */
package app.community.repository

// The data path of the community screens, through the repository the app builds
// (RepositoryModule on its GlamApiBuilder and graph) against the test run's API stand-in (TestApi).
// The screens themselves inflate data-bound layouts and wait on the app's binding mapper.

import api.CommunityRoutes
import app.di2.GlamApiBuilderFactory
import app.message.MessageChannels
import app.ui.main.RepositoryModule
import com.jallelor.cupist.GlamApp
import com.jallelor.cupist.community.data.CommunityType
import com.jallelor.cupist.community.data.ExposureSetting
import com.jallelor.cupist.community.data.HashTag
import com.jallelor.cupist.community.data.remote.ApiException
import com.jallelor.cupist.data.local.PrefManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.TestApi
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

@RunWith(RobolectricTestRunner::class)
class CommunityRepositoryTest {
    private val server = TestApi.server

    private fun repository(): CommunityDataSource {
        val app = RuntimeEnvironment.getApplication() as GlamApp
        val module = RepositoryModule()
        return module.provideMainRepository(module.provideRemoteApi(GlamApiBuilderFactory.getInstance().get()), app.database,
            app.profileDataSource, PrefManager.getInstance(), app.featureRepository, MessageChannels(), app.ipLocationDataSource)
    }

    /**
     * Posts an appeal shown to all, carrying the single given hashtag; the !! makes a null result
     * fail the test.
     */
    private fun write(repository: CommunityDataSource, text: String, tag: String): Post =
        repository.createAppeal(text, CommunityType.Appeal, null, ExposureSetting.All, true, listOf(HashTag.create(null, tag)))!!

    @Test
    fun aWrittenPostIsInTheFeedUnderItsHashtagAndInMine() {
        TestApi.signIn()
        val repository = repository()
        // A random six-character suffix, as in "sunset" followed by six hex characters, makes the
        // tag unique, so the hashtag feed below can be required to hold exactly this one post.
        val tag = "sunset" + UUID.randomUUID().toString().take(6)
        val post = write(repository, "Walking by the sea #$tag", tag)

        assertEquals("Walking by the sea #$tag", post.body)
        // The general feed may hold other posts, so only membership is checked.
        assertTrue(repository.getPosts(false, null, null).data.any { it.post.id == post.id })
        assertEquals(listOf(post.id), repository.getPostsByHashTag(false, null, "", "#$tag", null).data.map { it.post.id })
        // Exact equality holds because the user signed in by this test has written only this post.
        assertEquals(listOf(post.id), repository.getMyPosts(null).data.map { it.post.id })
    }

    @Test
    fun aCommentAndAnUpShowOnThePost() {
        TestApi.signIn()
        val repository = repository()
        val post = write(repository, "Coffee?", "coffee")

        // The padded body is expected back trimmed.
        repository.createComment(post, "  Yes please  ", null)
        repository.setPostLiked(post.id, true)

        // Both !! make a missing post or missing data fail the test.
        val shown = repository.fetchPost(post.id, null, null)!!._data!!
        assertEquals(listOf("Yes please"), shown.nonNullComments.data.map { it.safeBody })
        assertEquals(1, shown.nonNullUp.safeCount)
        assertTrue(shown.nonNullUp.isUpState)
    }

    @Test
    fun onlyTheWriterDeletesAPost() {
        TestApi.signIn()
        val post = write(repository(), "Mine to delete", "mine")

        // Signs in again as a different user, so the delete below is sent by someone other than
        // the writer.
        TestApi.signIn()
        try {
            repository().deletePost(post.id)
            fail("another user deleted the post")
        } catch (e: ApiException) {
            // The refusal surfaces as an ApiException carrying the server's 403; reaching fail
            // means no exception was thrown.
            assertEquals(403, e.statusCode)
        }
        // The test server still holds the post.
        assertTrue(CommunityRoutes.posts.any { it.id == post.id })
    }

    @Test
    fun aReportSendsItsReasonAndIsKeptOnTheDevice() {
        val reporter = TestApi.signIn()
        val repository = repository()
        val post = write(repository, "Spam here", "spam")

        // Off the main thread, as the screens call it: the report is also kept in the app's database.
        val saved = runBlocking(Dispatchers.IO) {
            repository.reportPost(post.id, post.author.id, "advertising")
            // An id that was never reported reads as not saved.
            repository.isPostSaved(post.id) to repository.isPostSaved("unknown")
        }

        // The server keeps the report with the post, the reporter's id and the reason.
        assertTrue(CommunityRoutes.reports.any { it.postId == post.id && it.userId == reporter.id && it.reason == "advertising" })
        assertTrue(saved.first)
        assertFalse(saved.second)
    }
}
