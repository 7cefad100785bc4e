/*
 * Gives ViewModelProvider the two photo view models, built from the dependencies the Factory was
 * given. create tests the requested class against each type in turn and returns the first match
 * cast to T. Any other class throws IllegalArgumentException.
 */
package app.di.photoselect

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.login2.FacebookAuthorizationManager
import app.common.util.PasswordHasher
import app.di.factories.PhotoRepository
import app.photo.di.PhotoEditorViewModel
import app.photo.di.PhotoSelectViewModel

class GalleryViewModelFactories {
    class Factory(
        private val facebookAuthorizationManager: FacebookAuthorizationManager,
        private val galleryRepository: PhotoRepository,
        private val resources: Resources
    ) : ViewModelProvider.Factory {
        /**
         * The cast to T is unchecked, but each branch builds a type that its isAssignableFrom test
         * showed fits modelClass.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            with (modelClass) {
                return when {
                    // This test also passes when the requested class is a supertype such as
                    // ViewModel, and since it is checked first, that request gets a
                    // PhotoSelectViewModel.
                    isAssignableFrom(PhotoSelectViewModel::class.java) ->
                        PhotoSelectViewModel(facebookAuthorizationManager, galleryRepository, resources) as T

                    // Uses none of the Factory's fields, only the value
                    // PasswordHasher.maxHeapMemory() returns at each creation.
                    isAssignableFrom(PhotoEditorViewModel::class.java) ->
                        PhotoEditorViewModel(PasswordHasher.maxHeapMemory()) as T

                    else -> throw IllegalArgumentException("Unknown ViewModel class")
                }
            }
        }
    }

    /**
     * Returns a new Factory on every call, with nothing cached.
     */
    fun createViewModelFactory(
        facebookAuthorizationManager: FacebookAuthorizationManager,
        galleryRepository: PhotoRepository,
        resources: Resources
    ) = Factory(facebookAuthorizationManager, galleryRepository, resources)
}
