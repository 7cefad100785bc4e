/*
 * Converts between JSON and MissionResponse, reading the single "data" key through the Data
 * adapter and skipping every other key. fromJson clears bit 0 of a mask when "data" is present and
 * then calls the primary constructor. Without "data", it passes the mask to the cached synthetic
 * constructor, so _data takes its default Data(). toJson writes the "data" key from _data, not
 * from the derived data property.
 */
package com.jallelor.cupist.mission.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MissionResponseJsonAdapter(
        moshi: Moshi): JsonAdapter<MissionResponse>() {
    
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("MissionResponse").append(')') }
    
    private val options: JsonReader.Options = JsonReader.Options.of("data")
    
    private val _dataAdapter: JsonAdapter<Data?> = moshi.adapter(Data::class.java, emptySet(),
            "_data")
    
    @Volatile
    private var constructorRef: Constructor<MissionResponse>? = null
    
    private fun getConstructor(): Constructor<MissionResponse> {
        var localConstructor = constructorRef
        if (localConstructor != null) return localConstructor
        // Parameters are _data, the int default mask and the marker type, matching the three
        // arguments fromJson passes.
        localConstructor = MissionResponse::class.java.getDeclaredConstructor(Data::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        constructorRef = localConstructor
        return localConstructor
    }

    override fun fromJson(reader: JsonReader): MissionResponse {
        var _data2: Data? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                     // _data
                    _data2 = _dataAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A present key whose value decodes to null still takes this branch, leaving _data null,
        // which the data property then replaces with Data().
        return if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            MissionResponse(
                _data = _data2)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = getConstructor()
            // An object without "data" arrives with mask0 = -1, so bit 0 is set and the
            // constructor fills _data with Data().
            localConstructor.newInstance(
                 _data2,
                 mask0,
                 null)
        }
    }

    override fun toJson(writer: JsonWriter, value: MissionResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        _dataAdapter.toJson(writer, value._data)
        writer.endObject()
    }
}
