/*
 * Converts RegisterRequest to and from a JSON object with Moshi, reading only the is_ad_agreed key
 * and skipping any other. While reading, a bit mask records whether the key appeared. If it did,
 * the plain constructor is called; otherwise a constructor found by reflection receives the mask
 * so the declared default applies. Writing always emits the key, even when its value is null.
 */
package com.jallelor.cupist.register.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused", "UNCHECKED_CAST", "RedundantVisibilityModifier",
    "FunctionName", "LocalVariableName", "CAST_NEVER_SUCCEEDS", "NAME_SHADOWING")
public class RegisterRequestJsonAdapter(moshi: Moshi) : JsonAdapter<RegisterRequest>() {
    /**
     * Filled on the first read that lacks is_ad_agreed and reused afterwards; volatile so a value
     * stored by one thread is visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<RegisterRequest>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("is_ad_agreed")

    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
        emptySet(), "isAdAgreed")

    public override fun fromJson(reader: JsonReader): RegisterRequest {
        var isAdAgreed: Boolean? = null
        // Starts with every bit set; bit 0 is cleared once is_ad_agreed is read, even if its value
        // is null.
        var _mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // is_ad_agreed
                    isAdAgreed = this.booleanAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
         // Example: input {} leaves the mask at -1, so the reflective path runs with bit 0 set and
         // the default null is used.
         return if (_mask0 == 0xfffffffe.toInt()) {
            RegisterRequest(
                isAdAgreed = isAdAgreed
            )
        } else {
            val localConstructor: Constructor<RegisterRequest> = this.constructorRef ?:
                    RegisterRequest::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            localConstructor.newInstance(
                isAdAgreed,
                _mask0,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: RegisterRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("is_ad_agreed")
        this.booleanAdapter.toJson(writer, value_.isAdAgreed)
        writer.endObject()
    }

    public override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("RegisterRequest").append(')')
    }
}
