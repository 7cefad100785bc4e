/*
 * Parses and writes Opponent.Picture JSON with the keys path and path_small. fromJson reads both
 * into locals, clears bit 1 or bit 2 of mask0 as each key appears, and skips any other key. If
 * both appeared it calls the primary constructor. Otherwise the reflected default-arguments
 * constructor, cached in constructorRef, fills in the missing ones. toJson writes both raw fields
 * under the same names.
 */
package com.jallelor.cupist.chat.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Opponent_PictureJsonAdapter(moshi: Moshi) : JsonAdapter<Opponent.Picture>() {
    /**
     * Position 0 is path and 1 is path_small, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("path", "path_small")
    /**
     * This single adapter reads and writes both path and path_small.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "_path")

    @Volatile
    private var constructorRef: Constructor<Opponent.Picture>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("Opponent.Picture").append(')')
    }

    override fun fromJson(reader: JsonReader): Opponent.Picture {
        var _path: String? = null
        var _pathSmall: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    _path = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1).inv()
                }
                1 -> {
                    _pathSmall = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (2).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 means both bits were cleared. JSON with only path_small leaves mask0 at -3, so the
        // constructor below receives -3 and defaults path to an empty string.
        return if (mask0 == -4) {
            Opponent.Picture(
                    _path = _path,
                    _pathSmall = _pathSmall
            )
        } else {
            // Some fields were absent: use the synthetic constructor that applies the defaults
            val localConstructor: Constructor<Opponent.Picture> = this.constructorRef ?:
                    Opponent.Picture::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // The mask is passed as the int argument and the marker as null. The locals for
            // missing keys are still null here and are replaced by their defaults.
            localConstructor.newInstance(
                    _path,
                    _pathSmall,
                    mask0,
                    /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Opponent.Picture?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("path")
        nullableStringAdapter.toJson(writer, value_._path)
        writer.name("path_small")
        nullableStringAdapter.toJson(writer, value_._pathSmall)
        writer.endObject()
    }
}
