/*
 * Reads any JSON object into a bare JoinCompleteResponse by skipping every name and value, and
 * writes the type back as an empty object.
 */
package com.jallelor.cupist.authorization.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class JoinCompleteResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<JoinCompleteResponse>() {
    /**
     * With no names listed, selectName returns -1 for every key, so each one falls into the skip
     * branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of()


    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("JoinCompleteResponse").append(')') }

    override fun fromJson(reader: JsonReader): JoinCompleteResponse {
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The object must still be fully consumed and closed before returning, or the reader would
        // be left inside it.
        return JoinCompleteResponse()
    }

    /**
     * Always writes {} because the type has no fields, and throws on null like the other generated
     * adapters.
     */
    override fun toJson(writer: JsonWriter, value: JoinCompleteResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }
}
