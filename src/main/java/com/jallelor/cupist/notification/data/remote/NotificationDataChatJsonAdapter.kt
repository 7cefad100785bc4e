/*
 * Converts NotificationDataChat to and from JSON under the single name "chat_server_url". fromJson
 * clears bit 0 of a mask when the name appears, then picks either the plain constructor or
 * Kotlin's defaults constructor from that mask. toJson writes the raw field.
 */
package com.jallelor.cupist.notification.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("ClassName", "RedundantVisibilityModifier", "DEPRECATION")
public class NotificationDataChatJsonAdapter(moshi: Moshi) : JsonAdapter<NotificationDataChat>() {
    private val options: JsonReader.Options = JsonReader.Options.of("chat_server_url")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "_channelUrl")

    @Volatile
    private var constructorRef: Constructor<NotificationDataChat>? = null

    override fun fromJson(reader: JsonReader): NotificationDataChat {
        var _channelUrl: String? = null
        // Cleared bits mark parameters read from JSON; the rest take their defaults.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index into options, or -1 for any other name; that name's
            // value is skipped, so extra server fields do not stop parsing.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    _channelUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
            }
        }
        reader.endObject()
        // -2 is -1 with bit 0 cleared, meaning the name was present, even with a null value. An
        // object without the name keeps mask -1, and the defaults constructor then gives
        // _channelUrl its default "" instead of null.
        if (mask == -2) {
            return NotificationDataChat(
                _channelUrl = _channelUrl
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<NotificationDataChat> =
                this.constructorRef ?:
                NotificationDataChat::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            return localConstructor.newInstance(
                _channelUrl,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: NotificationDataChat?) {
        // A null value throws rather than writing JSON null; callers that need null output must
        // wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("chat_server_url")
        nullableStringAdapter.toJson(writer, value._channelUrl)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("NotificationDataChat").append(')')
    }
}
