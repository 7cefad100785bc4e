/*
 * Reads and writes StationNotificationReadRequest as a JSON object carrying one key, "ids", whose
 * array is handled by a List<String> adapter looked up from Moshi in init. Parsing collects "ids"
 * and ignores other keys. Parsing fails on a null value or a missing key, and a repeated key
 * leaves its last value. Writing emits just "ids".
 */
package com.jallelor.cupist.station.data.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class StationNotificationReadRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StationNotificationReadRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("ids")
    private val listAdapter: JsonAdapter<List<String>>
    override fun fromJson(reader: JsonReader): StationNotificationReadRequest {
        reader.beginObject()
        var ids: List<String>? = null
        while (reader.hasNext()) {
            // Index 0 matches "ids". A -1 means the key is unknown, and both its name and its
            // value must be skipped to keep the reader aligned.
            when (reader.selectName(options)) {
                0 -> ids =
                    listAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "ids",
                        "ids",
                        reader,
                    )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This is reached after endObject, so an object without "ids" throws a missing-property
        // error here. An empty list is accepted.
        return StationNotificationReadRequest(
            ids = ids ?: throw Util.missingProperty("ids", "ids", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: StationNotificationReadRequest?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ids")
        listAdapter.toJson(writer, value.ids)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(${"StationNotificationReadRequest"})".toString()

    init {
        val type = Types.newParameterizedType(List::class.java, String::class.java)
        listAdapter = moshi.adapter(type, emptySet(), "ids")
    }
}
