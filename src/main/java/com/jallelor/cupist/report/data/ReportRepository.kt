/*
 * Sends user reports to the server as multipart form parts and keeps a local record of each one
 * that succeeds. report posts an event first, builds the form from the reason and whichever
 * optional values are present, runs the call synchronously, then stores the user id and reason in
 * the database. isReported answers from that table only, never from the server.
 */
package com.jallelor.cupist.report.data

import com.jallelor.cupist.data.eventBus.EventBusReportUserMessage
import com.jallelor.cupist.data.eventBus.EventBusUtils
import com.jallelor.cupist.database.GlamDatabase
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.report.data.remote.ReportApi
import com.jallelor.cupist.report.data.remote.response.ReportResponse
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class ReportRepository(
        private val remote: ReportApi,
        private val profile: ProfileDataSource,
        private val glamDatabase: GlamDatabase
)
    : ReportDataSource {

    // Takes the part of the file name after its last dot as the image subtype
    private fun getMediaType(file: File): String {
        // For "/x/photo.jpg" this gives "jpg", which is sent as "image/jpg". A name with no dot
        // gives an empty subtype.
        val fileName = file.name
        return fileName.substringAfterLast('.', "")
    }

    override fun report(userId: String, reason: String, isTargetBlock: Boolean?, path: String?, files: File?): ReportResponse? {
        // The event is posted before the request, so listeners hear of the report even when the
        // call later fails.
        EventBusUtils.getFromCreateToDestoryEventBus().post(EventBusReportUserMessage(userId))

        val builder = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("reason", reason)

        if (isTargetBlock != null) {
            builder.addFormDataPart("is_target_block", isTargetBlock.toString())
        }
        if (path != null) {
            builder.addFormDataPart("path", path)
        }
        if (files != null) {
            val fileBody = files.asRequestBody("image/${getMediaType(files)}".toMediaTypeOrNull())
            builder.addFormDataPart("files[]", files.name, fileBody)
        }

        // Only the parts are passed on, for example a reason part plus one files[] part, and
        // reportUser receives them as a list.
        val partsList = builder.build().parts

        // execute blocks until the response arrives; a non-success status throws, and no local
        // record is written.
        val response = remote.reportUser(userId, partsList).execute()
        when {
            response.isSuccessful -> {
                glamDatabase.reportDao.insert(com.jallelor.cupist.report.data.database.Report(userId, reason))
                return response.body()
            }
            else -> throw RuntimeException()
        }
    }

    override fun isReported(userId: String) : Boolean {
        return glamDatabase.reportDao.get(userId) != null
    }
}
