/*
 * Parses and writes Opponent.Like JSON, which has the single key like_message. fromJson reads the
 * object, skips unknown keys, and records in mask0 whether like_message appeared. It uses the
 * primary constructor when the key appeared, and the reflected default-arguments constructor,
 * cached in constructorRef, when it did not. toJson always writes the like_message name with the
 * raw value.
 */
package com.jallelor.cupist.chat.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Opponent_LikeJsonAdapter(moshi: Moshi) : JsonAdapter<Opponent.Like>() {
    private val options: JsonReader.Options = JsonReader.Options.of("like_message")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "_likeMessage")

    /**
     * Shared across calls; the reflective lookup runs only while this is null.
     */
    @Volatile
    private var constructorRef: Constructor<Opponent.Like>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("Opponent.Like").append(')')
    }

    override fun fromJson(reader: JsonReader): Opponent.Like {
        var _likeMessage: String? = null
        // Bit 1 is cleared when like_message is read, so -2 means the key was present and -1 means
        // it was absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    _likeMessage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty object {} leaves mask0 at -1, so the constructor call below gets mask -1 and
        // applies the empty-string default.
        return if (mask0 == -2) {
            Opponent.Like(
                    _likeMessage = _likeMessage
            )
        } else {
            // Field was absent: use the synthetic constructor that applies the default
            val localConstructor: Constructor<Opponent.Like> = this.constructorRef ?:
                    Opponent.Like::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            localConstructor.newInstance(
                    _likeMessage,
                    mask0,
                    /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Opponent.Like?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("like_message")
        nullableStringAdapter.toJson(writer, value_._likeMessage)
        writer.endObject()
    }
}
