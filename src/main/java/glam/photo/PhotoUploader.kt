/*
 * Contract for passing a list of edit items between callers and for sending photo uploads or edits
 * as multipart parts, with a stage part on upload and attachment ids on edit.
 */
package glam.photo

import com.jallelor.cupist.ui.input.photo.item.EditPhotoItem
import okhttp3.MultipartBody

interface PhotoUploader {

    fun setItems(items: List<EditPhotoItem>?)

    fun getItems(): List<EditPhotoItem>?

    fun uploadPictures(
        photos: Array<MultipartBody.Part>,
        photosThumb: Array<MultipartBody.Part>,
        stage: MultipartBody.Part,
    )

    fun editPictures(
        attachmentIds: Array<MultipartBody.Part>,
        photos: Array<MultipartBody.Part>,
        photosThumb: Array<MultipartBody.Part>,
    )
}
