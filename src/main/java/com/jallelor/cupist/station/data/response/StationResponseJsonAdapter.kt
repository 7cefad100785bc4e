/*
 * Converts StationResponse to and from a JSON object with the keys "data" and "cursor", handing
 * each value to the Moshi adapter for its type. Reading tracks which keys appeared in a bit mask,
 * and that mask decides the constructor; writing always emits both keys.
 */
package com.jallelor.cupist.station.data.response

import com.jallelor.cupist.station.data.StationCursor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StationResponseJsonAdapter(moshi: Moshi) : JsonAdapter<StationResponse>() {
    private val _dataAdapter: JsonAdapter<StationDataResponse> = moshi.adapter(StationDataResponse::class.java, emptySet(), "_data")
    private val _cursorAdapter: JsonAdapter<StationCursor> = moshi.adapter(StationCursor::class.java, emptySet(), "_cursor")
    /**
     * The position in this list is what selectName returns: 0 for "data" and 1 for "cursor".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "cursor")
    /**
     * Filled on first use; parallel first calls only repeat the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<StationResponse>? = null

    override fun fromJson(reader: JsonReader): StationResponse? {
        var data: StationDataResponse? = null
        var cursor: StationCursor? = null
        // A bit still set after the loop marks a field left to its Kotlin default: bit 0 for data,
        // bit 1 for cursor.
        var mask0 = -1
        reader.beginObject();
        while (reader.hasNext()) {
            val selectedIndex = reader.selectName(options)
            when (selectedIndex) {
                -1 -> {
                    // Keys not in options are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    data = _dataAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    cursor = _cursorAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject();
        // Both keys read: -1 and ~1 and ~2 is -4, so every argument is known.
        if (mask0 == -4) {
            return StationResponse(data, cursor)
        } else {
            // If only "data" was read, the mask is left at -2, so the defaults constructor
            // supplies cursor.
            val localConstructor = constructorRef
                ?: StationResponse::class.java.getDeclaredConstructor(StationDataResponse::class.java, StationCursor::class.java, Int::class.javaPrimitiveType
                    , Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            return localConstructor.newInstance(data, cursor, mask0, null as Any?)
        }
    }

    override fun toJson(writer: JsonWriter, value: StationResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject();
        writer.name("data");
        _dataAdapter.toJson(writer, value._data);
        writer.name("cursor")
        _cursorAdapter.toJson(writer, value._cursor)
        writer.endObject();
    }

    override fun toString(): String {
        return StringBuilder(37).append("GeneratedJsonAdapter(").append("StationResponse").append(')').toString()
    }
}
