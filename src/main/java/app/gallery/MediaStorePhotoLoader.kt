/*
 * Loads device images from the MediaStore, groups them into folders by bucket and hands the result
 * to a PhotoLoadCallback. load picks a method by SDK level, but both run the same query: four
 * image MIME types, newest modified first. readPhotos fills the photo and folder lists, adding
 * each row through addPhoto. filterEmpty prunes the lists, and then the callback runs directly on
 * the calling thread. An empty result is reported to Crashlytics after the callback.
 */
package app.gallery

import android.database.Cursor
import android.os.Build
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import app.common.util.DebugLogger
import com.jallelor.cupist.utils.gallery.MediaLoaderEmptyGalleryException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import glam.photo.GlamPhotoFolder
import glam.photo.GlamPhotoItem
import glam.photo.GlamPhotoResult

class MediaStorePhotoLoader : PhotoLoader {
    /**
     * Used when a row's BUCKET_ID is null, so all such photos share one folder.
     */
    private val defaultBucketId = "0"
    /**
     * Folder name used when BUCKET_DISPLAY_NAME is null.
     */
    private val defaultBucketName = "Device"

    // selection
    private val selection = "mime_type=? or mime_type=? or mime_type=? or mime_type=?"
    /**
     * Bound in order to the four ? placeholders in selection, so the count must match.
     */
    private val mimeTypes = arrayOf("image/jpeg", "image/png", "image/jpg", "image/x-ms-bmp")
    private val sortOrder = "${MediaStore.Images.Media.DATE_MODIFIED} DESC"

