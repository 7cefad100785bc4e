/*
 * Provides the one gallery-to-photo-editor navigation action, which passes no arguments; the
 * private constructor prevents instances.
 */
package app.community.post

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jallelor.cupist.R

class GalleryFragmentDirections private constructor() {
    companion object {
        fun actionGalleryFragmentToPhotoEditorFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_galleryFragment_to_photoEditorFragment)
    }
}
