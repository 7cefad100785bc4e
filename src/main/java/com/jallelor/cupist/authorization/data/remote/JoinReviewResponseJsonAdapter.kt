/*
 * Reads and writes the JoinReviewResponse envelope, whose single "data" key must be present and
 * non-null. The nested object goes through whatever adapter Moshi supplies for JoinReviewData, and
 * any other key is skipped. Because the constructor's only parameter has no default, fromJson
 * needs no mask or reflected constructor and calls it directly.
 */
package com.jallelor.cupist.authorization.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class JoinReviewResponseJsonAdapter(moshi: Moshi) : JsonAdapter<JoinReviewResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val joinReviewDataAdapter: JsonAdapter<JoinReviewData> =
            moshi.adapter(JoinReviewData::class.java, emptySet(), "data")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("JoinReviewResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): JoinReviewResponse? {
        reader.beginObject()
        var _data: JoinReviewData? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for "data" throws at once through Util.unexpectedNull;
                    // a repeated key overwrites the earlier value.
                    _data = joinReviewDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
                            "data", reader)
                }
            }
        }
        reader.endObject()
        // If the key never appeared, _data is still null and Util.missingProperty throws, so a
        // normal return always carries data.
        return JoinReviewResponse(_data ?: throw Util.missingProperty("data_", "data", reader))
    }

    override fun toJson(writer: JsonWriter, response: JoinReviewResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        joinReviewDataAdapter.toJson(writer, response.data)
        writer.endObject()
    }
}
