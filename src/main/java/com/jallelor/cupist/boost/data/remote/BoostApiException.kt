/*
 * Wraps a failed boost API call. The error body is read at construction into a BoostErrorResponse,
 * so getError can return the decoded error code.
 */
package com.jallelor.cupist.boost.data.remote

import com.jallelor.cupist.boost.data.adapter.BoostErrorAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import app.boost.api.BoostErrorCode2
import okhttp3.ResponseBody
import java.io.IOException

class BoostApiException @Throws(IOException::class) constructor(
    private val code: Int,
    errorBody: ResponseBody?
) : Exception() {

    private val errorResponse: BoostErrorResponse?

    init {
        // The body is consumed here. An IOException from reading it escapes the constructor, and a
        // null body leaves no error.
        val source = errorBody?.source()
        errorResponse = if (source != null) {
            // BoostErrorAdapter must be registered so the qualified error field can be decoded.
            Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .add(BoostErrorAdapter())
                .build()
                .adapter(BoostErrorResponse::class.java)
                .fromJson(source)
        } else {
            null
        }
    }

    fun getError(): BoostErrorCode2? {
        return errorResponse?.error
    }
}
