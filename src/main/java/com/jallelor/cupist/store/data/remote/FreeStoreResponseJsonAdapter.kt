/*
 * Converts a FreeStoreResponse to and from a JSON object with two required keys, "result" and
 * "point". fromJson reads the object once, matches each key against a prebuilt options table and
 * skips keys it does not know. It builds the response only after both values have been seen and
 * are non-null. toJson writes the same two keys in a fixed order through the same delegate
 * adapters, so its output reads back with fromJson.
 */
package com.jallelor.cupist.store.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class FreeStoreResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FreeStoreResponse>() {
    /**
     * selectName returns a key's position in this list: 0 for "result", 1 for "point", and -1 for
     * any other key.
     */
    private val options = JsonReader.Options.of("result", "point")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet<Annotation>(), "result")
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet<Annotation>(), "point")

    override fun fromJson(reader: JsonReader): FreeStoreResponse {
        var result: String? = null
        var point: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for a required key fails here, while the reader is
                    // still positioned at the offending value.
                    result = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "result",
                        "result",
                        reader
                    )
                }

                1 -> point = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "point",
                    "point",
                    reader
                )

                -1 -> {
                    // Both the name and its value must be consumed, or the next hasNext/selectName
                    // would land mid-entry.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked only after endObject, so key order in the input does not
        // matter; for example {"point":3} fails here for "result".
        if (result == null) throw Util.missingProperty("result", "result", reader)
        return if (point != null) FreeStoreResponse(
            result, point
        ) else throw Util.missingProperty(
            "point",
            "point",
            reader
        )
    }

    override fun toJson(writer: JsonWriter, response: FreeStoreResponse?) {
        if (response == null) {
            // A null response is rejected instead of being written as a JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("result")
        stringAdapter.toJson(writer, response.result)
        writer.name("point")
        intAdapter.toJson(writer, response.point)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(")
        append("FreeStoreResponse")
        append(')')
    }
}
