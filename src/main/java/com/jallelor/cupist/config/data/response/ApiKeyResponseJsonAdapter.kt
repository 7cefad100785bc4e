/*
 * Reads and writes ApiKeyResponse as JSON. fromJson scans the object and records in a bitmask
 * which fields appeared. It then builds the result through the primary constructor, or through the
 * Kotlin defaults constructor when a field was missing. That constructor is found by reflection
 * and cached.
 */
package com.jallelor.cupist.config.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiKeyResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ApiKeyResponse>() {
    private val options = JsonReader.Options.of("data")
    private val nullableDataAdapter: JsonAdapter<ApiKeyResponse.Data?> =
        moshi.adapter(ApiKeyResponse.Data::class.java, emptySet(), "_data")

    /**
     * Caches the reflective constructor lookup; Volatile makes a stored value visible across
     * threads, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ApiKeyResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" + "ApiKeyResponse" + ')'

    override fun fromJson(reader: JsonReader): ApiKeyResponse? {
        reader.beginObject()
        var _data: ApiKeyResponse.Data? = null

        // Bit 0 set means "data" was not read; -1 starts with every bit set.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    _data = nullableDataAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown keys and their values are skipped rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All fields present: use the primary constructor, otherwise the synthetic defaults constructor
        if (mask0 == -2) {
            return ApiKeyResponse(
                _data = _data,
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef
                ?: ApiKeyResponse::class.java.getDeclaredConstructor(
                    ApiKeyResponse.Data::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The mask tells the defaults constructor which parameters to replace. For {} bit 0
            // stays set, so _data becomes Data() instead of null.
            return localConstructor.newInstance(
                _data,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, response: ApiKeyResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableDataAdapter.toJson(writer, response._data)
        writer.endObject()
    }
}
