/*
 * Reads and writes the one-field Meta object of a notification response. fromJson clears bit 0 of
 * mask0 when is_next_remain is present and then calls the constructor directly; when the key is
 * missing, it reflectively calls the cached synthetic defaults constructor so that _isNextRemain
 * takes its default of false.
 */
package com.jallelor.cupist.station.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StationNotificationResponse_MetaJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StationNotificationResponse.Meta>() {
    private val options: JsonReader.Options = JsonReader.Options.of("is_next_remain")

    /**
     * The boxed Boolean class is used so the delegate can return null for a JSON null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "_isNextRemain")

    @Volatile
    private var constructorRef: Constructor<StationNotificationResponse.Meta>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"StationNotificationResponse.Meta"})"
    }

    override fun fromJson(reader: JsonReader): StationNotificationResponse.Meta {
        var _isNextRemain: Boolean? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    _isNextRemain = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe means bit 0 was cleared, so the key was read; an empty object {} leaves mask0
        // at -1.
        return if (mask0 == 0xfffffffe.toInt()) {
            StationNotificationResponse.Meta(_isNextRemain)
        } else {
            val localConstructor =
            constructorRef ?: StationNotificationResponse.Meta::class.java.getDeclaredConstructor(
                    Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }
            // With mask bit 0 still set, the passed null is replaced by the default false.
            localConstructor.newInstance(_isNextRemain, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: StationNotificationResponse.Meta?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("is_next_remain")
        // Writes the raw nullable field rather than the isNextRemain fallback.
        nullableBooleanAdapter.toJson(writer, value_._isNextRemain)
        writer.endObject()
    }
}
