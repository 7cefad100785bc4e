/*
 * Drives a crop view from two fragment-scoped view models. Selecting a slot in listModel publishes
 * its state to photoEditorViewModel. Its one-shot crop event loads the photo through Glide into
 * cropImage. Each crop result then flows back as bounds, rotation and bitmap, and the bitmap is
 * stored for the selected slot. When listModel emits a result, the fragment pops back to the slot
 * screen.
 */
package com.jallelor.cupist.photo.picture

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.base.GlideUtils
import app.base2.BaseFragment
import app.brabero.nav.PictureEditorFragmentArgs
import app.common.util.ImageLoader
import app.databinding.PictureEditorFragmentBinding
import app.photo.di.AuthViewModelModule
import app.photo.di.PhotoEditorViewModel
import javax.inject.Inject
import photo.di.ListModel

/**
 * Crops the photos of the slots (picture_browser's second step), opened on the slot at "position";
 * the tabs switch between the slots' photos. Done writes the crops back into the slots' items.
 */
class PictureEditorFragment : BaseFragment() {

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var viewModelFactory: AuthViewModelModule.AuthViewModelFactory

    val listModel: ListModel by viewModels { viewModelFactory }
    val photoEditorViewModel: PhotoEditorViewModel by viewModels { viewModelFactory }

    lateinit var binding: PictureEditorFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = PictureEditorFragmentBinding.inflate(inflater, container, false)
        // Data binding expressions read the image loader and both models; with the view lifecycle
        // owner, their LiveData updates stop when the view goes away.
        binding.setPhotoModel(imageLoader)
        binding.setEditorModel(listModel)
        binding.setViewModel(photoEditorViewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        rootView = binding.root
        setupBase()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding.cropImage) {
            // A square crop window that the user cannot reshape to another ratio.
            setAspectRatio(1, 1)
            setFixedAspectRatio(true)
            setShowProgressBar(false)
            // every move of the window makes a new cropped bitmap for the slot
            setOnCropWindowChangedListener { getCroppedImageAsync() }
            setOnCropImageCompleteListener { _, result ->
                photoEditorViewModel.updateCropBound(result.cropRect)
                photoEditorViewModel.rotateTo(result.rotation)
                photoEditorViewModel.updateBitmap(result.bitmap)
                // A result without a bitmap still updates the bounds and rotation, but leaves the
                // slot's bitmap as it was.
                result.bitmap?.let { listModel.setSelectedBitmap(it) }
            }
        }
        listModel.selectedItem.observe(viewLifecycleOwner, Observer { state ->
            state?.let { photoEditorViewModel.publishState(it) }
        })
        photoEditorViewModel.getCropStateEvent().observe(viewLifecycleOwner, Observer { event ->
            event.getContentIfNotHandled()?.let {
                photoEditorViewModel.loadBitmap(GlideUtils.glideWith(this).asBitmap().load(it.dataSource.path), binding.cropImage, it)
            }
        })
        photoEditorViewModel.getLoading().observe(viewLifecycleOwner, Observer { loading ->
            binding.progressWheel.visibility = if (loading == true) View.VISIBLE else View.GONE
        })
        // Any result closes the editor, whatever its content.
        listModel.resultEvent.observe(viewLifecycleOwner, Observer { findNavController().popBackStack() })

        listModel.loadItems()
        listModel.selectItem(PictureEditorFragmentArgs.fromBundle(requireArguments()).position)
    }
}
