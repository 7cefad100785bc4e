/*
 * Holds the editable crop of one photo (its rotation and crop rectangle) alongside a baseline of
 * both, taken at the last saveState(). The change methods report whether a value actually changed,
 * so callers can skip redundant updates. hasChanges() compares against the baseline, and
 * restoreState() rolls both back and drops the cropped bitmap.
 */
package app.photo.di

import android.graphics.Bitmap
import android.graphics.Rect
import com.jallelor.cupist.ui.input.photo.item.EditPhotoItem

class CropState(
    val dataSource: EditPhotoItem,
    var rotateDegree: Int = 0,
    var cropBound: Rect = Rect()
) {
    // Values at the last save; restoreState() rolls back to them
    private var originalRotateDegree = rotateDegree
    private var originalCropBound = cropBound
    var croppedBitmap: Bitmap? = null

    fun saveState() {
        originalRotateDegree = rotateDegree
        originalCropBound = cropBound
    }

    fun restoreState() {
        rotateDegree = originalRotateDegree
        cropBound = originalCropBound
        croppedBitmap = null
    }

    fun changeCropBound(bound: Rect): Boolean {
        return if (this.cropBound != bound) {
            this.cropBound = bound
            true
        } else {
            false
        }
    }

    fun changeRotateDegree(degree: Int): Boolean {
        return if (rotateDegree != degree) {
            rotateDegree = degree
            true
        } else {
            false
        }
    }

    fun hasChanges(): Boolean {
        return rotateDegree != originalRotateDegree || cropBound != originalCropBound
    }

    fun isOriginalCropEmpty(): Boolean {
        return originalCropBound.isEmpty
    }

    /**
     * Kotlin's % keeps the sign, so rotating left from 0 gives -90, and the degree stays within
     * -270..270.
     */
    fun rotateLeft() {
        rotateDegree = (rotateDegree - 90) % 360
    }

    fun rotateRight() {
        rotateDegree = (rotateDegree + 90) % 360
    }
}
