/*
 * Base type of the photo editor's items. Subclasses fix the type code and the starting slot.
 * Callers change the public @JvmField flags and crop fields in place as a photo is placed,
 * cropped, reviewed or moved. setCrop and reset are the only bulk updates; every other field is
 * written one at a time.
 */
package com.jallelor.cupist.ui.input.photo.item

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import java.io.Serializable

/**
 * One photo of the profile photo editor: where it comes from ([type]: 0 a file on the device, 1 a
 * picture already on the server, 2 a Facebook photo, 3 an album header, 4 "more photos"), its slot
 * ([index], -1 when not placed), its review state and its crop. The crop (rectangles and bitmap)
 * is screen state and is not kept when the item travels in a Bundle.
 */
abstract class EditPhotoItem(
    @JvmField val type: Int,
    @JvmField var index: Int,
    @JvmField var path: String
) : Serializable {
    /** The slot picked for a swap or a replacement. */
    @JvmField var selecting: Boolean = false
    /** Approved by the review (a new photo of the join counts as approved). */
    @JvmField var confirm: Boolean = false
    @JvmField var rejected: Boolean = false
    @JvmField var rejectMessageId: String? = null
    /** The service's default picture, shown until the member adds one. */
    @JvmField var isDefault: Boolean = false
    /** The photo as it is on the server (nothing to upload). */
    @JvmField var uploaded: Boolean = false
    /** The server picture this item replaces or is. */
    @JvmField var approvalId: String? = null

    /**
     * Transient fields are skipped by Java serialization, so after a Bundle round trip these three
     * are null. cropRotateDegrees is not transient, so it keeps its value.
     */
    @Transient @JvmField var cropRect: Rect? = null
    @Transient @JvmField var cropRectPercent: RectF? = null
    @Transient @JvmField var cropBitmap: Bitmap? = null
    @JvmField var cropRotateDegrees: Int = 0

    fun setConfirm(confirm: Boolean) {
        this.confirm = confirm
    }

    /** Stores a crop made in the editor; a new crop is a new image to upload. */
    fun setCrop(cropRect: Rect?, cropRectPercent: RectF?, cropBitmap: Bitmap?, cropRotateDegrees: Int, uploaded: Boolean, confirm: Boolean) {
        this.cropRect = cropRect
        this.cropRectPercent = cropRectPercent
        this.cropBitmap = cropBitmap
        this.cropRotateDegrees = cropRotateDegrees
        this.uploaded = uploaded
        this.confirm = confirm
    }

    /** Takes the item out of the slots: no slot, no selection, no crop. */
    fun reset() {
        // Only placement and crop are cleared: type, path, confirm, uploaded, rejected and
        // approvalId keep their values. After a reset the rotation is 0 again.
        index = -1
        selecting = false
        cropRect = null
        cropRectPercent = null
        cropBitmap = null
        cropRotateDegrees = 0
    }
}
