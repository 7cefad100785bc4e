/*
 * Reads and writes RelationConnections with Moshi. fromJson records whether chat_channel_url
 * appeared at all, and passes the read value to the constructor only in that case; otherwise the
 * data class default applies. toJson always writes the key.
 */
package com.jallelor.cupist.matching.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RelationConnectionsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RelationConnections>() {
    private val options: JsonReader.Options = JsonReader.Options.of("chat_channel_url")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "_chatChannelUrl")

    /**
     * 41 is 21 prefix characters, plus 19 for the class name, plus 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("RelationConnections").append(')') }

    override fun fromJson(reader: JsonReader): RelationConnections {
        var _chatChannelUrl: String? = null
        // found tells a missing key apart from a JSON null, since both leave _chatChannelUrl null.
        var found = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    _chatChannelUrl = nullableStringAdapter.fromJson(reader)
                    found = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Examples: {} gives RelationConnections() with its default; {"chat_channel_url":null}
        // gives null; {"chat_channel_url":"a"} gives "a". If the key is repeated, the last value
        // wins.
        return if (found) RelationConnections(_chatChannelUrl) else RelationConnections()
    }

    override fun toJson(writer: JsonWriter, value_: RelationConnections?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("chat_channel_url")
        nullableStringAdapter.toJson(writer, value_._chatChannelUrl)
        writer.endObject()
    }
}
