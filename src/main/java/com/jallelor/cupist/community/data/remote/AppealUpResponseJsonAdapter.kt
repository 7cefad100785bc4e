/*
 * Reads and writes AppealUpResponse as a JSON object with the keys user_id, state and count.
 * fromJson reads each known key into a local, skips unknown keys, and records in a bit mask which
 * keys appeared. It then builds the object through the primary constructor or through a
 * defaults-aware constructor that is looked up once and cached. toJson writes the three properties
 * back in a fixed order.
 */
package com.jallelor.cupist.community.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppealUpResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppealUpResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("user_id", "state", "count")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "_userId")

    private val integerAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "_count")

    @Volatile
    private var constructorRef: Constructor<AppealUpResponse>? = null


    override fun fromJson(reader: JsonReader): AppealUpResponse {
        var _userId: String? = null
        var _state: String? = null
        var _count: Int? = null
        // Bits 0, 1 and 2 stay set for keys not yet read, and a set bit tells the defaults
        // constructor to use that parameter's declared default. An explicit JSON null still clears
        // the bit, so the property stays null instead of taking its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    _userId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    _state = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    _count = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 is ~7, which means all three keys appeared. With only state present, mask0 is -3, so
        // _userId and _count fall back to empty and 0.
        if (mask0 == -8) {
            return AppealUpResponse(_userId, _state, _count)
        }
        val localConstructor: Constructor<AppealUpResponse> = this.constructorRef ?:
        AppealUpResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            Int::class.javaObjectType, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        return localConstructor.newInstance(_userId, _state, _count, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: AppealUpResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user_id")
        stringAdapter.toJson(writer, value_._userId)
        writer.name("state")
        stringAdapter.toJson(writer, value_._state)
        writer.name("count")
        integerAdapter.toJson(writer, value_._count)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("AppealUpResponse").append(')')
    }
}
