/*
 * Serves photo requests by sending device media picking to a PhotoLoader and Facebook album
 * requests to FacebookRepository. Each Facebook request is wrapped in a private adapter that turns
 * the repository data into one flat list of EditPhotoItem rows. The list holds a header per album,
 * one item per photo built from its first image's source, and a trailing "more" item when a
 * next-page link exists. The adapters also translate repository failures into the PhotoRepository
 * callback contract.
 */
package app.di.factories

import androidx.fragment.app.FragmentActivity
import app.gallery.PhotoLoadCallback as MediaLoadCallback
import app.gallery.PhotoLoader
import com.jallelor.cupist.R
import com.jallelor.cupist.data.model.facebook.FacebookAlbum
import com.jallelor.cupist.data.source.facebook.FacebookLoadDataCallBack
import com.jallelor.cupist.data.source.facebook.FacebookRepository
import com.jallelor.cupist.ui.input.photo.item.EditPhotoItem
import com.jallelor.cupist.ui.input.photo.item.FacebookPhotoItem
import com.jallelor.cupist.ui.input.photo.item.HeaderPhotoItem
import com.jallelor.cupist.ui.input.photo.item.MorePhotoItem

class FacebookEditPhotoModel(
    private val facebookRepository: FacebookRepository,
    private val mediaLoader: PhotoLoader
): PhotoRepository {

    override fun pickMedia(activity: FragmentActivity, callback: MediaLoadCallback) {
        return mediaLoader.load(activity, callback)
    }

    override fun loadAlbums(callback: PhotoRepository.PhotoLoadCallback) {
        facebookRepository.getAlbums(AlbumsLoadCallback(callback))
    }

    override fun loadAlbumPhotos(albumPhoto: EditPhotoItem, callback: PhotoRepository.PhotoExpandCallback) {
        // The item's path is what getAlbum receives. The adapter keeps the item so the result or
        // failure can be handed back with it, letting the caller match it to the row that asked.
        facebookRepository.getAlbum(albumPhoto.path, AlbumPhotosLoadCallback(callback, albumPhoto))
    }

    private class AlbumsLoadCallback(
        private val callback: PhotoRepository.PhotoLoadCallback
    ) : FacebookLoadDataCallBack<Array<FacebookAlbum>> {
        /**
         * Example: album A has photos [p1 with images, p2 with an empty image list] and a next
         * link u, and album B has null photos. The result is [Header(A), Photo(p1 first source),
         * More(u)]; B contributes nothing, not even a header.
         */
        override fun onDataLoaded(facebookAlbums: Array<FacebookAlbum>) {
            var facebookAlbum: FacebookAlbum
            val photos = ArrayList<EditPhotoItem>()
            val size = facebookAlbums.size
            for (i in 0 until size) {
                facebookAlbum = facebookAlbums[i]

                if (facebookAlbum.photos != null) {
                    photos.add(HeaderPhotoItem(facebookAlbum.name))
                    val albumPhotos = facebookAlbum.photos.data
                    // A header is added as soon as photos is non-null, so an album whose data list
                    // is null still shows its header with no photos under it.
                    if (albumPhotos != null) {
                        for (albumPhoto in albumPhotos) {
                            // Photos that are null, or whose images are null or empty, are skipped
                            // rather than failing the whole list.
                            if (albumPhoto?.images.isNullOrEmpty()) {
                                continue
                            }
                            photos.add(FacebookPhotoItem(albumPhoto.images[0].source))
                        }
                        // This continue only skips the "more" row; it is already the last step for
                        // this album.
                        if (facebookAlbum.photos.paging?.next.isNullOrEmpty()) {
                            continue
                        }
                        photos.add(MorePhotoItem(facebookAlbum.photos.paging.next))
                    }
                }
            }
            this.callback.onAlbumsLoaded(photos)
        }

        /**
         * Parse errors become a retry message resource id, while permission denial and an expired
         * token both map to onAccessDenied.
         */
        override fun onParseException() {
            callback.onErrorResId(R.string.tag_alert_retry)
        }

        override fun onPermissionDeniedException() {
            callback.onAccessDenied()
        }

        override fun onTokenExpiredException() {
            callback.onAccessDenied()
        }

        override fun onUndefinedException(error: String) {
            callback.onUndefinedError(error)
        }
    }

    private class AlbumPhotosLoadCallback(
        private val callback: PhotoRepository.PhotoExpandCallback,
        private val albumPhoto: EditPhotoItem
    ) : FacebookLoadDataCallBack<FacebookAlbum.Photos> {
        override fun onDataLoaded(datas: FacebookAlbum.Photos) {
            val photos = ArrayList<EditPhotoItem>()

            // Same rule as the album list: photos without images are skipped, and otherwise the
            // first image's source is used.
            account@for (albumPhoto in datas.data) {
                if (albumPhoto?.images.isNullOrEmpty()) {
                    continue@account
                }
                photos.add(FacebookPhotoItem(albumPhoto.images[0].source))
            }
            // The "more" row is appended after the photos, so it always comes last.
            if (!datas.paging?.next.isNullOrEmpty()) {
                photos.add(MorePhotoItem(datas.paging.next))
            }
            callback.onPhotosLoaded(albumPhoto, photos)
        }

        /**
         * Every failure kind is reported as onPhotosLoadFailed for the requested item, so the
         * caller receives no error detail.
         */
        override fun onParseException() {
            callback.onPhotosLoadFailed(albumPhoto)
        }

        override fun onPermissionDeniedException() {
            callback.onPhotosLoadFailed(albumPhoto)
        }

        override fun onTokenExpiredException() {
            callback.onPhotosLoadFailed(albumPhoto)
        }

        override fun onUndefinedException(error: String) {
            callback.onPhotosLoadFailed(albumPhoto)
        }
    }
}
