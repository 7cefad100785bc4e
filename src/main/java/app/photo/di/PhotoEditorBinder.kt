/*
 * Inflates the photo editor layout through data binding with no parent view. It then attaches the
 * editor view model and makes the fragment the lifecycle owner, so LiveData-bound views update
 * while the fragment is active.
 */
package app.photo.di

import androidx.databinding.DataBindingUtil
import app.databinding.CropFragmentBinding
import com.jallelor.cupist.R
import com.jallelor.cupist.photo.PhotoEditorFragment

class PhotoEditorBinder {
    fun inflateBinding(
        fragment: PhotoEditorFragment,
        photoEditorViewModel: PhotoEditorViewModel
    ): CropFragmentBinding {
        return DataBindingUtil.inflate<CropFragmentBinding>(
            fragment.layoutInflater,
            R.layout.photo_editor_fragment, null, false
        ).apply {
            this.setViewModel(photoEditorViewModel)
            this.lifecycleOwner = fragment
        }
    }
}
