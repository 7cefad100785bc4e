/*
 * Reads and writes ApiKeyResponse.Data as JSON, mapping the sendbird_api_key field to
 * _sendbirdApiKey. Parsing tracks in a bitmask whether the key appeared. It then picks the primary
 * constructor or the cached defaults constructor, in the same way as the outer response adapter.
 */
package com.jallelor.cupist.config.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiKeyResponse_DataJsonAdapter(moshi: Moshi) : JsonAdapter<ApiKeyResponse.Data>() {
    private val options = JsonReader.Options.of("sendbird_api_key")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "_sendbirdApiKey")

    @Volatile
    private var constructorRef: Constructor<ApiKeyResponse.Data>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(" + "ApiKeyResponse.Data" + ')'

    override fun fromJson(reader: JsonReader): ApiKeyResponse.Data? {
        reader.beginObject()
        var _sendbirdApiKey: String? = null
        // Starts at -1, with all bits set; reading the key clears bit 0, giving -2.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is kept as null here; the sendbirdApiKey property
                    // later turns it into an empty string.
                    _sendbirdApiKey = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All fields present: use the primary constructor, otherwise the synthetic defaults constructor
        if (mask0 == -2) {
            return ApiKeyResponse.Data(_sendbirdApiKey)
        } else {
            // Looks up the constructor taking the string, the mask and the marker once, then
            // reuses the cached reference.
            val localConstructor = this.constructorRef
                ?: ApiKeyResponse.Data::class.java.getDeclaredConstructor(
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // With bit 0 still set, for example for {}, the parameter default "" replaces the
            // passed null.
            return localConstructor.newInstance(_sendbirdApiKey, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, data: ApiKeyResponse.Data?) {
        if (data == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sendbird_api_key")
        nullableStringAdapter.toJson(writer, data._sendbirdApiKey)
        writer.endObject()
    }
}
