/*
 * Converts ConnectionsCountData to and from a JSON object with one "is_connect" key, using a
 * nullable Boolean adapter. fromJson tracks in mask0 whether the key appeared and builds the
 * object from the read value only then.
 */
package com.jallelor.cupist.chat.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ConnectionsCountDataJsonAdapter(moshi: Moshi) : JsonAdapter<ConnectionsCountData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("is_connect")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isConnect")

    override fun fromJson(reader: JsonReader): ConnectionsCountData {
        var isConnect: Boolean? = null
        // Starts at -1; reading "is_connect" clears bit 0, giving -2.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys other than "is_connect" are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    isConnect = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                else -> {

                }
            }
        }
        reader.endObject()
        // When the key is present, a JSON null stays null instead of taking the default.
        return if (mask0 == -2) {
            ConnectionsCountData(
                    isConnect = isConnect
            )
        } else {
            // When the key is absent, isConnect defaults to true.
            ConnectionsCountData()
        }
    }

    override fun toJson(writer: JsonWriter, data: ConnectionsCountData?) {
        // Null input throws; callers wanting null output must wrap the adapter with nullSafe().
        if (data == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("is_connect")
        nullableBooleanAdapter.toJson(writer, data.isConnect)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ConnectionsCountData").append(')')
    }
}
