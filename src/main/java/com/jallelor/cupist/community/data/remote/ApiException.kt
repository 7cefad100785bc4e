/*
 * Carries a failed call's HTTP status and its error body decoded into ErrorResponse, using a Moshi
 * instance with reflection-based Kotlin support built for each exception.
 */
package com.jallelor.cupist.community.data.remote

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.ResponseBody
import java.io.IOException

class ApiException(val statusCode: Int, errorBody: ResponseBody?) : Exception() {
    /**
     * Parsed in the constructor, which reads the one-shot body; malformed JSON yields null.
     */
    val errorResponse: ErrorResponse? = try {
        // With no body, errorResponse is null.
        errorBody?.source()?.let { source ->
            Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                .adapter(ErrorResponse::class.java).fromJson(source)
        }
    } catch (e: IOException) {
        // Read and decoding failures are caught, so they leave errorResponse null instead of
        // escaping the constructor.
        null
    } catch (e: JsonDataException) {
        null
    }
}
