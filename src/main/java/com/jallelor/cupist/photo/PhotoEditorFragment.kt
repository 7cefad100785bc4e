/*
 * Hosts a square crop editor. A crop-state event from the view model loads the photo into the crop
 * view through Glide. Each change of the crop window asks the view for a cropped image after a
 * short pause, and the result is pushed back into the view model. Observers are attached in
 * onCreateView and the crop view is configured in onActivityCreated. While the fragment is started
 * on API 23 and later, the status bar is switched to immersive sticky mode with a dark color, and
 * on destroy it is set back to a light status bar on white.
 */
package com.jallelor.cupist.photo

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.R
import app.base2.BaseFragment
import app.databinding.CropFragmentBinding
import app.livedata.Event
import app.photo.di.CropState
import app.photo.di.PhotoEditorViewModel
import app.base.GlideUtils
import com.theartofdev.edmodo.cropper.CropImageView
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PhotoEditorFragment : BaseFragment() {

    lateinit var fragmentBinding: CropFragmentBinding

    @Inject lateinit var photoEditorViewModel: PhotoEditorViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        rootView = fragmentBinding.root
        initViews()
        setupCropView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        observeViewModel()
        return fragmentBinding.root
    }

    private fun loadCropImage(it: PhotoEditorFragment, event: Event<CropState>?) {
        // Acts only when the event yields a crop state: its data source path becomes a Glide
        // bitmap request, which the view model runs against the crop view together with that
        // state.
        event?.getContentIfNotHandled()?.let {
            photoEditorViewModel.loadBitmap(
                GlideUtils.glideWith(this).asBitmap().load(it.dataSource.path), requireView().findViewById(R.id.cropImageView)!!, it)
        }
    }

    private fun handleLoadingState(it: PhotoEditorFragment, isLoading: Boolean?) {
        when {
            isLoading == true -> it.showProgress(true)
            isLoading == false -> it.resetLoadingState()
        }
    }

    protected fun observeViewModel() {
        photoEditorViewModel.getCropStateEvent().observe(this, Observer { cropState ->
            loadCropImage(this, cropState)
        })
        photoEditorViewModel.getLoading().observe(this, Observer { isLoading ->
            handleLoadingState(this, isLoading)
        })
    }

    /**
     * Extension on a nullable view: it waits 300 ms on the Default dispatcher, then, if the view
     * exists, starts the library's asynchronous crop, whose result arrives through the complete
     * listener set in setupCropView.
     */
    suspend fun CropImageView?.cropImageAsync() {
        // short pause before asking the view for the cropped image
        withContext(Dispatchers.Default) {
            delay(300)
        }
        this?.getCroppedImageAsync()
    }

    private fun onCropWindowChanged(it: PhotoEditorFragment) {
        // Each window change launches its own coroutine in the fragment's lifecycle scope with the
        // base class's error handler, so several quick changes each lead to their own crop
        // request.
        lifecycleScope.launch(getErrorHandler()) {
            // view is null once the fragment's view is gone, and the nullable receiver then skips
            // the crop.
            view?.findViewById<CropImageView>(R.id.cropImageView).cropImageAsync()
        }
    }

    private fun onCropComplete(it: PhotoEditorFragment, view: CropImageView, result: CropImageView.CropResult) {
        // The crop rectangle, rotation and bitmap from the library result are handed to the view
        // model in this order.
        with (photoEditorViewModel) {
            updateCropBound(result.cropRect)
            rotateTo(result.rotation)
            updateBitmap(result.bitmap)
        }
    }

    protected fun setupCropView() {
        with(requireView().findViewById<CropImageView>(R.id.cropImageView)!!) {
            // A fixed 1:1 ratio keeps the crop window square however it is dragged; the library's
            // own progress bar is hidden because loading is shown through showProgress.
            setAspectRatio(1, 1)
            setFixedAspectRatio(true)
            setShowProgressBar(false)
            setOnCropWindowChangedListener {
                onCropWindowChanged(this@PhotoEditorFragment)
            }
            setOnCropImageCompleteListener { view, result ->
                onCropComplete(this@PhotoEditorFragment, view, result)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        when {
            Build.VERSION.SDK_INT >= 23 -> {
                // Replaces all system UI flags with only the light status bar flag, which together
                // with white gives dark icons on a white bar; that flag exists from API 23.
                requireActivity().window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                requireActivity().window.statusBarColor = Color.WHITE
            }
        }
    }

    override fun onStart() {
        super.onStart()
        when {
            Build.VERSION.SDK_INT >= 23 -> {
                // Sets immersive sticky as the only flag and a dark bar color while this editor is
                // visible; onDestroy reverts both.
                requireActivity().window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                requireActivity().window.statusBarColor = Color.parseColor("#242424")
            }
        }
    }

    companion object PhotoEditorCompanion
}
