/*
 * Converts Blocking to and from a JSON object with four string keys, all read and written through
 * one nullable string adapter. fromJson records in a bit mask which keys appeared. It calls the
 * primary constructor only when all four keys are present. Otherwise it calls Kotlin's defaults
 * constructor, looked up once by reflection and cached, so absent keys get the data class
 * defaults. toJson writes the four keys in a fixed order.
 */
package com.jallelor.cupist.blocking.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BlockingJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Blocking>() {

    private val options: JsonReader.Options = JsonReader.Options.of("is_set",
        "is_settable", "value", "updated_at")

    /**
     * A single adapter serves all four fields because each one is a nullable String.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "_isSet")

    override fun toString(): String = "GeneratedJsonAdapter(" + "Blocking" + ")"

    override fun fromJson(reader: JsonReader): Blocking {
        var result: Blocking? = null
        // Bits 0 to 3 follow the order of the names in options. A bit still set at the end makes
        // the defaults constructor use that parameter's declared default.
        var mask0 = -1
        var _isSet: String? = null
        var _isSettable: String? = null
        var _value: String? = null
        var _updatedAt: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here still clears the bit, so null reaches the constructor
                    // instead of "N"; isSet then evaluates to false.
                    _isSet = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1).inv()
                }
                1 -> {
                    _isSettable = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    _value = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    _updatedAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
            }
        }
        reader.endObject()
        // Clearing the low four bits of -1 gives -16, which means every key was present. Example:
        // {"is_set":"Y"} leaves -2, so the other three fields take their declared defaults through
        // the else branch.
        if (mask0 == -16) {
            @Suppress("UNCHECKED_CAST")
            result = Blocking(
                _isSet,
                _isSettable,
                _value,
                _updatedAt
            )
        } else {
            val localConstructor: Constructor<Blocking> = this.constructorRef ?:
            Blocking::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }
            // The final null fills the marker parameter that only sets this constructor's
            // signature apart from the primary one.
            result = localConstructor.newInstance(
                _isSet,
                _isSettable,
                _value,
                _updatedAt,
                mask0,
                null
            )
        }
        return result!!
    }

    override fun toJson(@Suppress("PARAMETER_NAME_CHANGED_ON_OVERRIDE") writer: JsonWriter,
                        _blocking: Blocking?) {
        // Null input is rejected; wrap the adapter with nullSafe() to write null values.
        if (_blocking == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("is_set")
        nullableStringAdapter.toJson(writer, _blocking._isSet)
        writer.name("is_settable")
        nullableStringAdapter.toJson(writer, _blocking._isSettable)
        writer.name("value")
        nullableStringAdapter.toJson(writer, _blocking._value)
        writer.name("updated_at")
        nullableStringAdapter.toJson(writer, _blocking._updatedAt)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<Blocking>? = null
}
