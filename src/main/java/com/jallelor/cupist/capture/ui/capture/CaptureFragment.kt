/*
 * Runs a single Camera session: the preview is bound to the screen's surface, and a shot is
 * written to the cache and returned as an activity result. The camera is opened when the
 * permission is granted and the surface exists, and it is released in onPause, so each resume
 * opens it again. Both the preview and the capture button go through CapturePermissions first.
 */
package com.jallelor.cupist.capture.ui.capture

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Camera
import android.os.Bundle
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import app.base2.BaseFragment
import app.capture.di.ResourceViewModelFactoryModule
import app.databinding.CaptureFragmentBinding
import app.viewmodel.CameraViewModel
import com.jallelor.cupist.R
import permissions.dispatcher.PermissionRequest
import java.io.File
import javax.inject.Inject

/**
 * CaptureActivity's camera: the preview on the screen's surface and a shot on the capture button,
 * handed back to the caller as the file it was written to (EXTRA_PICTURE_PATH).
 */
class CaptureFragment : BaseFragment() {
    @Inject
    lateinit var viewModelFactory: ResourceViewModelFactoryModule.ResourceViewModelFactory

    val viewModel by viewModels<CameraViewModel> { viewModelFactory }

    lateinit var fragmentBinding: CaptureFragmentBinding

    /**
     * Non-null only between openCamera and onPause.
     */
    private var camera: Camera? = null

    /**
     * Blocks a second takePicture until this one has delivered or the fragment has paused.
     */
    private var pictureTaking = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        fragmentBinding = CaptureFragmentBinding.inflate(inflater, container, false).apply {
            setViewModel(this@CaptureFragment.viewModel)
            lifecycleOwner = this@CaptureFragment
        }
        rootView = fragmentBinding.root
        return fragmentBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The button asks for the camera permission before anything is taken.
        fragmentBinding.buttonCapture.setOnClickListener { CapturePermissions.requestCameraPermissionForCapture(this) }
        // The image view closes the camera (its click sends the view model's event).
        viewModel.getEvents().observe(viewLifecycleOwner) { requireActivity().finish() }
        CapturePermissions.requestCameraPermissionForPreview(this)
    }

    override fun onResume() {
        super.onResume()
        // Only an already granted permission starts the preview here; without it, the preview
        // waits for the permission request.
        if (ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startPreview()
        }
    }

    override fun onPause() {
        super.onPause()
        // Releasing in onPause frees the camera while the screen is hidden, and onResume opens it
        // again.
        camera?.release()
        camera = null
        pictureTaking = false
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        CapturePermissions.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    fun startPreview() {
        fragmentBinding.surfaceView.holder.whenValid(::openCamera)
    }

    private fun openCamera(holder: SurfaceHolder) {
        // Does nothing when a camera is already open or the device has none; this also covers
        // whenValid running the block more than once.
        if (camera != null || Camera.getNumberOfCameras() == 0) return
        // Only camera 0 is used, and its reported orientation is applied to the preview.
        val info = Camera.CameraInfo().also { Camera.getCameraInfo(0, it) }
        camera = Camera.open(0).apply {
            setDisplayOrientation(info.orientation)
            setPreviewDisplay(holder)
            startPreview()
        }
    }

    fun startCapture() {
        val camera = camera ?: return
        if (pictureTaking) return
        pictureTaking = true
        // The third callback receives the JPEG bytes.
        camera.takePicture(null, null) { data, _ ->
            val file = File(requireContext().cacheDir, "capture.jpg").apply { writeBytes(data) }
            requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_PICTURE_PATH, file.path))
            requireActivity().finish()
        }
    }

    fun showCameraRationale(request: PermissionRequest) {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.identify_verification_camera_rationale)
            .setPositiveButton(android.R.string.ok) { _, _ -> request.proceed() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> request.cancel() }
            .show()
    }

    fun onCameraPermissionDenied() = requireActivity().finish()

    fun onCameraPermissionNeverAskAgain() = requireActivity().finish()

    companion object {
        const val EXTRA_PICTURE_PATH = "EXTRA_PICTURE_PATH"
    }
}

/** Runs [block] with this holder at once if its surface exists, else once the surface is created. */
internal fun SurfaceHolder.whenValid(block: (SurfaceHolder) -> Unit) {
    // A surface that already exists gets the block at once, and no callback is added.
    if (surface?.isValid == true) {
        block(this)
        return
    }
    addCallback(object : SurfaceHolder.Callback {
        override fun surfaceCreated(surfaceHolder: SurfaceHolder) {
            // The callback removes itself, so the block runs once for each whenValid call.
            surfaceHolder.removeCallback(this)
            block(surfaceHolder)
        }

        override fun surfaceChanged(surfaceHolder: SurfaceHolder, format: Int, width: Int, height: Int) {}

        override fun surfaceDestroyed(surfaceHolder: SurfaceHolder) {}
    })
}
