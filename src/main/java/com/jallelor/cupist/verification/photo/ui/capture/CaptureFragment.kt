/*
 * Splits the verification camera between this fragment and the PreviewController view model. The
 * fragment owns the Camera: it opens it after a camera permission grant, releases it on pause and
 * after each shot, and writes the JPEG to the cache. The view model fetches the pose picture and
 * turns the file into an upright bitmap. It then emits events that the fragment turns into the
 * confirmation dialog, navigation to the review, or finishing the activity. Retakes from the
 * dialog go back through CapturePermissions before the camera reopens.
 */
package com.jallelor.cupist.verification.photo.ui.capture

import com.jallelor.cupist.capture.ui.capture.whenValid
import android.app.Dialog
import android.graphics.Bitmap
import android.hardware.Camera
import android.os.Bundle
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import app.base2.BaseFragment
import app.common.util.ImageLoader
import app.databinding.GuideBindingBase
import app.databinding.LorreVikCaptureBinding
import app.di4.ViewModelModule
import app.ext.navigate
import app.photo.capture.PreviewController
import com.jallelor.cupist.R
import com.jallelor.cupist.verification.photo.LorreVikActivity
import kotlinx.coroutines.launch
import permissions.dispatcher.PermissionRequest
import java.io.File
import javax.inject.Inject

/**
 * The photo verification's camera: the front camera's preview next to the pose asked for, a shot on
 * the capture button, the shot beside the pose to confirm, then the upload and on to the review.
 * The camera is the device's; [onPictureSaved] takes the file a shot was written to.
 */
