/*
 * Converts PhoneStateData to and from JSON. Unlike CheckVerificationData, the blocked flag uses
 * the boxed Boolean adapter, so a missing or null value stays null instead of failing or
 * defaulting. The message object, with its nested detail list, goes to whatever adapter Moshi
 * supplies for PhoneStateMessage.
 */
package com.jallelor.cupist.verification.phone.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PhoneStateDataJsonAdapter(moshi: Moshi) : JsonAdapter<PhoneStateData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("blocked", "message")

    /**
     * javaObjectType asks Moshi for the boxed Boolean adapter, which accepts JSON null; the
     * primitive adapter would not.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
        "blocked")

    private val messageAdapter: JsonAdapter<PhoneStateMessage?> = moshi.adapter(PhoneStateMessage::class.java, emptySet(),
        "message")

    override fun fromJson(reader: JsonReader): PhoneStateData {
        var blocked: Boolean? = null
        var message: PhoneStateMessage? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Index 0 is blocked and index 1 is message, matching the order given to options.
                0 -> blocked = booleanAdapter.fromJson(reader)
                1 -> message = messageAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PhoneStateData(
            blocked = blocked,
            message = message
        )
    }

    override fun toJson(writer: JsonWriter, value: PhoneStateData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("blocked")
        booleanAdapter.toJson(writer, value.blocked)
        writer.name("message")
        messageAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(36).append("GeneratedJsonAdapter(").append("PhoneStateData").append(')').toString()
    }
}
