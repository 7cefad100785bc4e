/*
 * Converts SettingResponse to and from a JSON object whose only key is "is_introduce_disable",
 * using a nullable String adapter for its value. fromJson records in a bit mask whether the key
 * was seen. If it was, it calls the regular constructor. If not, it calls a reflectively found
 * constructor that takes the mask, caching that lookup in constructorRef. toJson always writes the
 * single key.
 */
package com.jallelor.cupist.setting.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class SettingResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SettingResponse>() {
    /**
     * selectName returns 0 for "is_introduce_disable" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("is_introduce_disable")
    private val nullableStringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.javaObjectType, emptySet(), "_isIntroduceDisable")

    /**
     * The cached constructor is marked volatile so other threads see it; two threads racing here
     * just repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SettingResponse>? = null

    override fun toString(): String =
        buildString(37) {
            append("GeneratedJsonAdapter(").append("SettingResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): SettingResponse {
        var isIntroduceDisable: String? = null
        // All bits set means no parameter has been read yet; bit 0 belongs to the only parameter.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    isIntroduceDisable = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so -1 becomes
                    // 0xfffffffe (-2).
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask of -2 means the key was present, so the read value, possibly null, goes straight
        // to the constructor.
        return if (mask0 == 0xfffffffe.toInt()) {
            SettingResponse(isIntroduceDisable)
        } else {
            // The key was absent, so the Kotlin synthetic constructor (String, int mask, marker)
            // is used with bit 0 still set, letting SettingResponse fill that parameter itself.
            val localConstructor = constructorRef ?: SettingResponse::class.java.getDeclaredConstructor(
                String::class.javaObjectType,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
            localConstructor.newInstance(
                isIntroduceDisable,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: SettingResponse?,
    ) {
        // A null value is rejected here rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("is_introduce_disable")
        nullableStringAdapter.toJson(writer, value._isIntroduceDisable)
        writer.endObject()
    }
}
