/*
 * Retrofit interface that sends a report about one user as a multipart POST, with the user id
 * substituted into the URL path and the parts supplied by the caller.
 */
package com.jallelor.cupist.report.data.remote

import com.jallelor.cupist.report.data.remote.response.ReportResponse
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface ReportApi {

    @Multipart
    @POST("/api/v3/reports/{userId}")
    fun reportUser(
            @Path("userId") userId: String,
            @Part request: List<MultipartBody.Part>
    ): Call<ReportResponse>
}
