/*
 * A type-1 item created already uploaded; a null path becomes an empty string.
 */
package com.jallelor.cupist.ui.input.photo.item

/** A picture already on the server, kept by its id when the photos are saved again. */
class AttachmentPhotoItem(index: Int, path: String?, @JvmField val attachmentId: String?) : EditPhotoItem(1, index, path.orEmpty()) {
    init {
        uploaded = true
    }
}
