/*
 * Converts between wire strings and RemoteApiError for values marked @RemoteApiErrorCode, matching
 * on code.
 */
package com.jallelor.cupist.data.remote.exception

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class RemoteApiErrorAdapter {
    @RemoteApiErrorCode
    @FromJson
    fun fromJson(data: String?): RemoteApiError? {
        // This is a linear scan. Unknown or null strings yield null rather than throwing.
        for (value in RemoteApiError.values()) {
            if (value.code == data) return value
        }
        return null
    }

    @ToJson
    fun toJson(@RemoteApiErrorCode value: RemoteApiError?): String? {
        return value?.code
    }
}
