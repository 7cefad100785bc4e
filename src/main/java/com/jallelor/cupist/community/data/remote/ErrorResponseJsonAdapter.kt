/*
 * Converts ErrorResponse to and from a JSON object with the keys detail, type and message, all
 * read and written as nullable strings. fromJson stores each known key, skips unknown ones and
 * tracks absent keys in mask0. toJson writes the three fields in a fixed order and refuses a null
 * value.
 */
package com.jallelor.cupist.community.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ErrorResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ErrorResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("detail", "type", "message")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "_detail")

    @Volatile
    private var constructorRef: Constructor<ErrorResponse>? = null


    override fun fromJson(reader: JsonReader): ErrorResponse {
        var _detail: String? = null
        var _type: String? = null
        var _message: String? = null
        // A set bit marks a key that never appeared, and the defaults constructor then puts in the
        // empty-string default. An explicit null from JSON is kept as null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    _detail = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    _type = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    _message = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 means all three bits were cleared, so no defaults are needed. A body with only detail
        // ends with mask0 at -2, which leaves type and message to default.
        if (mask0 == -8) {
            return ErrorResponse(_detail, _type, _message)
        }
        // Found once by reflection, with an extra Int mask argument and a marker argument, then
        // cached for later calls.
        val localConstructor: Constructor<ErrorResponse> = this.constructorRef ?:
        ErrorResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        return localConstructor.newInstance(_detail, _type, _message, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: ErrorResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("detail")
        stringAdapter.toJson(writer, value_._detail)
        writer.name("type")
        stringAdapter.toJson(writer, value_._type)
        writer.name("message")
        stringAdapter.toJson(writer, value_._message)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("ErrorResponse").append(')')
    }
}
