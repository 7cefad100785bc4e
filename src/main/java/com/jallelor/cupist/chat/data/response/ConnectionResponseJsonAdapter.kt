/*
 * Reads and writes ConnectionResponse as a JSON object with keys "data" and "meta", delegating
 * each value to a nullable adapter from the given Moshi. fromJson clears one bit of mask0 per key
 * it finds, then picks a constructor call so that absent keys take their constructor defaults
 * while keys present with null keep null. toJson writes the raw _data and _meta fields, not the
 * fallback properties.
 */
package com.jallelor.cupist.chat.data.response

import com.jallelor.cupist.chat.data.Connection
import com.jallelor.cupist.chat.data.ConnectionMeta
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ConnectionResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ConnectionResponse>() {

    companion object {
        private const val NULLABLE_CONNECTION_META_INDEX = 1
    }

    private val options: JsonReader.Options = JsonReader.Options.of("data", "meta")

    private val nullableConnectionAdapter: JsonAdapter<Connection?> =
        moshi.adapter(Connection::class.java, emptySet(), "_data")

    private val nullableConnectionMetaAdapter: JsonAdapter<ConnectionMeta?> =
        moshi.adapter(ConnectionMeta::class.java, emptySet(), "_meta")

    override fun fromJson(reader: JsonReader): ConnectionResponse {
        var data: Connection? = null
        var meta: ConnectionMeta? = null
        // All bits start set; bit 0 clears for "data", bit 1 for "meta".
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    data = nullableConnectionAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                NULLABLE_CONNECTION_META_INDEX -> {
                    meta = nullableConnectionMetaAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                else -> {

                }
            }
        }
        reader.endObject()
        // A value of -4 means both bits are cleared: both keys were seen, so even null values are
        // passed through.
        return if (mask0 == -4) {
            ConnectionResponse(data, meta)
        } else {
            // Fields missing from the JSON fall back to their constructor defaults
            if (((mask0 and 0b1) != 0) && ((mask0 and 0b10) != 0)) {
                // Neither key was seen, so both fields take their defaults.
                ConnectionResponse( )

            } else {
                // Only "data" was seen (for example mask0 = -2), so _meta falls back to
                // ConnectionMeta().
                if ((mask0 and 0b1) == 0) {
                    ConnectionResponse(_data = data)
                } else {
                    ConnectionResponse( _meta = meta)
                }
            }
        }
    }

    override fun toJson(writer: JsonWriter, response: ConnectionResponse?) {
        // A null response is rejected rather than written as JSON null.
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableConnectionAdapter.toJson(writer, response._data)
        writer.name("meta")
        nullableConnectionMetaAdapter.toJson(writer, response._meta)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ConnectionResponse").append(')')
    }
}
