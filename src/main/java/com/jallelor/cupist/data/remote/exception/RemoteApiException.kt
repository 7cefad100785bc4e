/*
 * Carries an HTTP status and the parsed error body. type and description are read through data, so
 * both are null when the body is absent or unparsable.
 */
package com.jallelor.cupist.data.remote.exception

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.ResponseBody

class RemoteApiException(val code: Int, errorBody: ResponseBody?) : Exception() {

    /**
     * A new Moshi is built per exception. RemoteApiErrorAdapter must be registered for the
     * qualified type field to resolve.
     */
    val data: RemoteApiErrorResponse? = errorBody?.source()?.let {
        try {
            Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .add(RemoteApiErrorAdapter())
                .build().adapter(RemoteApiErrorResponse::class.java).fromJson(it)
        } catch (e: Exception) {
            // Malformed bodies are swallowed, so constructing the exception never throws on
            // parsing.
            null
        }
    }

    val type: RemoteApiError?
        get() = data?.type

    val description: String?
        get() = data?.description
}
