/*
 * Builds OkHttp multipart pieces for a community post upload: image parts from bitmaps, form
 * fields from post settings, and request bodies from hashtags. Image parts are resized, written to
 * a temp file through ImageFiles, then wrapped by MultipartFiles. The object holds no state, so
 * calls can come in any order.
 */
package app.community.post

import android.graphics.Bitmap
import com.jallelor.cupist.GlamApp
import com.jallelor.cupist.community.data.ExposureSetting
import com.jallelor.cupist.community.data.HashTag
import app.common.util.ImageFiles
import app.common.util.MultipartFiles
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

object PostPartFactory {

    fun createPicturePart(bitmap: Bitmap): MultipartBody.Part {
        // The full picture is scaled to 1080 by 1080 and sent under the field name picture; the
        // small variant below uses 252 by 252 and picture_small.
        return buildImagePart(bitmap, 1080, 1080, "picture")
    }

    fun createSmallPicturePart(bitmap: Bitmap): MultipartBody.Part {
        return buildImagePart(bitmap, 252, 252, "picture_small")
    }

    // Resizes the bitmap, writes it to a temporary file and wraps that file as a multipart part.
    private fun buildImagePart(
        bitmap: Bitmap,
        width: Int,
        height: Int,
        paramName: String
    ): MultipartBody.Part {
        val target = ImageFiles.createTempImageFile(GlamApp.appContext)
        val resized = ImageFiles.resize(bitmap, width, height)
        ImageFiles.writeToFile(resized, target)

        // Recycling comes after writeToFile, since a recycled bitmap can no longer be drawn; a
        // null result is skipped by the safe call.
        if (resized?.isRecycled == false) resized.recycle()

        return MultipartFiles.toPart(target, paramName)
    }

    fun buildPostParts(
        attachmentId: String?,
        article: String?,
        isUseCommentDisabled: Boolean,
        exposureSetting: ExposureSetting?
    ): ArrayList<MultipartBody.Part> {
        val parts = ArrayList<MultipartBody.Part>()

        if (!attachmentId.isNullOrEmpty()) {
            parts += MultipartBody.Part.createFormData("attachment_id", attachmentId)
        }
        // Whitespace-only text is dropped here, while attachmentId above is dropped only when null
        // or empty.
        if (!article.isNullOrBlank()) {
            parts += MultipartBody.Part.createFormData("body", article)
        }
        // This field is always sent, as the string true or false.
        parts += MultipartBody.Part.createFormData(
            "is_comment_disabled",
            isUseCommentDisabled.toString()
        )
        if (exposureSetting != null) {
            parts += MultipartBody.Part.createFormData(
                "reader_view_setting",
                exposureSetting.code
            )
        }
        return parts
    }

    fun toHashTagBodies(hashTagSet: Set<HashTag>): ArrayList<RequestBody> {
        val result = ArrayList<RequestBody>()
        if (hashTagSet.isNotEmpty()) {
            for (hashTag in hashTagSet) {
                // Each tag becomes its own body holding its JSON text; an empty set yields an
                // empty list.
                result += hashTag.toJson().toRequestBody(
                    "multipart/form-data".toMediaTypeOrNull()
                )
            }
        }
        return result
    }
}
