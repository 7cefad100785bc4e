/*
 * Shows the photo editor screen and forwards its results. When PhotoEditorViewModel emits a
 * cropped bitmap, the bitmap is passed to the activity-scoped EditorController and the screen
 * closes; a close event only closes it. Both paths leave by navigateUp.
 */
package com.jallelor.cupist.community.ui.editor

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.jallelor.cupist.R
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import app.ui.main.ViewModelModule
import app.community.post.EditorController
import app.livedata.Event
import app.photo.di.PhotoEditorViewModel
import javax.inject.Inject

class PhotoEditorFragment : Fragment(), HasAndroidInjector {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var viewModelFactory: ViewModelModule.ViewModelFactory

    @Inject
    lateinit var photoEditorViewModel: PhotoEditorViewModel

    /**
     * Scoped to the activity, so one EditorController instance is shared with that activity's
     * other fragments; it is created lazily on first access, after viewModelFactory has been
     * injected.
     */
    private val bitmapViewModel by activityViewModels<EditorController> { viewModelFactory }

    override fun onAttach(context: Context) {
        // Injection precedes super.onAttach so the factory is ready before the lazy view model can
        // be accessed.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.community_photo_editor_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each event is acted on only when getContentIfNotHandled returns content, and these
        // observers follow the view lifecycle.
        photoEditorViewModel.croppedBitmapEvent.observe(viewLifecycleOwner) { onBitmapReady(it) }
        photoEditorViewModel.closeEvent.observe(viewLifecycleOwner) { onCloseRequested(it) }
    }

    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }

    private fun onCloseRequested(closeEvent: Event<Unit>) {
        closeEvent.getContentIfNotHandled()?.also { findNavController().navigateUp() }
    }

    private fun onBitmapReady(croppedBitmapEvent: Event<Bitmap>) {
        croppedBitmapEvent.getContentIfNotHandled()?.also {
            // The bitmap is delivered to the shared controller before this screen is popped from
            // the navigation stack.
            bitmapViewModel.onPhotoSelected(it)
            findNavController().navigateUp()
        }
    }

}
