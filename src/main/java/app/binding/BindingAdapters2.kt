/*
 * Applies a crop rectangle and a rotation to a CropImageView, skipping null values and values
 * equal to the current ones so unchanged state is never written back.
 */
package app.binding

import android.graphics.Rect
import com.theartofdev.edmodo.cropper.CropImageView

object BindingAdapters2 {

    @JvmStatic
    fun bindCropRect(cropImageView: CropImageView, rect: Rect?) {
        rect ?: return
        if (cropImageView.cropRect != rect) {
            cropImageView.cropRect = rect
        }
    }

    @JvmStatic
    fun bindRotatedDegrees(cropImageView: CropImageView, degree: Int?) {
        degree ?: return
        if (cropImageView.rotatedDegrees != degree) {
            cropImageView.rotatedDegrees = degree
        }

    }
}
