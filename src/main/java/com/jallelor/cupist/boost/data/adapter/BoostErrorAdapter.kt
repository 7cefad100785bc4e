/*
 * Converts a boost error code string from JSON to its BoostErrorCode2 value and back, for fields
 * marked with the BoostErrorCode qualifier.
 */
package com.jallelor.cupist.boost.data.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import app.boost.api.BoostErrorCode2

class BoostErrorAdapter {

    @FromJson @BoostErrorCode
    fun fromJson(data: String?): BoostErrorCode2? {
        // This is a linear scan by code, and a null or unknown string yields null rather than an
        // error.
        BoostErrorCode2.values().forEach { error ->
            if (error.code == data) {
                return error
            }
        }

        return null
    }

    @ToJson
    fun toJson(@BoostErrorCode value: BoostErrorCode2?): String? {
        return value?.code
    }
}
