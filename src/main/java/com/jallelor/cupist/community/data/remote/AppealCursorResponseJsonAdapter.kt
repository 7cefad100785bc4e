/*
 * Converts AppealCursorResponse to and from JSON with Moshi, mapping the keys current, previous
 * and count onto the underscore-named backing fields. Reading walks the object once and records in
 * a bitmask which keys appeared. It then builds the object either with the primary constructor or
 * through the cached default-argument constructor. Writing emits all three keys from the raw
 * backing fields, so nulls are passed to the adapters rather than replaced by the getters'
 * fallbacks.
 */
package com.jallelor.cupist.community.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppealCursorResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AppealCursorResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("current", "previous", "count")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "_current")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, kotlin.collections.emptySet(), "_count")

    override fun fromJson(reader: JsonReader): AppealCursorResponse {
        var _current: String? = null
        var _previous: String? = null
        var _count: Int? = null
        // Starts with every bit set; bits 0, 1 and 2 are cleared as current, previous and count
        // are read, and an explicit JSON null still clears its bit.
        var mask: Int = -1
        
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for any other key, which is
            // skipped together with its value.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    _current = this.stringAdapter.fromJson(reader)
                    mask = mask and (1.inv())
                }
                1 -> {
                    _previous = this.stringAdapter.fromJson(reader)
                    mask = mask and (2.inv())
                }
                2 -> {
                    _count = this.nullableIntAdapter.fromJson(reader)
                    mask = mask and (4.inv())
                }
            }
        }
        reader.endObject()
        
        // -1 with its three low bits cleared is -8, so every key appeared and no defaults are
        // needed.
        if (mask == -8) {
            return AppealCursorResponse(_current, _previous, _count)
        }
        
        // Some fields were absent: the synthetic constructor applies their defaults
        val localConstructor = constructorRef ?: AppealCursorResponse::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            Int::class.javaObjectType,
            Int::class.java,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        
        // The trailing null fills the marker parameter, and each set bit makes the constructor use
        // that argument's default: with only count present, mask is -5, so current and previous
        // become empty strings.
        return localConstructor.newInstance(_current, _previous, _count, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: AppealCursorResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("current")
        this.stringAdapter.toJson(writer, value_._current)
        writer.name("previous")
        this.stringAdapter.toJson(writer, value_._previous)
        writer.name("count")
        this.nullableIntAdapter.toJson(writer, value_._count)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AppealCursorResponse)"
    }
    
    /**
     * Volatile makes a constructor cached by one thread visible to others; if two threads race,
     * the reflective lookup just runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<AppealCursorResponse>? = null
}
