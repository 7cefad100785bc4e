/*
 * Builds the gallery fragment's adapter and view binding around one shared PhotoSelectViewModel.
 * The photo grid reads that view model's selected-photos list, the layout binds to the same view
 * model, and both follow the fragment's lifecycle.
 */
package app.photo.di

import androidx.databinding.DataBindingUtil
import app.common.util.ImageLoader
import app.databinding.SpinnerRecyclerBinding
import com.jallelor.cupist.R
import com.jallelor.cupist.photo.GalleryFragment

class GalleryModule {

    // ── 사진(갤러리) 목록 ──
    // galleryAdapter: GalleryFragment 에 연결된 사진 그리드 어댑터
    fun provideGalleryAdapter(fragment: GalleryFragment, galleryViewModel: PhotoSelectViewModel): GalleryAdapter {
        // The adapter's list is the view model's getSelectedPhotos() list, and images load through
        // a loader created for this fragment.
        return GalleryAdapter(galleryViewModel.getSelectedPhotos(), galleryViewModel, ImageLoader.create(fragment)).apply {
            observeLifecycle(fragment)
        }
    }

    // galleryBinding: GalleryFragment 뷰 바인딩
    fun provideGalleryBinding(fragment: GalleryFragment, galleryViewModel: PhotoSelectViewModel): SpinnerRecyclerBinding {
        // Inflated with a null parent and attachToRoot false, so the caller must attach
        // binding.root itself.
        return DataBindingUtil.inflate<SpinnerRecyclerBinding>(fragment.layoutInflater, R.layout.gallery_fragment, null, false).apply {
            setViewModel(galleryViewModel)
            // Without a lifecycle owner, LiveData used in the layout's binding expressions would
            // not update the views.
            lifecycleOwner = fragment
        }
    }
}
