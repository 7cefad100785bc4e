/*
 * Moshi adapter that turns AppealCommentReportRequest into a JSON object with one required string
 * key, context, and back. Reading matches each name against a prepared option list, skips keys it
 * does not know, and fails when context is null or absent; writing always emits context.
 */
package com.jallelor.cupist.report.data.remote.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AppealCommentReportRequestJsonAdapter(moshi: Moshi) : JsonAdapter<AppealCommentReportRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("context")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "context")
    /**
     * The capacity 48 is the exact length of the result: 21 characters of prefix, 26 of class name
     * and 1 closing parenthesis.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("AppealCommentReportRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): AppealCommentReportRequest {
        reader.beginObject()
        var context: String? = null
        while (reader.hasNext()) {
            // selectName returns 0 for context and -1 for any name outside options; if context
            // appears twice, the later value wins.
            when (reader.selectName(options)) {
                0 -> context = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("context", "context", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key throws missingProperty here, while an explicit null has already thrown
        // unexpectedNull above.
        return AppealCommentReportRequest(
                context = context ?: throw Util.missingProperty("context", "context", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AppealCommentReportRequest?) {
        // Null values are rejected, so nullable fields must use this adapter wrapped in nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("context")
        stringAdapter.toJson(writer, value.context)
        writer.endObject()
    }
}