class CaptureFragment : BaseFragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelModule.ViewModelFactory

    @Inject
    lateinit var imageLoader: ImageLoader

    /**
     * Created lazily on first use, so viewModelFactory must already be injected by then.
     */
    val viewModel by viewModels<PreviewController> { viewModelFactory }

    lateinit var fragmentBinding: LorreVikCaptureBinding

    /**
     * Null whenever no camera is open; openCamera and takePicture rely on that.
     */
    private var camera: Camera? = null

    /** The rotation of the camera's pictures (its sensor orientation). */
    private var pictureDegree = 0

    private var confirmDialog: Dialog? = null

    /**
     * Blocks a second takePicture while a shot is in flight; releaseCamera clears it.
     */
    private var pictureTaking = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        fragmentBinding = LorreVikCaptureBinding.inflate(inflater, container, false).apply {
            setPreviewViewModel(this@CaptureFragment.viewModel)
            setCaptureViewModel(imageLoader)
            // With a lifecycle owner, LiveData bound in the layout updates the views.
            lifecycleOwner = this@CaptureFragment
        }
        rootView = fragmentBinding.root
        return fragmentBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        fragmentBinding.captureButton.setOnClickListener { takePicture() }
        // A retry goes back through the permission check, and the preview restarts only if it
        // passes.
        viewModel.retryEvent.observe(viewLifecycleOwner) { CapturePermissions.requestCameraPermission(this) }
        viewModel.bitmapEvent.observe(viewLifecycleOwner, ::showConfirm)
        viewModel.selfSubmitEvent.observe(viewLifecycleOwner) { toExamine() }
        viewModel.imagePathEvent.observe(viewLifecycleOwner) { toExamine() }
        // A selfie already waiting for review is shown with its review instead of a new shot.
        viewModel.confirmEvent.observe(viewLifecycleOwner) { toExamine() }
        // A network error ends the whole activity after the toast.
        viewModel.errorEvent.observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), R.string.popup_network_error_subtitle, Toast.LENGTH_SHORT).show()
            requireActivity().finish()
        }
        viewModel.closeEvent.observe(viewLifecycleOwner) { requireActivity().finish() }
        // Null when the host is not a LorreVikActivity; it is set before the fetch is launched.
        viewModel.lorreVikMode = (requireActivity() as? LorreVikActivity)?.mode
        // Runs in the view's lifecycle scope, so the fetch is cancelled if the view is destroyed
        // first.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.fetchPosePicture() }
    }

    override fun onPause() {
        super.onPause()
        // The camera is freed on every pause, and a shot in progress is abandoned because
        // releaseCamera also resets pictureTaking.
        releaseCamera()
    }

    override fun onDestroyView() {
        // Dismissed before the view goes, so an open confirmation does not outlive it.
        confirmDialog?.dismiss()
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        CapturePermissions.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    /**
     * The first grant and a retry grant both lead to the same preview start.
     */
    fun onCameraPermissionGranted() = startPreview()

    fun onCameraRetryPermissionGranted() = startPreview()

    fun showCameraPermissionRationale(request: PermissionRequest) {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.identify_verification_camera_rationale)
            .setPositiveButton(android.R.string.ok) { _, _ -> request.proceed() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> request.cancel() }
            .show()
    }

    fun onCameraPermissionDenied() {
        Toast.makeText(requireContext(), R.string.identify_verification_camera_denied, Toast.LENGTH_SHORT).show()
        // Without the camera verification cannot go on, so a denial ends the activity.
        requireActivity().finish()
    }

    fun onCameraPermissionNeverAskAgain() = onCameraPermissionDenied()

    /** Opens the front camera (else the first) on the preview surface once the surface exists. */
    private fun startPreview() {
        fragmentBinding.previewSurface.holder.whenValid(::openCamera)
    }

    private fun openCamera(holder: SurfaceHolder) {
        // Does nothing when a camera is already open, so repeated grants do not open it twice; a
        // device with no camera is also skipped.
        if (camera != null || Camera.getNumberOfCameras() == 0) return
        val info = Camera.CameraInfo()
        // Each getCameraInfo call overwrites the shared info object. The search stops at the first
        // front-facing camera and falls back to id 0 when there is none.
        val id = (0 until Camera.getNumberOfCameras()).firstOrNull {
            Camera.getCameraInfo(it, info)
            info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
        } ?: 0
        // Read again for the chosen id, because after a failed search info holds the last camera
        // inspected. For example, with two back cameras info would describe id 1 while id is 0.
        Camera.getCameraInfo(id, info)
        pictureDegree = info.orientation
        camera = Camera.open(id).apply {
            setDisplayOrientation(
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) (360 - info.orientation) % 360 else info.orientation
            )
            // The surface is attached before the preview starts, or no frames would reach it.
            setPreviewDisplay(holder)
            startPreview()
        }
    }

    private fun releaseCamera() {
        camera?.release()
        camera = null
        pictureTaking = false
    }

    private fun takePicture() {
        val camera = camera ?: return
        if (pictureTaking) return
        pictureTaking = true
        // The lambda is the JPEG callback; data holds the JPEG bytes, and the shutter and raw
        // callbacks are null.
        camera.takePicture(null, null) { data, _ ->
            val file = File(requireContext().cacheDir, "photo_verification_capture.jpg")
            file.writeBytes(data)
            // The camera is released right after the file is written, so a retake must go through
            // the permission retry to reopen it.
            releaseCamera()
            onPictureSaved(file)
        }
    }

    /** A shot written to [file]: it is turned upright and shown for confirmation. */
    fun onPictureSaved(file: File) {
        viewModel.createPictureBitmap(file.path, pictureDegree)
    }

    private fun showConfirm(bitmap: Bitmap) {
        val guide = DataBindingUtil.inflate<GuideBindingBase>(layoutInflater, R.layout.dialog_photo_capture_confirm, null, false)
        val dialog = Dialog(requireContext()).apply { setContentView(guide.root) }
        dialog.setOnCancelListener { CapturePermissions.requestCameraPermissionRetry(this) }
        guide.titleText.setText(R.string.identify_verification_capture_confirm_title)
        guide.subtitleText.setText(R.string.identify_verification_capture_confirm_subtitle)
        // The left image is loaded from the view model's descriptionText value, next to the new
        // shot on the right.
        imageLoader.load(guide.guideLeftImage, viewModel.descriptionText.value)
        guide.guideRightImage.setImageBitmap(bitmap)
        guide.confirmButton.setText(R.string.identify_verification_capture_confirm_button)
        guide.confirmButton.setOnClickListener {
            // dismiss does not fire the cancel listener, so confirming does not also start a
            // retry.
            dialog.dismiss()
            // Submits the view model's imageFilePath, not the file written in takePicture.
            viewModel.submitPicture(viewModel.imageFilePath)
        }
        guide.recaptureLink.setLinkText(R.string.identify_verification_capture_recapture)
        guide.recaptureLink.setOnLinkTextViewListener {
            dialog.dismiss()
            // A recapture dismisses the dialog and then asks for the camera again, the same as
            // cancelling the dialog.
            CapturePermissions.requestCameraPermissionRetry(this)
        }
        // Kept so onDestroyView can dismiss it.
        confirmDialog = dialog.also { it.show() }
    }

    /**
     * Used by the submit, image-path and confirm events alike.
     */
    private fun toExamine() = navigate(ActionOnlyNavDirections(R.id.action_captureFragment_to_examineFragment))
}
