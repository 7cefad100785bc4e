/*
 * Gallery is a ContentProvider that answers every query with rows built from the companion list of
 * files that gallery writes. open fills that gallery, builds PictureEditActivity and waits for its
 * PictureSelectFragment and for photoHandler to finish loading. choose lays the gallery list out
 * by hand and clicks a row. Each test then compares the handler's photoList with what the server's
 * profile holds, the join stage, or the next started activity.
 */
package com.jallelor.cupist.photo.picture

// The profile photo screen as the join review opens it (PictureEditActivity), against the test run's API stand-in:
// a picture of the device's gallery is chosen into the first slot and confirmed; it is uploaded as multipart, the
// server keeps it and the profile read that follows returns it in the slots. A seventh picture is refused. The join's
// own photo step (JoinActivity at the picture stage) keeps a crop confirmed in its editor and goes on to the review.

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore.Images.Media
import api.SignInRoutes
import androidx.recyclerview.widget.RecyclerView
import com.jallelor.cupist.R
import com.jallelor.cupist.authorization.join.JoinActivity
import com.jallelor.cupist.authorization.join.JoinConfirmActivity
import com.jallelor.cupist.authorization.join.ui.picture.PictureEditorFragment as JoinPictureEditor
import com.jallelor.cupist.authorization.join.ui.picture.PictureSelectFragment as JoinPictureSelect
import com.jallelor.cupist.data.types.StageType
import com.jallelor.cupist.ui.input.photo.item.AttachmentPhotoItem
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.TestApi

