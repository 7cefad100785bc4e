/*
 * Moshi adapter that converts AppealReportRequest to and from a JSON object whose only key,
 * reason, must be a non-null string. Unknown keys are skipped while reading, and a null or missing
 * reason throws instead of building the object.
 */
package com.jallelor.cupist.report.data.remote.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AppealReportRequestJsonAdapter(moshi: Moshi) : JsonAdapter<AppealReportRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("reason")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "reason")
    /**
     * 41 equals the final length: the 21-character prefix, the 19-character class name and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("AppealReportRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): AppealReportRequest {
        reader.beginObject()
        var reason: String? = null
        while (reader.hasNext()) {
            // Index 0 is reason, the only entry in options, and -1 means the name is not in
            // options.
            when (reader.selectName(options)) {
                0 -> reason = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reason", "reason", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reaching this point with reason still null means the key never appeared, so
        // missingProperty is thrown.
        return AppealReportRequest(
                reason = reason ?: throw Util.missingProperty("reason", "reason", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AppealReportRequest?) {
        // Writing null is refused, and callers must wrap the adapter with nullSafe to allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reason")
        stringAdapter.toJson(writer, value.reason)
        writer.endObject()
    }
}
