/*
 * Converts LogoutResponse to and from a JSON object with the single key result. The constructor
 * parameter has a default, so fromJson uses a bitmask to record whether the key was read. If it
 * was, fromJson calls the primary constructor directly. If not, it builds the object through the
 * synthetic default-arguments constructor, found by reflection and cached in constructorRef.
 */
package com.jallelor.cupist.authorization.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor
import java.util.Objects

class LogoutResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LogoutResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("result")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet<Annotation>(), "_result")

    @Volatile
    private var constructorRef: Constructor<LogoutResponse>? = null

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): LogoutResponse {
        // Bit 0 starts set, meaning the result parameter still needs its default, and it is
        // cleared once the key is read.
        var mask0 = -1
        var _result: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    _result = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 and 0x1.inv() gives -2, which is -0x2, so this branch runs when result was present in
        // the JSON, even with a null value.
        if (mask0 == -0x2) {
            return LogoutResponse(_result)
        } else {
            // Missing fields fall back to the default-arguments constructor
            val localConstructor: Constructor<LogoutResponse>? = this.constructorRef
                ?: LogoutResponse::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }
            // With mask0 still -1, the synthetic constructor ignores _result and applies the
            // declared default; the trailing null fills the marker parameter.
            return localConstructor!!.newInstance(_result, mask0, null)
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, response: LogoutResponse?) {
        Objects.requireNonNull<LogoutResponse?>(
            response,
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("result")
        nullableStringAdapter.toJson(writer, response!!._result)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(36).apply {
            append("GeneratedJsonAdapter(")
                .append("LogoutResponse")
                .append(')')
        }.toString()
    }
}