@RunWith(RobolectricTestRunner::class)
class PictureEditTest {
    /**
     * A getter, so every use reads the application of the test currently running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** The device's images: one row a picture file (MediaStore's columns the gallery reads). */
    class Gallery : ContentProvider() {
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(Media.DATA, Media.DISPLAY_NAME, Media.BUCKET_ID, Media.BUCKET_DISPLAY_NAME, Media.SIZE)).apply {
                // Projection, selection and sort are ignored: every file becomes one row in bucket
                // "1" named "Camera", whatever the query asks.
                files.forEach { addRow(arrayOf(it.path, it.name, "1", "Camera", it.length())) }
            }
        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        // A static list shared by the test and the provider instance Robolectric creates, so
        // gallery can fill it before the screen queries.
        companion object { val files = mutableListOf<File>() }
    }

    /** Opens the screen over a gallery of [count] pictures, once the slots are loaded from the profile. */
    private fun open(count: Int): Pair<PictureEditActivity, PictureSelectFragment> {
        gallery(count)
        val activity = Robolectric.buildActivity(PictureEditActivity::class.java, PictureEditActivity.createIntent(app)).setup().get()
        // The select fragment is among the nav host's child fragments, and singleOrNull keeps
        // await polling until exactly one is there.
        val fragment = TestApi.await { activity.supportFragmentManager.primaryNavigationFragment?.childFragmentManager
            ?.fragments?.filterIsInstance<PictureSelectFragment>()?.singleOrNull() }!!
        // Choosing while photoHandler is still loading the profile's slots would race that load,
        // so the wait lasts until it is no longer busy.
        TestApi.await { (!fragment.photoHandler.isBusy).takeIf { it } }
        return activity to fragment
    }

    private fun gallery(count: Int) {
        // Cleared first because the companion list outlives a single test.
        Gallery.files.clear()
        repeat(count) { i ->
            Gallery.files += File(app.cacheDir, "photo$i.png").apply {
                // Each file is a real 300×200 PNG, so every row points at an existing file with a
                // nonzero length.
                outputStream().use { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
        }
        // Registers Gallery under MediaStore's authority "media", so the screen's image queries
        // reach it.
        Robolectric.buildContentProvider(Gallery::class.java).create("media")
        // Storage permissions are granted up front, so the screen can read the gallery without
        // asking.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /** Taps the gallery's picture at [position]. */
    private fun choose(fragment: PictureSelectFragment, position: Int) = choose(fragment.binding.recyclerView, position)

    private fun choose(gallery: RecyclerView, position: Int) {
        TestApi.await {
            // The list is measured and laid out by hand at 1080×1920 on each try, so the holder
            // for position gets bound; await repeats until it exists.
            gallery.scrollToPosition(position); gallery.measure(0, 0); gallery.layout(0, 0, 1080, 1920)
            gallery.findViewHolderForAdapterPosition(position)
        }!!
            .itemView.performClick()
        TestApi.await { true }
    }

    @Test
    fun aChosenPictureIsUploadedAndComesBackWithTheProfile() {
        // The member is mid-join at the Picture stage; confirming later is expected to move the
        // stage to Review.
        val user = TestApi.signIn { joined = false; joinStage = "Picture" }
        val (activity, fragment) = open(1)
        val handler = fragment.photoHandler
        choose(fragment, 0)
        // Before any upload, the chosen picture is in the handler's list with the gallery file's
        // path.
        assertEquals(Gallery.files[0].path, handler.photoList.value?.singleOrNull()?.path)

        fragment.binding.actionButton.performClick()
        // The activity finishes only after the upload, so a longer limit of 30 is passed to await.
        assertTrue(TestApi.await(30) { activity.isFinishing.takeIf { it } } == true)

        val stored = SignInRoutes.profile(TestApi.server, user).pictures
        assertEquals(1, stored.size)
        assertEquals("Review", user.joinStage)
        // After upload, each slot is an AttachmentPhotoItem whose attachmentId matches, in order,
        // the picture ids the server stored on the profile.
        assertEquals(stored, handler.photoList.value?.map { (it as AttachmentPhotoItem).attachmentId })
    }

    @Test
    fun tappingAFilledSlotOpensTheCrop() {
        TestApi.signIn { joined = false; joinStage = "Picture" }
        val (activity, fragment) = open(1)
        choose(fragment, 0)

        // The first child of draggableLayout is the first slot; tapping it once it is filled opens
        // the editor fragment.
        fragment.binding.draggableLayout.getChildAt(0).performClick()
        val editor = TestApi.await { activity.supportFragmentManager.primaryNavigationFragment?.childFragmentManager
            ?.fragments?.filterIsInstance<PictureEditorFragment>()?.singleOrNull()?.takeIf { it.isResumed } }
        assertNotNull(editor)
        // with one picture there is no row of pictures to switch between
        assertTrue(editor!!.binding.run { listOf(imageSelected, imageRemove, imageOverlay, imageAnchor, imageRotate, imageFlip) }.none { it.isShown })
    }

    @Test
    fun aCropDoneOnTheJoinsPhotoStepIsKeptAndTheJoinGoesOnToTheReview() {
        // the join's last step: the nickname is chosen, the pictures complete the sign-up
        val user = TestApi.signIn { joined = false; joinStage = "Picture"; nickname = "Tank${System.nanoTime() % 100000}" }
        gallery(1)
        // Opens the join directly at StageType.PICTURE, so the join's own select and editor
        // fragments are tested instead of PictureEditActivity's.
        val activity = Robolectric.buildActivity(JoinActivity::class.java, JoinActivity.createIntent(app, StageType.PICTURE, false)).setup().get()
        // This child manager holds both of the join's step fragments, so one reference serves the
        // select and the editor lookups.
        val steps = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager
        val select = TestApi.await { steps.fragments.filterIsInstance<JoinPictureSelect>().singleOrNull() }!!
        TestApi.await { (!select.photoHandler.isBusy).takeIf { it } }
        choose(select.binding.recyclerView, 0)
        select.binding.draggableLayout.getChildAt(0).performClick()
        val editor = TestApi.await { steps.fragments.filterIsInstance<JoinPictureEditor>().singleOrNull()?.takeIf { it.isResumed } }!!
        // once the picture is in the crop view and its first crop is made (one picture: no strip of pictures to switch
        // between shows), the member turns it right and taps done
        TestApi.await(30) { editor.listModel.selectedItem.value?.croppedBitmap }
        with(editor.binding) { assertFalse(listOf(imageFlip, imagePicture, imageReset, imageRotate, imageSelected, imageZoom).any { it.isShown }) }
        editor.binding.imageDone.performClick()
        editor.binding.textAction.performClick()

        // The select step must be resumed again, meaning the editor was left, before its single
        // slot is read.
        val slot = TestApi.await { select.takeIf { it.isResumed }?.photoHandler?.photoList?.value?.singleOrNull() }!!
        // One quarter turn to the right is kept on the slot as 90 degrees, together with the
        // cropped bitmap.
        assertEquals(90, slot.cropRotateDegrees)
        assertNotNull(slot.cropBitmap)
        select.binding.button.performClick()
        // Confirming the step starts JoinConfirmActivity, the review, after the upload; hence the
        // longer limit.
        assertEquals(JoinConfirmActivity::class.java.name, TestApi.nextStarted(activity, 30)?.component?.className)
        assertEquals(1, SignInRoutes.profile(TestApi.server, user).pictures.size)
    }

    @Test
    fun aSeventhPictureIsRefused() {
        TestApi.signIn { joined = false; joinStage = "Picture" }
        val (_, fragment) = open(7)
        // Seven taps on seven gallery pictures: the handler takes six and answers the seventh with
        // the limit message checked below.
        repeat(7) { choose(fragment, it) }

        assertEquals(6, fragment.photoHandler.photoList.value?.size)
        assertEquals(app.getString(R.string.edit_photos_tag_alert_photos_limited), fragment.photoHandler.messageEvent.value?.message)
    }
}
