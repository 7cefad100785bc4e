/*
 * Wraps a failed API response: parses its error body as JSON into an ErrorCodeResponse, falling
 * back to a default instance when the body is null, empty or unparsable, and shows its error
 * fields in message.
 */
package com.jallelor.cupist.data.remote.exception.legacy

import com.jallelor.cupist.data.model.glam.response.ErrorCodeResponse
import com.google.gson.Gson
import okhttp3.ResponseBody

/**
 * api 요청에 대한 예외
 */
class LegacyRemoteApiException(errorBody: ResponseBody?) : Exception() {
    val errorCodeResponse: ErrorCodeResponse = try {
        Gson().fromJson(errorBody?.string(), ErrorCodeResponse::class.java) ?: ErrorCodeResponse()
    } catch (e: Exception) {
        ErrorCodeResponse()
    }.also {
        it.initialize()
    }

    override val message: String
        get() = "LegacyRemoteApiException: ${errorCodeResponse.error}, ${errorCodeResponse.error_description}"
}
