package com.jallelor.cupist.photo.picture

// J6: the profile photo screen as the join review opens it (PictureEditActivity), against the test run's API stand-in:
// a picture of the device's gallery is chosen into the first slot and confirmed; it is uploaded as multipart, the
// server keeps it and the profile read that follows returns it in the slots. A seventh picture is refused.

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore.Images.Media
import api.P03Routes
import com.jallelor.cupist.R
import com.jallelor.cupist.ui.input.photo.item.AttachmentPhotoItem
import java.io.File
import org.junit.Assert.assertEquals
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
    private val app get() = RuntimeEnvironment.getApplication()

    /** The device's images: one row a picture file (MediaStore's columns the gallery reads). */
    class Gallery : ContentProvider() {
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(Media.DATA, Media.DISPLAY_NAME, Media.BUCKET_ID, Media.BUCKET_DISPLAY_NAME, Media.SIZE)).apply {
                files.forEach { addRow(arrayOf(it.path, it.name, "1", "Camera", it.length())) }
            }
        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        companion object { val files = mutableListOf<File>() }
    }

    /** Opens the screen over a gallery of [count] pictures, once the slots are loaded from the profile. */
    private fun open(count: Int): Pair<PictureEditActivity, PictureSelectFragment> {
        Gallery.files.clear()
        repeat(count) { i ->
            Gallery.files += File(app.cacheDir, "photo$i.png").apply {
                outputStream().use { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
        }
        Robolectric.buildContentProvider(Gallery::class.java).create("media")
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = Robolectric.buildActivity(PictureEditActivity::class.java, PictureEditActivity.createIntent(app)).setup().get()
        val fragment = TestApi.await { activity.supportFragmentManager.primaryNavigationFragment?.childFragmentManager
            ?.fragments?.filterIsInstance<PictureSelectFragment>()?.singleOrNull() }!!
        TestApi.await { (!fragment.photoHandler.isBusy).takeIf { it } }
        return activity to fragment
    }

    /** Taps the gallery's picture at [position]. */
    private fun choose(fragment: PictureSelectFragment, position: Int) {
        val gallery = fragment.binding.recyclerView
        TestApi.await {
            gallery.scrollToPosition(position); gallery.measure(0, 0); gallery.layout(0, 0, 1080, 1920)
            gallery.findViewHolderForAdapterPosition(position)
        }!!
            .itemView.performClick()
        TestApi.await { true }
    }

    @Test
    fun aChosenPictureIsUploadedAndComesBackWithTheProfile() {
        val user = TestApi.signIn { joined = false; joinStage = "Picture" }
        val (activity, fragment) = open(1)
        val handler = fragment.photoHandler
        choose(fragment, 0)
        assertEquals(Gallery.files[0].path, handler.photoList.value?.singleOrNull()?.path)

        fragment.binding.actionButton.performClick()
        assertTrue(TestApi.await(30) { activity.isFinishing.takeIf { it } } == true)

        val stored = P03Routes.profile(TestApi.server, user).pictures
        assertEquals(1, stored.size)
        assertEquals("Review", user.joinStage)
        assertEquals(stored, handler.photoList.value?.map { (it as AttachmentPhotoItem).attachmentId })
    }

    @Test
    fun tappingAFilledSlotOpensTheCrop() {
        TestApi.signIn { joined = false; joinStage = "Picture" }
        val (activity, fragment) = open(1)
        choose(fragment, 0)

        fragment.binding.draggableLayout.getChildAt(0).performClick()
        assertNotNull(TestApi.await { activity.supportFragmentManager.primaryNavigationFragment?.childFragmentManager
            ?.fragments?.filterIsInstance<PictureEditorFragment>()?.singleOrNull()?.takeIf { it.isResumed } })
    }

    @Test
    fun aSeventhPictureIsRefused() {
        TestApi.signIn { joined = false; joinStage = "Picture" }
        val (_, fragment) = open(7)
        repeat(7) { choose(fragment, it) }

        assertEquals(6, fragment.photoHandler.photoList.value?.size)
        assertEquals(app.getString(R.string.edit_photos_tag_alert_photos_limited), fragment.photoHandler.messageEvent.value?.message)
    }
}
