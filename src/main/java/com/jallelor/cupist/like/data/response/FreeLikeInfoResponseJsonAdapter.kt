/*
 * Reads and writes FreeLikeInfoResponse with Moshi, handing the "data" object to a
 * FreeLikeInfoData adapter obtained from the same Moshi instance. Unlike that inner adapter, this
 * one accepts a missing "data" key and then leaves the field null.
 */
package com.jallelor.cupist.like.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FreeLikeInfoResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FreeLikeInfoResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val nullableFreeLikeInfoDataAdapter: JsonAdapter<FreeLikeInfoData?> =
            moshi.adapter(FreeLikeInfoData::class.java, emptySet(), "data")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("FreeLikeInfoResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): FreeLikeInfoResponse {
        var data: FreeLikeInfoData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // No null check follows, so whatever the inner adapter returns becomes the data
                // field. A present object still needs all three of its keys.
                0 -> data = nullableFreeLikeInfoDataAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FreeLikeInfoResponse(
                data = data
                )
    }

    override fun toJson(writer: JsonWriter, value: FreeLikeInfoResponse?) {
        if (value == null) {
            // Only the wrapper itself must be non-null; value.data may be null and is passed as is
            // to the inner adapter.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableFreeLikeInfoDataAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}
