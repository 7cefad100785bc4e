/*
 * Converts ConnectionsCountResponse to and from a JSON object whose "data" value is delegated to
 * the ConnectionsCountData adapter obtained from Moshi. fromJson records in mask0 whether "data"
 * appeared, so a missing key and an explicit null lead to different results.
 */
package com.jallelor.cupist.chat.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ConnectionsCountResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ConnectionsCountResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val nullableConnectionsCountDataAdapter: JsonAdapter<ConnectionsCountData?> =
            moshi.adapter(ConnectionsCountData::class.java, emptySet(), "data")

    override fun fromJson(reader: JsonReader): ConnectionsCountResponse {
        var data: ConnectionsCountData? = null
        // Stays -1 until "data" is read, then becomes -2.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognised keys are consumed so parsing continues at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    data = nullableConnectionsCountDataAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                else -> {

                }
            }
        }
        reader.endObject()
        // When the key is present, its value, even null, is used as is.
        return if (mask0 == -2) {
            ConnectionsCountResponse(
                    data = data
            )
        } else {
            // When the key is absent, data defaults to ConnectionsCountData().
            ConnectionsCountResponse()
        }
    }

    override fun toJson(writer: JsonWriter, response: ConnectionsCountResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        // A null data field is handed to the nested adapter as null.
        nullableConnectionsCountDataAdapter.toJson(writer, response.data)
        writer.endObject()
    }

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("ConnectionsCountResponse").append(')')
    }
}
