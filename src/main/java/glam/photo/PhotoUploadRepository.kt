/*
 * Backs PhotoUploader with PhotoApi: it holds one pending list of edit items handed from setItems
 * to a single getItems, and sends multipart photo uploads and edits, turning any unsuccessful HTTP
 * response into RemoteApiException.
 */
package glam.photo

import com.jallelor.cupist.data.remote.exception.RemoteApiException
import com.jallelor.cupist.ui.input.photo.item.EditPhotoItem
import okhttp3.MultipartBody
import app.picture2.PhotoApi

class PhotoUploadRepository(
    private val remote: PhotoApi,
) : PhotoUploader {

    /**
     * Kept in memory only; null means nothing is pending.
     */
    private var lastItems: List<EditPhotoItem>? = null

    override fun setItems(items: List<EditPhotoItem>?) {
        this.lastItems = items
    }

    override fun getItems(): List<EditPhotoItem>? {
        // Reads and clears in one step, so a second call with no setItems in between returns null.
        val tmp = lastItems
        lastItems = null
        return tmp
    }

    override fun uploadPictures(
        photos: Array<MultipartBody.Part>,
        photosThumb: Array<MultipartBody.Part>,
        stage: MultipartBody.Part,
    ) {
        // execute() runs the call synchronously, so the calling thread waits for the response.
        val resp = remote
            .uploadPictures(photos, photosThumb, stage)
            .execute()
        // Any non-2xx response becomes RemoteApiException carrying the HTTP code and error body.
        if (!resp.isSuccessful) {
            throw RemoteApiException(resp.code(), resp.errorBody())
        }
    }

    override fun editPictures(
        attachmentIds: Array<MultipartBody.Part>,
        photos: Array<MultipartBody.Part>,
        photosThumb: Array<MultipartBody.Part>,
    ) {
        val resp = remote
            .editPictures(attachmentIds, photos, photosThumb)
            .execute()
        // Failures are handled the same way as in uploadPictures.
        if (!resp.isSuccessful) {
            throw RemoteApiException(resp.code(), resp.errorBody())
        }
    }
}
