/*
 * Drives the crop screen: a Glide load fills a CropImageView and publishes a CropState. Every
 * later edit mutates that same state object and republishes it, so the mapped rotation, bound and
 * changed LiveData recompute. Cropping saves the state and then asks the view for an async crop.
 * The bitmap is stored by updateBitmap() and sent out by emitCroppedBitmap() as a one-shot event.
 * Loading stays true from the start of loadBitmap() until Glide reports ready or failure.
 */
package app.photo.di

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.base.GlideRequestBuilder
import app.livedata.Event
import app.common.util.ImageFiles
import com.jallelor.cupist.R
import com.jallelor.cupist.ui.input.photo.item.EditPhotoItem
import com.theartofdev.edmodo.cropper.CropImageView

class PhotoEditorViewModel(
    private val maxHeapMemory: Double
) : ViewModel() {
    private val cropState = MutableLiveData<CropState>()
    private val rotateDegreeLive: LiveData<Int> = cropState.map { it.rotateDegree }
    private val cropBoundLive: LiveData<Rect> = cropState.map { it.cropBound }
    /**
     * This recomputes only when cropState is set, so every mutation below must reassign the value
     * for it to notice.
     */
    private val changedLive: LiveData<Boolean> = cropState.map { it.hasChanges() }
    private val croppedBitmapLive = MutableLiveData<Bitmap>()
    private val cropStateEvent = MutableLiveData<Event<CropState>>()
    internal val croppedBitmapEvent = MutableLiveData<Event<Bitmap>>()
    internal val closeEvent = MutableLiveData<Event<Unit>>()

    private val loading = MutableLiveData<Boolean>()

    fun loadBitmap(
        request: GlideRequestBuilder<Bitmap>,
        cropImageView: CropImageView,
        source: CropState
    ) {
        loading.value = true
        val options = buildRequestOptions()
        request.apply(options).into(object : com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
            override fun onResourceReady(
                bitmap: Bitmap,
                transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?
            ) {
                loading.value = false
                // Nothing cropped yet: start from the whole image
                if (source.isOriginalCropEmpty()) {
                    val bound = ImageFiles.getBound(bitmap)
                    source.rotateDegree = 0
                    source.cropBound = bound
                    // Saving here makes the whole-image bound the baseline, so hasChanges() starts
                    // out false.
                    source.saveState()
                }
                cropImageView.setImageBitmap(bitmap)
                cropImageView.cropRect = source.cropBound
                cropState.value = source
                // The view is given the bitmap and crop rect before the state is published, and a
                // crop of that rect is requested straight away.
                cropImageView.getCroppedImageAsync()
            }

            // A failed load only clears the loading flag; cropState keeps whatever it held before.
            override fun onLoadFailed(drawable: Drawable?) {
                loading.value = false
            }
        })
    }

    // Smaller, 16-bit images when the heap is small
    private fun buildRequestOptions(): com.bumptech.glide.request.RequestOptions {
        // With a maxHeapMemory below 100, the image is limited to 540 by 540 in RGB_565; otherwise
        // it is 1080 by 1080 in ARGB_8888. override() caps the size Glide decodes to.
        val targetSize: Int
        val precision: com.bumptech.glide.load.DecodeFormat
        if (maxHeapMemory < 100) {
            targetSize = 540
            precision = com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565
        } else {
            targetSize = 1080
            precision = com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888
        }
        return com.bumptech.glide.request.RequestOptions()
            .dontAnimate()
            .override(targetSize, targetSize)
            .format(precision)
            .placeholder(R.drawable.rating_loading)
    }

    fun rotateTo(degree: Int?) {
        if (degree != null) {
            // The same object is reassigned only when the degree differs, so observers are not
            // woken by a repeated value; a null state or a null degree does nothing.
            if (cropState.value?.changeRotateDegree(degree) == true)
                cropState.value = cropState.value
        }
    }

    fun requestClose() {
        closeEvent.value = Event(Unit)
    }

    fun cropImage(cropImageView: CropImageView) {
        val state = cropState.value
        if (state != null) {
            // The current values are saved before the view is told to crop.
            state.saveState()
        }
        // Reassigning republishes the just-saved state, so getChanged() drops to false before the
        // crop result arrives.
        cropState.value = cropState.value
        cropImageView.getCroppedImageAsync()
    }

    fun emitCroppedBitmap() {
        val bitmap = croppedBitmapLive.value
        // Nothing is emitted until updateBitmap() has stored at least one non-null bitmap.
        if (bitmap != null) {
            croppedBitmapEvent.value = Event(bitmap)
        }
    }

    fun rotateLeft() {
        cropState.value?.rotateLeft()
        // This republishes unconditionally, even when cropState is null, unlike rotateTo().
        cropState.value = cropState.value
    }

    fun rotateRight() {
        cropState.value?.rotateRight()
        cropState.value = cropState.value
    }

    fun updateCropBound(bound: Rect?) {
        if (bound == null) {
            return
        }
        if (cropState.value?.changeCropBound(bound) == true) {
            cropState.value = cropState.value
        }
    }

    /**
     * Emits a fresh state with zero rotation and an empty bound as a one-shot event. Nothing is
     * loaded here, and the empty bound makes loadBitmap() start from the whole image.
     */
    fun startEditing(item: EditPhotoItem) {
        val state = CropState(item)
        cropStateEvent.value = Event(state)
    }

    fun updateBitmap(bitmap: Bitmap?) {
        if (bitmap != null) {
            croppedBitmapLive.value = bitmap
        }
    }

    fun getCroppedBitmap(): MutableLiveData<Bitmap> {
        return croppedBitmapLive
    }

    fun getCropBound(): LiveData<Rect> {
        return cropBoundLive
    }

    fun getCropStateEvent(): LiveData<Event<CropState>> {
        return cropStateEvent
    }

    fun getChanged(): LiveData<Boolean> {
        return changedLive
    }

    fun getCroppedBitmapEvent(): LiveData<Event<Bitmap>> {
        return croppedBitmapEvent
    }

    fun getCloseEvent(): LiveData<Event<Unit>> {
        return closeEvent
    }

    fun getRotateDegree(): LiveData<Int> {
        return rotateDegreeLive
    }

    fun publishState(item: CropState) {
        cropStateEvent.value = Event(item)
    }

    fun getLoading(): LiveData<Boolean> {
        return loading
    }

}
