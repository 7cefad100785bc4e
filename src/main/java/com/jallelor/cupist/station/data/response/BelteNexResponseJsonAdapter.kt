/*
 * Reads and writes BelteNexResponse as a JSON object with "data" and "cursor" keys, using
 * list-of-Station and cursor adapters from Moshi. fromJson records in a bit mask which keys
 * appeared. When both did, it calls the primary constructor. Otherwise it calls a reflected
 * defaults-aware constructor so Kotlin fills in the missing ones, and that constructor is cached
 * in constructorRef after the first lookup.
 */
package com.jallelor.cupist.station.data.response

import com.jallelor.cupist.station.data.BelteNexApiCursor
import com.jallelor.cupist.station.data.Station
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BelteNexResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BelteNexResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data", "cursor")
    private val dataAdapter: JsonAdapter<List<Station>?>
    private val cursorAdapter: JsonAdapter<BelteNexApiCursor?>
    @Volatile
    private var constructorRef: Constructor<BelteNexResponse>? = null
    override fun fromJson(reader: JsonReader): BelteNexResponse {
        reader.beginObject()
        var data: List<Station>? = null
        var cursor: BelteNexApiCursor? = null
        // Bits stay set for properties absent from the JSON; the synthetic constructor applies their defaults.
        var localDefaultConstructorMask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = dataAdapter.fromJson(reader)
                    localDefaultConstructorMask0 = localDefaultConstructorMask0 and 0x00000001.inv()
                }
                1 -> {
                    cursor = cursorAdapter.fromJson(reader)
                    localDefaultConstructorMask0 = localDefaultConstructorMask0 and 0x00000002.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both bits cleared means both keys appeared: -1 without bits 0 and 1 is 0xfffffffc. With
        // only "data" present the mask stays 0xfffffffe, bit 1 is still set, and cursor becomes
        // BelteNexApiCursor() through the reflected path.
        if (localDefaultConstructorMask0 == 0xfffffffc.toInt()) {
            return BelteNexResponse(
                data,
                cursor,
            )
        }
        // The lookup runs only while constructorRef is null. The extra Int parameter takes the
        // mask, and the marker parameter receives null.
        var localConstructor = constructorRef
        if (localConstructor == null) {
            localConstructor = BelteNexResponse::class.java.getDeclaredConstructor(
                List::class.java,
                BelteNexApiCursor::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
            this.constructorRef = localConstructor
        }
        return localConstructor!!.newInstance(data, cursor, localDefaultConstructorMask0, null)
    }

    override fun toJson(
        writer: JsonWriter,
        value: BelteNexResponse?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        // Writes the raw _data and _cursor rather than the defaulted data and cursor, so a null
        // field is passed to its adapter as null.
        dataAdapter.toJson(writer, value._data)
        writer.name("cursor")
        cursorAdapter.toJson(writer, value._cursor)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"BelteNexResponse"})".toString()

    init {
        val type_data = Types.newParameterizedType(List::class.java, Station::class.java)
        dataAdapter = moshi.adapter(type_data, emptySet(), "_data")
        cursorAdapter = moshi.adapter(BelteNexApiCursor::class.java, emptySet(), "_cursor")
    }
}
