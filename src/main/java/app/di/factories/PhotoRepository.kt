/*
 * Defines the photo source contract: picking device media, loading all albums as one flat item
 * list, and expanding one item into its photos. Each result is reported through a callback.
 */
package app.di.factories

import androidx.fragment.app.FragmentActivity
import app.gallery.PhotoLoadCallback as MediaLoadCallback
import com.jallelor.cupist.ui.input.photo.item.EditPhotoItem

interface PhotoRepository {

    interface PhotoLoadCallback {

        fun onAccessDenied()

        fun onAlbumsLoaded(albums: ArrayList<EditPhotoItem>)

        fun onErrorResId(errorResId: Int)

        fun onUndefinedError(error: String)

    }

    /**
     * Both methods carry the requested item, so the caller can tie results and failures to the row
     * that asked.
     */
    interface PhotoExpandCallback {

        fun onPhotosLoadFailed(albumPhoto: EditPhotoItem)

        fun onPhotosLoaded(albumPhoto: EditPhotoItem, photos: ArrayList<EditPhotoItem>)

    }

    fun pickMedia(activity: FragmentActivity, callback: MediaLoadCallback)

    fun loadAlbums(callback: PhotoLoadCallback)

    fun loadAlbumPhotos(albumPhoto: EditPhotoItem, callback: PhotoExpandCallback)

}
