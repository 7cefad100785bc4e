/*
 * Converts OpenResponse to and from a JSON object with a single "meta" key whose value is
 * delegated to the OpenResponseMeta adapter from Moshi. fromJson uses the same mask0 scheme as the
 * other response adapters, though here both outcomes agree because the default is null.
 */
package com.jallelor.cupist.chat.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OpenResponseJsonAdapter(moshi: Moshi) : JsonAdapter<OpenResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("meta")

    private val nullableOpenResponseMetaAdapter: JsonAdapter<OpenResponseMeta?> =
            moshi.adapter(OpenResponseMeta::class.java, emptySet(), "meta")

    override fun fromJson(reader: JsonReader): OpenResponse {
        var meta: OpenResponseMeta? = null
        // Bit 0 clears when "meta" is read, making mask0 -2.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Other keys and their values are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    meta = nullableOpenResponseMetaAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                else -> {

                }
            }
        }
        reader.endObject()
        return if (mask0 == -2) {
            OpenResponse(
                    meta = meta
            )
        } else {
            // With no "meta" key, the default null is used.
            OpenResponse()
        }
    }

    override fun toJson(writer: JsonWriter, response: OpenResponse?) {
        // Null input throws; wrap the adapter with nullSafe() to allow it.
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("meta")
        nullableOpenResponseMetaAdapter.toJson(writer, response.meta)
        writer.endObject()
    }

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("OpenResponse").append(')')
    }
}
