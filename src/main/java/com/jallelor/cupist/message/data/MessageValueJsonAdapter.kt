/*
 * Reads and writes MessageValue as a JSON object with the keys id, message_id and context, all
 * through one nullable String adapter. fromJson records in a bitmask which keys appeared. When all
 * three appeared it calls the plain constructor; otherwise it calls the reflective defaults
 * constructor, cached in constructorRef. toJson writes the three raw fields back.
 */
package com.jallelor.cupist.message.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MessageValueJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MessageValue>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "message_id", "context")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "_id")

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("MessageValue").append(')')
    }

    override fun fromJson(reader: JsonReader): MessageValue {
        var _id: String? = null
        var _messageId: String? = null
        var _context: String? = null
        // Starts with every bit set; bits 0, 1 and 2 are cleared as id, message_id and context are
        // read, so a bit left set marks a parameter that must take its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Keys outside options are skipped together with their values, so extra fields
                    // are ignored.
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null still clears the bit, so the field stays null instead
                    // of defaulting to an empty string.
                    _id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    _messageId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    _context = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // With all three keys present, -1 loses its low three bits and becomes 0xfffffff8. If only
        // id came in, mask0 is 0xfffffffe, so message_id and context take their empty-string
        // defaults through the constructor below.
        return if (mask0 == 0xfffffff8.toInt()) {
            MessageValue(
                _id,
                _messageId,
                _context
            )
        } else {
            // The extra Int parameter carries the mask and the marker parameter takes null; the
            // lookup runs once and its result is reused.
            val localConstructor: Constructor<MessageValue> = this.constructorRef ?:
                    MessageValue::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            localConstructor.newInstance(
                _id,
                _messageId,
                _context,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: MessageValue?) {
        if (value_ == null) {
            // Null values are rejected here; a nullSafe() wrapper handles them before this method
            // is reached.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_._id)
        writer.name("message_id")
        nullableStringAdapter.toJson(writer, value_._messageId)
        writer.name("context")
        nullableStringAdapter.toJson(writer, value_._context)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<MessageValue>? = null
}
