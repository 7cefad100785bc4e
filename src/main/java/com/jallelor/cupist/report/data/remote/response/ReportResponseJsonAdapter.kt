/*
 * Moshi adapter for ReportResponse with one optional key, result. Reading records in a bit mask
 * whether result was seen. When it is absent, the Kotlin default-argument constructor is called by
 * reflection so that the declared default applies. Writing emits the raw _result, so null is
 * written as null.
 */
package com.jallelor.cupist.report.data.remote.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReportResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ReportResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("result")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "_result")
    @Volatile
    private var constructorRef: Constructor<ReportResponse>? = null
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ReportResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): ReportResponse {
        reader.beginObject()
        var _result: String? = null
        // A set bit marks a parameter not yet seen, and -1 marks all of them as missing.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    _result = nullableStringAdapter.fromJson(reader)
                    // Bit 0 is cleared even for a null value, so {"result":null} keeps null while
                    // {} leaves the mask at -1 and takes the default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All parameters were present, so the default-argument constructor is not needed
        if (mask0 == 0xfffffffe.toInt()) {
            return ReportResponse(_result)
        }
        // The constructor is looked up once by reflection and cached in constructorRef.
        val localConstructor: Constructor<ReportResponse> = this.constructorRef ?:
                ReportResponse::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        // A mask of -1 makes the constructor use the default empty string, and the trailing null
        // fills the marker slot.
        return localConstructor.newInstance(
                _result,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value: ReportResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("result")
        nullableStringAdapter.toJson(writer, value._result)
        writer.endObject()
    }
}
