/*
 * Converts NotificationLike to and from JSON with Moshi. fromJson looks only at the "path" name
 * and skips every other name. It tracks in bit 0 of a mask whether "path" was present. With "path"
 * present it calls the constructor directly; without it, the reflected defaults constructor
 * applies the default null. toJson always writes "path", even when the value is null.
 */
package com.jallelor.cupist.notification.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NotificationLikeJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NotificationLike>() {
    private val options: JsonReader.Options = JsonReader.Options.of("path")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "path")
    /**
     * Cached after the first reflective lookup, so later objects without "path" skip the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<NotificationLike>? = null

    override fun fromJson(reader: JsonReader): NotificationLike {
        var _path: String? = null
        // A cleared bit marks a property that was present in the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    _path = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only bit 0 is used, so a present "path" leaves 0xfffffffe. For {} the mask stays -1 and
        // the defaults path is taken; the result is a null path in both cases.
        return if (mask == 0xfffffffe.toInt()) {
            NotificationLike(
                _path
            )
        } else {
            val constructorRef = this.constructorRef ?: NotificationLike::class.java.getDeclaredConstructor(
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The mask tells the defaults constructor which parameter to fill, and null is the
            // required marker argument.
            constructorRef.newInstance(_path, mask, null)
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: NotificationLike?,
    ) {
        // A null value is rejected here; use nullSafe() to allow writing null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("path")
        stringAdapter.toJson(writer, value_.path)
        writer.endObject()
    }

    override fun toString(): String = buildString(capacity = 38) {
        append("GeneratedJsonAdapter(").append("NotificationLike").append(')')
    }

}
