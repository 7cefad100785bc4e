/*
 * `writeAndPost` launches CommunityActivity with an EditorLanding for the Appeal tab and lets an
 * optional hook act on the editor first. It then waits until the editor is resumed, types the text
 * and taps the post button once its label appears and it is enabled. The tests then check
 * CommunityRoutes for the stored post, the navigation graph's current fragment and the editor's
 * error event. The photo test fills the shared Gallery provider with one generated image and
 * drives the gallery and crop steps inside the hook. The activity controller is kept in a field so
 * that @After tears the screen down.
 */
package com.jallelor.cupist.community.ui.editor

// Writing a post in the editor as the community tab's write button opens it (CommunityActivity
// with an EditorLanding), against the test run's API stand-in (TestApi, CommunityRoutes). A photo of the device's gallery is
// picked in the gallery step, cropped in the photo editor step and sent with the post. Back from the new post leaves the screen.

import android.Manifest
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import api.CommunityRoutes
import com.jallelor.cupist.R
import com.jallelor.cupist.community.CommunityActivity
import com.jallelor.cupist.community.data.CommunityType
import com.jallelor.cupist.community.ui.single.SingleFragment
import com.jallelor.cupist.photo.PhotoEditorFragment as CropFragment
import com.jallelor.cupist.photo.picture.PictureEditTest.Gallery
import java.io.File
import landing.EditorLanding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import start.TestApi

@RunWith(RobolectricTestRunner::class)
class EditorFragmentTest {
    /**
     * Null until writeAndPost opens a screen; close() then skips teardown.
     */
    private var screen: ActivityController<CommunityActivity>? = null

    /** The screen closes with the test, so what it still loads does not lay it out in the next test. */
    @After
    fun close() {
        screen?.pause()?.stop()?.destroy()
    }

    /**
     * The view followed by all its descendants, depth-first, each parent before its children.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /** Opens the editor as the community tab's write button does, runs [before], writes [text] and taps the post button. */
    private fun writeAndPost(text: String, before: (NavHostFragment, EditorFragment) -> Unit = { _, _ -> }): Pair<NavHostFragment, EditorFragment> {
        val intent = CommunityActivity.createIntent(RuntimeEnvironment.getApplication(),
            EditorLanding(EditorViewData("appeal_tab", CommunityType.Appeal)))
        // Stored before setup, so close() can tear the screen down even if a later step fails.
        val activity = Robolectric.buildActivity(CommunityActivity::class.java, intent).also { screen = it }.setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The hook runs once the editor is the current fragment, resumed or not, and may navigate
        // away to other steps.
        before(host, TestApi.await { host.childFragmentManager.primaryNavigationFragment as? EditorFragment }!!)
        // Waits again because the hook may have left the editor; posting needs it resumed.
        val editor = TestApi.await { (host.childFragmentManager.primaryNavigationFragment as? EditorFragment)?.takeIf { it.isResumed } }!!

        editor.fragmentBinding.editText.setText(text)
        // Matched by label and enabled state; the button is only searched for after the text is
        // set, and the wait gives null if it never enables.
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

        val stored = TestApi.await { CommunityRoutes.posts.firstOrNull { it.userId == writer.id } }
        assertNotNull("post stored on the server", stored)
        assertEquals(true, stored!!.body.contains("Lunch by the sea"))
        // "#weekend" is stored as the tag "weekend", without the '#'.
        assertEquals(listOf("weekend"), stored.hashTags)
        // After posting, the navigation host moves to the new post's SingleFragment.
        assertNotNull("the new post opens", TestApi.await { host.childFragmentManager.primaryNavigationFragment as? SingleFragment })

        // Back from the new post leaves the community screen: the editor is no longer behind it
        host.requireActivity().onBackPressedDispatcher.onBackPressed()
        assertEquals(true, TestApi.await { host.requireActivity().isFinishing.takeIf { it } })
    }

    /** The [T] shown inside the graph's current step. */
    private inline fun <reified T> shown(host: NavHostFragment): T? =
        host.childFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.filterIsInstance<T>()?.singleOrNull()

    @Test
    fun aPhotoPickedInTheGalleryGoesWithThePost() {
        val writer = TestApi.signIn()
        val app = RuntimeEnvironment.getApplication()
        // The file list is cleared first, so the single image is the grid's position 0.
        Gallery.files.clear()
        Gallery.files += File(app.cacheDir, "beach.png").apply {
            // A 300×200 ARGB bitmap written as PNG at quality 100 into the cache directory.
            outputStream().use { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // Creates the Gallery provider under the "media" authority, the one MediaStore queries
        // use.
        Robolectric.buildContentProvider(Gallery::class.java).create("media")
        // Granted up front, so the gallery step can read the files.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

        writeAndPost("The sea today") { host, editor ->
            editor.fragmentBinding.imageSecond.performClick()
            val grid = TestApi.await { shown<com.jallelor.cupist.photo.GalleryFragment>(host) }!!.fragmentBinding.recyclerView
            // measure(0, 0) passes unspecified specs; laying out on each poll lets position 0 get
            // a holder once the grid's data arrives.
            TestApi.await { grid.measure(0, 0); grid.layout(0, 0, 1080, 1920); grid.findViewHolderForAdapterPosition(0) }!!.itemView.performClick()
            val crop = TestApi.await { shown<CropFragment>(host) }!!
            assertNotNull("the photo is cropped", TestApi.await(30) { crop.photoEditorViewModel.getCroppedBitmap().value })
            // Tapping textTitle ends the crop step; writeAndPost then waits for the editor to be
            // resumed again.
            crop.fragmentBinding.textTitle.performClick()
        }

        val stored = TestApi.await { CommunityRoutes.posts.firstOrNull { it.userId == writer.id } }
        assertNotNull("post stored on the server", stored)
        // A stored post with a non-empty picture path shows the photo was uploaded with it.
        assertEquals(true, stored!!.picturePath.isNotEmpty())
    }

    @Test
    fun aWriterUnderAPostingRestrictionIsRefused() {
        val writer = TestApi.signIn()
        // An entry for the writer's id in `restrictedWriters` puts a restriction on this writer
        // before posting.
        CommunityRoutes.restrictedWriters[writer.id] = 3_600_000L
        val (host, editor) = writeAndPost("Is anyone there?")

        assertNotNull("the refusal is shown", TestApi.await { editor.viewModel.errorEvent.value })
        assertEquals(null, CommunityRoutes.posts.firstOrNull { it.userId == writer.id })
        // A refused post keeps the editor as the current fragment.
        assertEquals(true, host.childFragmentManager.primaryNavigationFragment is EditorFragment)
    }
}
