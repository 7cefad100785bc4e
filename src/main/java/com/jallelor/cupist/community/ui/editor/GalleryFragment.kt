/*
 * Hosts the gallery picker screen and reacts to events from the injected PhotoSelectViewModel. A
 * picked photo is handed to PhotoEditorViewModel before navigating to the photo editor, an error
 * shows a dialog, and a retry event leaves the screen. Injection runs in onAttach, and observers
 * are registered in onViewCreated against the view lifecycle.
 */
package com.jallelor.cupist.community.ui.editor

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.jallelor.cupist.R
import com.jallelor.cupist.ui.input.photo.item.EditPhotoItem
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import app.dialog.ConfirmGuideDialog
import app.community.post.GalleryFragmentDirections
import app.livedata.Event
import app.photo.di.PhotoEditorViewModel
import app.photo.di.PhotoSelectViewModel
import javax.inject.Inject

class GalleryFragment : Fragment(), HasAndroidInjector {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var galleryViewModel: PhotoSelectViewModel

    @Inject
    lateinit var photoEditorViewModel: PhotoEditorViewModel

    override fun onAttach(context: Context) {
        // Injection happens before super.onAttach so the injected fields are set before any
        // lifecycle code uses them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is bound to this fragment's lifecycle, so it is active only while the
        // fragment is started, and it replaces default back handling with popping the navigation
        // stack.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    findNavController().navigateUp()
                }
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.community_gallery_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers use viewLifecycleOwner so they are removed when the view is destroyed and are
        // not duplicated when it is recreated.
        galleryViewModel.photoSelectedEvent.observe(viewLifecycleOwner) {
            onItemPicked(
                it
            )
        }
        galleryViewModel.errorEvent.observe(viewLifecycleOwner) { showResultDialog(it) }
        galleryViewModel.retryEvent.observe(viewLifecycleOwner) { finishOnBack(it) }
    }

    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }

    /**
     * The pair's first value is a string resource id resolved to the message, and the second,
     * possibly null, is passed on to the dialog.
     */
    private fun showResultDialog(messageEvent: Event<Pair<Int, String?>>) {
        messageEvent.getContentIfNotHandled()?.also {
            val message = getString(it.first)
            ConfirmGuideDialog(
                requireActivity(),
                0,
                message,
                it.second,
                R.string.button_ok,
                null
            ).show()
        }
    }

    private fun onItemPicked(photoItemEvent: Event<EditPhotoItem>) {
        photoItemEvent.getContentIfNotHandled()?.also {
            // The item is handed to the editor view model first, then navigation to the editor
            // starts.
            photoEditorViewModel.startEditing(it)
            GalleryFragmentDirections
                .actionGalleryFragmentToPhotoEditorFragment()
                .also(findNavController()::navigate)
        }
    }

    private fun finishOnBack(retryEvent: Event<Unit>) {
        retryEvent.getContentIfNotHandled()?.also {
            // Goes through the dispatcher, so while this fragment is started its own callback from
            // onCreate handles the press and navigates up.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }
}
