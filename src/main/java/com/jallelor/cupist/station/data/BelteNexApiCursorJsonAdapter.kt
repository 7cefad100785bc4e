/*
 * Converts BelteNexApiCursor to and from a JSON object with the keys "next" and "count". fromJson
 * reads the keys in one pass and tracks in a bit mask which ones appeared. It then builds the
 * object with the primary constructor, or with Kotlin's defaults constructor so that absent keys
 * get their declared defaults. toJson always writes both keys in a fixed order.
 */
package com.jallelor.cupist.station.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * @see BelteNexApiCursor
 */
class BelteNexApiCursorJsonAdapter(moshi: Moshi) : JsonAdapter<BelteNexApiCursor>() {
    /**
     * The order here sets the indexes that selectName returns: 0 for "next" and 1 for "count".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("next", "count")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "_hasNext")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "_count")

    // Cached constructor taking the defaults bit mask, used when a field is absent.
    @Volatile
    private var constructorRef: Constructor<BelteNexApiCursor>? = null

    override fun fromJson(reader: JsonReader): BelteNexApiCursor {
        reader.beginObject()
        var hasNext: Boolean? = null
        var count: Int? = null
        // All bits start set, and each key that is found clears its own bit, so a set bit means
        // that key was absent; if a key is repeated, its last value wins.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    hasNext = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    count = nullableIntAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 1 and 2 cleared, so both keys appeared, even if their values were
        // JSON null, and no default is needed.
        if (mask == -4) {
            return BelteNexApiCursor(hasNext, count)
        }
        val localConstructor: Constructor<BelteNexApiCursor> = this.constructorRef
            ?: BelteNexApiCursor::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
                Int::class.javaObjectType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Example: if only "next" is present, mask is -2, bit 2 stays set, and the defaults
        // constructor gives count its default of 0.
        return localConstructor.newInstance(hasNext, count, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: BelteNexApiCursor?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("next")
        nullableBooleanAdapter.toJson(writer, value_._hasNext)
        writer.name("count")
        nullableIntAdapter.toJson(writer, value_._count)
        writer.endObject()
    }

    /**
     * 39 is the exact length of "GeneratedJsonAdapter(BelteNexApiCursor)".
     */
    override fun toString(): String =
        buildString(39) { append("GeneratedJsonAdapter(").append("BelteNexApiCursor").append(')') }
}
