/*
 * Converts the JSON object {"data": ...} to and from RegulationResponse. Only the "data" key is
 * read or written, and any other key is skipped. fromJson records in a bitmask whether "data" was
 * seen. If it was, the regular constructor gets the parsed value, even a JSON null. If not, a
 * cached reflective constructor lets the class apply its own default for _data.
 */
package com.jallelor.cupist.message.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RegulationResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RegulationResponse>() {
    /**
     * Index 0 from selectName means "data"; -1 means any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val nullableRegulationDataAdapter: JsonAdapter<RegulationData?> =
        moshi.adapter(RegulationData::class.java, emptySet(), "_data")

    @Volatile
    private var constructorRef: Constructor<RegulationResponse>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("RegulationResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): RegulationResponse? {
        var data: RegulationData? = null
        // Starts with every bit set; bit 0 is cleared once "data" is read, and a still-set bit
        // tells the constructor to use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = nullableRegulationDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"data": null} clears bit 0, giving 0xfffffffe, so the plain constructor
        // receives null; {} leaves the mask at -1 and takes the else branch.
        if (mask0 == 0xfffffffe.toInt()) {
            return RegulationResponse(
                _data = data
            )
        } else {
            // The default-argument constructor takes the value, the mask and a marker; it is
            // looked up once and kept in the volatile field, so concurrent first calls at worst
            // repeat the lookup.
            val localConstructor: Constructor<RegulationResponse> = this.constructorRef ?:
                RegulationResponse::class.java.getDeclaredConstructor(RegulationData::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            return localConstructor.newInstance(
                data,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: RegulationResponse?) {
        // Rejects null instead of writing JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in " +
                    ".nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableRegulationDataAdapter.toJson(writer, value._data)
        writer.endObject()
    }
}
