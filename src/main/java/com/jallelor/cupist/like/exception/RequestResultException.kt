/*
 * Builds an ErrorType from an HTTP error body as soon as the exception is created, falling back to
 * UNDEFINED when there is no body or no error can be read from it.
 */
package com.jallelor.cupist.like.exception

import com.jallelor.cupist.data.model.glam.response.ErrorCodeResponse
import com.jallelor.cupist.data.types.ErrorType
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import okhttp3.ResponseBody

/**
 * API 콜 에러 처리
 * API request error handling
 */
class RequestResultException(private val errorBody: ResponseBody?) : RuntimeException() {
    private val gson: Gson = GsonBuilder().create()
    val errorType: ErrorType

    init {
        errorType = if (errorBody != null) {
            // string() consumes the OkHttp body, so it can be read only once, here.
            val errorBodyString = errorBody.string()
            val errorCodeResponse: ErrorCodeResponse?
            var errorType: ErrorType?
            if (errorBodyString.contains("too_many_request_attempt")) {
                // Found by substring before any JSON parsing; e.g. a body containing
                // too_many_request_attempt and "wait":30 leaves a wait time of "30".
                errorType = ErrorType.TOO_MANY_REQUEST_ATTEMPT
                // keep only the digits of the body as the remaining wait time
                errorType.setApiCallLeftTime(Regex("[^0-9]").replace(errorBodyString, ""))
            } else {
                errorCodeResponse = try {
                    gson.fromJson(errorBodyString, ErrorCodeResponse::class.java)
                } catch (e: JsonParseException) {
                    null
                }
                errorCodeResponse?.initialize()
                errorType = errorCodeResponse?.error
            }
            errorType ?: ErrorType.UNDEFINED
        } else {
            ErrorType.UNDEFINED
        }
    }
}
