/*
 * Builds the photo repository for photo editing, pairing the shared FacebookRepository instance
 * with a new MediaStorePhotoLoader on every call.
 */
package app.di.factories

import app.gallery.MediaStorePhotoLoader
import com.jallelor.cupist.data.source.facebook.FacebookRepository

class EditPhotoModelFactory {

    fun createModel(): PhotoRepository {
        val mediaLoader = MediaStorePhotoLoader()
        return FacebookEditPhotoModel(
            FacebookRepository.getInstance(),
            mediaLoader
        )
    }
}