    /**
     * Both branches produce the same result shape; only the log tag and the Crashlytics label
     * differ.
     */
    override fun load(activity: FragmentActivity, callBack: PhotoLoadCallback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            loadPhotosFromQ(activity, callBack)
        } else {
            loadPhotosBeforeQ(activity, callBack)
        }
    }

    fun loadPhotosBeforeQ(activity: FragmentActivity, callBack: PhotoLoadCallback) {
        DebugLogger.log("GlamMediaLoader.loadPhotosBeforeQ")

        val photos: ArrayList<GlamPhotoItem> = ArrayList()
        val folders: ArrayList<GlamPhotoFolder> = ArrayList()

        val projection = arrayOf(
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.SIZE
        )

        activity.contentResolver
            .query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                mimeTypes,
                sortOrder
            )?.use { cursor ->
                readPhotos(cursor, photos, folders)
            }

        // Prunes before delivery, so the callback never sees empty-path photos or empty or unnamed
        // folders.
        filterEmpty(photos, folders)

        // Runs even when the query returned null, in which case both lists are empty.
        callBack.onLoaded(GlamPhotoResult(folders, photos))

        // Reported only after the callback, and any Crashlytics failure is swallowed so it cannot
        // affect loading.
        if (photos.isEmpty()) {
            try {
                FirebaseCrashlytics.getInstance()
                    .recordException(MediaLoaderEmptyGalleryException("GlamMediaLoader"))
            } catch (e: Exception) {
            }
        }
    }

    fun loadPhotosFromQ(activity: FragmentActivity, callBack: PhotoLoadCallback) {
        DebugLogger.log("GlamMediaLoader.loadPhotosFromQ")

        val photos: ArrayList<GlamPhotoItem> = ArrayList()
        val folders: ArrayList<GlamPhotoFolder> = ArrayList()
        activity.contentResolver
            .query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                arrayOf(
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.SIZE
                ),
                selection,
                mimeTypes,
                sortOrder
            )?.use { cursor ->
                readPhotos(cursor, photos, folders)
            }

        filterEmpty(photos, folders)

        callBack.onLoaded(GlamPhotoResult(folders, photos))

        if (photos.isEmpty()) {
            try {
                FirebaseCrashlytics.getInstance()
                    .recordException(MediaLoaderEmptyGalleryException("GlamMediaLoaderQ"))
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Walks the cursor once, reading each row's name, path, bucket and size, and adds a row only
     * when its size is positive.
     */
    private fun readPhotos(
        cursor: Cursor,
        photos: MutableList<GlamPhotoItem>,
        folders: MutableList<GlamPhotoFolder>
    ) {
        try {
            while (cursor.moveToNext()) {
                try {
                    val name = cursor.getString(
                        cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)
                    )
                    val path = cursor.getString(
                        cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                    )
                    // A null bucket id falls back to defaultBucketId, so all such rows join folder
                    // "0".
                    val bucketId =
                        cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID))
                            ?: defaultBucketId
                    val bucketName =
                        cursor.getString(
                            cursor.getColumnIndex(
                                MediaStore.Images.Media.BUCKET_DISPLAY_NAME
                            )
                        )
                            ?: defaultBucketName

                    val size =
                        cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE))

                    // Zero or negative sizes are skipped; for example, a row reporting size 0
                    // never reaches photos or folders.
                    if (size > 0) {
                        addPhoto(name, path, bucketId, bucketName, photos, folders)
                    }
                } catch (e: java.lang.Exception) {
                    // An exception in one row is logged and reported, and the loop moves on to the
                    // next row.
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
            cursor.close()
        } catch (e: java.lang.Exception) {
            // Catches failures outside a single row, ending the scan with whatever rows were
            // already added.
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Appends the photo to the flat list and to its bucket's folder, creating the folder the first
     * time the bucket appears.
     */
    private fun addPhoto(
        name: String?,
        path: String?,
        bucketId: String,
        bucketName: String,
        photos: MutableList<GlamPhotoItem>,
        folders: MutableList<GlamPhotoFolder>
    ) {
        // Rows with a missing name or path are dropped before any folder is created.
        if (name.isNullOrEmpty() || path.isNullOrEmpty()) {
            return
        }

        val photo = GlamPhotoItem(name, path)

        val newFolder = GlamPhotoFolder(bucketId, bucketName)
        // Relies on GlamPhotoFolder equality to find an existing folder; for example, two rows in
        // bucket "12" give one folder holding both photos, plus two entries in photos.
        if (folders.contains(newFolder)) {
            folders[folders.indexOf(newFolder)].photos.add(photo)
        } else {
            newFolder.photos.add(photo)
            folders.add(newFolder)
        }

        // Every kept photo goes into the flat list in cursor order.
        photos.add(photo)
    }

    // remove empty data
    private fun filterEmpty(
        photos: MutableList<GlamPhotoItem>,
        folders: MutableList<GlamPhotoFolder>
    ) {
        // Empty-path items come out of the flat list first.
        photos.removeAll(EmptyImageFilter)
        // Folders with no photos or an empty name are removed.
        folders.removeAll(EmptyAlbumFilter)

        // Items removed from photos above still sit in the folders' own lists, so each remaining
        // folder is pruned separately.
        for (folder in folders) {
            folder.photos.removeAll(EmptyItemFilter)
        }
    }

    /**
     * Matches items whose path is empty; applied to each folder's photo list.
     */
    private object EmptyItemFilter :
        (GlamPhotoItem) -> Boolean {
        override fun invoke(it: GlamPhotoItem): Boolean {
            return it.getPath().isEmpty()
        }
    }

    /**
     * Matches folders with no photos or an empty name.
     */
    private object EmptyAlbumFilter :
        (GlamPhotoFolder) -> Boolean {
        override fun invoke(it: GlamPhotoFolder): Boolean {
            return it.photos.isEmpty() || it.name.isEmpty()
        }
    }

    /**
     * Same test as EmptyItemFilter, applied to the flat photo list.
     */
    private object EmptyImageFilter :
        (GlamPhotoItem) -> Boolean {
        override fun invoke(it: GlamPhotoItem): Boolean {
            return it.getPath().isEmpty()
        }
    }
}
