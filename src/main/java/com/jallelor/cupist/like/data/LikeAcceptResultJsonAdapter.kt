/*
 * Reads and writes LikeAcceptResult as a JSON object with one key, "chat_server_url", passing the
 * value through Moshi's nullable String adapter. fromJson scans the keys and records in a bitmask
 * whether the key appeared. It then picks a constructor: the plain one when the key was present,
 * or the reflective default-arguments one when it was absent, so the data class default applies.
 * That reflected constructor is cached in a volatile field shared across calls.
 */
package com.jallelor.cupist.like.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LikeAcceptResultJsonAdapter(moshi: Moshi) : JsonAdapter<LikeAcceptResult>() {
    private val options = JsonReader.Options.of("chat_server_url")

    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java, emptySet(), "_chatChannelUrl"
    )

    @Volatile
    private var constructorRef: Constructor<LikeAcceptResult>? = null

    override fun toString(): String = "GeneratedJsonAdapter(LikeAcceptResult)"

    override fun fromJson(reader: JsonReader): LikeAcceptResult {
        var _chatChannelUrl: String? = null
        // A set bit 0 means the parameter was not read, so its default should be used.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    _chatChannelUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 means bit 0 was cleared, so the key was present (even as null) and the value is
        // passed directly.
        if (mask0 == -2) {
            return LikeAcceptResult(_chatChannelUrl)
        } else {
            val localConstructor: Constructor<LikeAcceptResult> = constructorRef
                ?: LikeAcceptResult::class.java.getDeclaredConstructor(
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            return localConstructor.newInstance(_chatChannelUrl, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: LikeAcceptResult?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("chat_server_url")
        nullableStringAdapter.toJson(writer, value._chatChannelUrl)
        writer.endObject()
    }
}
